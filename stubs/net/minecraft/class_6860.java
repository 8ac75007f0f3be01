// Stand-in for Minecraft 1.21.1's LifecycledResourceManager (intermediary class_6860): the data of a data-pack reload.
package net.minecraft;

public interface class_6860 {
}
