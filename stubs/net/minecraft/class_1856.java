// Stand-in for Minecraft 1.21.1's Ingredient (intermediary class_1856): the stacks that fit one recipe slot.
package net.minecraft;

public final class class_1856 {
    public static final class_1856 EMPTY = new class_1856(new class_1799[0]);

    private final class_1799[] stacks;

    private class_1856(class_1799[] stacks) {
        this.stacks = stacks;
    }

    public static class_1856 ofItems(class_1935... items) {
        class_1799[] stacks = new class_1799[items.length];
        for (int i = 0; i < items.length; i++) {
            stacks[i] = new class_1799(items[i]);
        }
        return new class_1856(stacks);
    }

    public boolean method_8103() {
        return stacks.length == 0;
    }

    /**
     * Returns a copy, unlike the game, which returns its own cached array.
     */
    public class_1799[] method_8105() {
        return stacks.clone();
    }
}
