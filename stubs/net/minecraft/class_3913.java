// Stand-in for Minecraft 1.21.1's PropertyDelegate (intermediary class_3913): int properties a screen handler syncs.
package net.minecraft;

public interface class_3913 {

    int method_17390(int index);

    void method_17391(int index, int value);

    int size();
}
