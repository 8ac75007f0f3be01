// Stand-in for Minecraft 1.21.1's EnchantmentHelper (intermediary class_1890).
package net.minecraft;

public final class class_1890 {

    private class_1890() {
    }

    public static class_9304 method_57532(class_1799 stack) {
        class_9304 enchantments = stack.method_57824(class_9331.ENCHANTMENTS);
        return enchantments != null ? enchantments : class_9304.DEFAULT;
    }
}
