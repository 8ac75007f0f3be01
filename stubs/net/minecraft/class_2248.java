// Stand-in for Minecraft 1.21.1's Block (intermediary class_2248).
package net.minecraft;

public class class_2248 extends class_4970 implements class_1935 {
    /** The block's item, set when its BlockItem is made. */
    class_1792 item;
    private final class_2680 defaultState = new class_2680(this);

    public class_2248(class_4970.class_2251 settings) {
        super(settings);
    }

    public class_2680 getDefaultState() {
        return defaultState;
    }

    @Override
    public class_1792 asItem() {
        return item != null ? item : Bootstrap.AIR;
    }
}
