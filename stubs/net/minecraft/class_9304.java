// Stand-in for Minecraft 1.21.1's ItemEnchantmentsComponent (intermediary class_9304): enchantment levels, each enchantment named by its id.
package net.minecraft;

import java.util.Map;
import java.util.Set;

public record class_9304(Map<class_6880<class_2960>, Integer> levels) {
    public static final class_9304 DEFAULT = new class_9304(Map.of());

    public Set<class_6880<class_2960>> method_57534() {
        return levels.keySet();
    }

    public int method_57536(class_6880<class_2960> enchantment) {
        return levels.getOrDefault(enchantment, 0);
    }
}
