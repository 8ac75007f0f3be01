// Stand-in for Minecraft 1.21.1's AbstractBlock (intermediary class_4970) and its Settings.
package net.minecraft;

/**
 * Holds a block's settings and gives the default use result (pass) and no screen factory; each
 * settings setter records one value and returns itself for chaining.
 */
public abstract class class_4970 {
    protected final class_2251 settings;

    protected class_4970(class_2251 settings) {
        this.settings = settings;
    }

    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        return class_1269.PASS;
    }

    protected class_3908 method_17454(class_2680 state, class_1937 world, class_2338 pos) {
        return null;
    }

    public static class class_2251 {
        private class_3620 mapColor;
        private float strength;
        private class_2498 sounds;
        private boolean burnable;

        public static class_2251 method_9637() {
            return new class_2251();
        }

        public class_2251 method_31710(class_3620 mapColor) {
            this.mapColor = mapColor;
            return this;
        }

        public class_2251 method_9632(float strength) {
            this.strength = strength;
            return this;
        }

        public class_2251 method_9626(class_2498 sounds) {
            this.sounds = sounds;
            return this;
        }

        public class_2251 method_50013() {
            this.burnable = true;
            return this;
        }
    }
}
