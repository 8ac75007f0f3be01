// Stand-in for Minecraft 1.21.1's ComponentType (intermediary class_9331), with the data component types the host sets.
package net.minecraft;

public final class class_9331<T> {
    public static final class_9331<class_9288> CONTAINER = new class_9331<>();
    public static final class_9331<class_9276> BUNDLE_CONTENTS = new class_9331<>();
    public static final class_9331<class_9304> ENCHANTMENTS = new class_9331<>();
}
