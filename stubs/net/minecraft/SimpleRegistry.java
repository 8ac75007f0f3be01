// Stand-in for Minecraft 1.21.1's SimpleRegistry and SimpleDefaultedRegistry: the registry that the host fills.
package net.minecraft;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class SimpleRegistry<T> implements class_7922<T> {
    private final Map<class_2960, T> byId = new LinkedHashMap<>();
    private final Map<T, class_2960> ids = new IdentityHashMap<>();
    /** The id whose entry stands in for unknown ids, or null for a registry without a default. */
    private final class_2960 defaultId;

    public SimpleRegistry(class_2960 defaultId) {
        this.defaultId = defaultId;
    }

    @Override
    public class_2960 method_10221(T entry) {
        class_2960 id = ids.get(entry);
        return id != null ? id : defaultId;
    }

    @Override
    public T method_10223(class_2960 id) {
        T entry = byId.get(id);
        return entry != null || defaultId == null ? entry : byId.get(defaultId);
    }

    @Override
    public boolean method_10250(class_2960 id) {
        return byId.containsKey(id);
    }

    @Override
    public void add(class_2960 id, T entry) {
        if (byId.containsKey(id)) {
            throw new IllegalStateException("Duplicate registration of " + id);
        }
        byId.put(id, entry);
        ids.put(entry, id);
    }

    @Override
    public Iterator<T> iterator() {
        return Collections.unmodifiableCollection(byId.values()).iterator();
    }
}
