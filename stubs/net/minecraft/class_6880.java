// Stand-in for Minecraft 1.21.1's RegistryEntry (intermediary class_6880): a reference to a registered value.
package net.minecraft;

public interface class_6880<T> {

    T value();

    static <T> class_6880<T> of(T value) {
        return new Direct<>(value);
    }

    record Direct<T>(T value) implements class_6880<T> {
    }
}
