// Stand-in for Minecraft 1.21.1's PersistentStateManager (intermediary class_26): a world's saved states by id.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_26 {
    private final Map<String, class_18> loaded = new HashMap<>();
    /** The world's save folder: each state's data by id. */
    private final Map<String, class_2487> saved;
    private final class_7225.class_7874 registries;

    public class_26(Map<String, class_2487> saved, class_7225.class_7874 registries) {
        this.saved = saved;
        this.registries = registries;
    }

    /** The live state, else the one read from saved data, else a new one. */
    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(class_18.class_8645<T> type, String id) {
        return (T) loaded.computeIfAbsent(id, key -> saved.containsKey(key)
                ? type.deserializer().apply(saved.get(key), registries)
                : type.constructor().get());
    }

    /** Writes each dirty state into the save. */
    public void save() {
        loaded.forEach((id, state) -> {
            if (state.isDirty()) {
                saved.put(id, state.method_75(new class_2487(), registries));
                state.setDirty(false);
            }
        });
    }
}
