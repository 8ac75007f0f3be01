// Stand-in for Minecraft 1.21.1's ItemEntity (intermediary class_1542): a stack dropped into the world.
package net.minecraft;

public class class_1542 extends class_1297 {
    private final class_1799 stack;

    public class_1542(class_1937 world, class_1799 stack) {
        super(world);
        this.stack = stack;
    }

    public class_1799 getStack() {
        return stack;
    }
}
