// Stand-in for Minecraft 1.21.1's ActionResult (intermediary class_1269).
package net.minecraft;

public enum class_1269 {
    SUCCESS, CONSUME, PASS;

    public static class_1269 method_29236(boolean swingHand) {
        return swingHand ? SUCCESS : CONSUME;
    }
}
