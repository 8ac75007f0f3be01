// Stand-in for Minecraft 1.21.1's SimpleInventory (intermediary class_1277): a fixed number of stacks.
package net.minecraft;

public class class_1277 implements class_1263 {
    private final class_2371<class_1799> stacks;

    public class_1277(int size) {
        this.stacks = class_2371.ofSize(size, class_1799.field_8037);
    }

    @Override
    public int method_5439() {
        return stacks.size();
    }

    @Override
    public boolean method_5442() {
        return stacks.stream().allMatch(class_1799::method_7960);
    }

    @Override
    public class_1799 method_5438(int slot) {
        return slot >= 0 && slot < stacks.size() ? stacks.get(slot) : class_1799.field_8037;
    }

    @Override
    public class_1799 method_5434(int slot, int amount) {
        class_1799 stack = method_5438(slot);
        if (stack.method_7960() || amount <= 0) {
            return class_1799.field_8037;
        }
        class_1799 removed = stack.method_46651(Math.min(amount, stack.method_7947()));
        stack.method_7934(removed.method_7947());
        return removed;
    }

    @Override
    public class_1799 method_5441(int slot) {
        class_1799 stack = method_5438(slot);
        method_5447(slot, class_1799.field_8037);
        return stack;
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        // The stack is stored as given, with no cap on its count and no dirty mark, both of which
        // the game's setStack applies.
        stacks.set(slot, stack);
    }

    /**
     * Does nothing here, where the game's SimpleInventory tells its listeners of the change.
     */
    @Override
    public void method_5431() {
    }

    @Override
    public boolean method_5443(class_1657 player) {
        return true;
    }

    @Override
    public void method_5448() {
        stacks.replaceAll(stack -> class_1799.field_8037);
    }
}
