// Stand-in for Minecraft 1.21.1's Rarity (intermediary class_1814).
package net.minecraft;

public enum class_1814 {
    COMMON, UNCOMMON, RARE, EPIC
}
