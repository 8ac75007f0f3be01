// Stand-in for Minecraft 1.21.1's MapColor (intermediary class_3620).
package net.minecraft;

public record class_3620(int color) {
    public static final class_3620 field_15996 = new class_3620(0x8F7748);
}
