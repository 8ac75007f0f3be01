// Stand-in for Minecraft 1.21.1's Registry (intermediary class_2378): entries by id, in registration order.
package net.minecraft;

public interface class_2378<T> extends Iterable<T> {

    class_2960 method_10221(T entry);

    T method_10223(class_2960 id);

    boolean method_10250(class_2960 id);

    /** Host side of registration: adds the entry under its id. */
    void add(class_2960 id, T entry);

    static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
        registry.add(id, entry);
        return entry;
    }
}
