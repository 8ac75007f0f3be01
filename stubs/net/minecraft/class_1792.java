// Stand-in for Minecraft 1.21.1's Item (intermediary class_1792) and its Settings.
package net.minecraft;

public class class_1792 implements class_1935 {
    private final class_1793 settings;

    public class_1792(class_1793 settings) {
        this.settings = settings;
    }

    public int method_7882() {
        return settings.maxCount;
    }

    public class_1792 method_7858() {
        return settings.remainder;
    }

    public class_1814 rarity() {
        return settings.rarity;
    }

    public int maxDamage() {
        return settings.maxDamage;
    }

    @Override
    public class_1792 asItem() {
        return this;
    }

    /**
     * Unlike the game, which turns slashes in the id's path into dots, this keeps the path as it
     * is.
     */
    public String translationKey() {
        class_2960 id = class_7923.field_41178.method_10221(this);
        return "item." + id.method_12836() + "." + id.method_12832();
    }

    public static class class_1793 {
        private int maxCount = 64;
        private int maxDamage;
        private class_1814 rarity = class_1814.COMMON;
        private class_1792 remainder;

        public class_1793 maxCount(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        /** Damageable items don't stack. */
        public class_1793 maxDamage(int maxDamage) {
            this.maxDamage = maxDamage;
            this.maxCount = 1;
            return this;
        }

        public class_1793 rarity(class_1814 rarity) {
            this.rarity = rarity;
            return this;
        }

        public class_1793 recipeRemainder(class_1792 remainder) {
            this.remainder = remainder;
            return this;
        }
    }
}
