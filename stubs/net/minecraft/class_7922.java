// Stand-in for Minecraft 1.21.1's DefaultedRegistry (intermediary class_7922): unknown ids give the default entry.
package net.minecraft;

public interface class_7922<T> extends class_2378<T> {
}
