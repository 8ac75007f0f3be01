// Stand-in for Minecraft 1.21.1's PersistentState (intermediary class_18): data saved with the world when marked dirty.
package net.minecraft;

import java.util.function.BiFunction;
import java.util.function.Supplier;

public abstract class class_18 {
    private boolean dirty;

    public abstract class_2487 method_75(class_2487 nbt, class_7225.class_7874 registries);

    public void method_80() {
        dirty = true;
    }

    public boolean isDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    /** How a state is created new and read from saved data; the data fixer type goes unused here. */
    public record class_8645<T extends class_18>(Supplier<T> constructor,
            BiFunction<class_2487, class_7225.class_7874, T> deserializer, Object type) {
    }
}
