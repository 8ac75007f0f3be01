// Stand-in for Minecraft 1.21.1's Registries (intermediary class_7923); the vanilla content is registered when it loads.
package net.minecraft;

public final class class_7923 {
    public static final class_7922<class_2248> field_41175 = new SimpleRegistry<>(class_2960.method_60656("air"));
    public static final class_7922<class_1792> field_41178 = new SimpleRegistry<>(class_2960.method_60656("air"));
    public static final class_2378<class_3917<?>> field_41187 = new SimpleRegistry<>(null);
    public static final class_2378<class_9331<?>> field_49658 = new SimpleRegistry<>(null);

    static {
        Bootstrap.registerContent();
    }

    private class_7923() {
    }
}
