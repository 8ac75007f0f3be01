// Stand-in for Minecraft 1.21.1's PlayerEntity (intermediary class_1657).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;

public class class_1657 extends class_1297 {
    private final class_1661 inventory = new class_1661(this);
    /** The open screen handler, or null when none is open. */
    public class_1703 currentScreenHandler;
    /** What this player dropped into the world. */
    public final List<class_1542> dropped = new ArrayList<>();

    public class_1657(class_1937 world) {
        super(world);
    }

    public class_1661 method_31548() {
        return inventory;
    }

    public class_1542 method_7328(class_1799 stack, boolean retainOwnership) {
        if (stack.method_7960()) {
            return null;
        }
        class_1542 entity = new class_1542(world, stack);
        dropped.add(entity);
        return entity;
    }

    /** Only server players open screens. */
    public OptionalInt method_17355(class_3908 factory) {
        return OptionalInt.empty();
    }
}
