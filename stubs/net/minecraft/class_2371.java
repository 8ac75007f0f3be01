// Stand-in for Minecraft 1.21.1's DefaultedList (intermediary class_2371).
package net.minecraft;

import java.util.ArrayList;

public class class_2371<E> extends ArrayList<E> {

    /**
     * Growable here, unlike Minecraft's fixed-size list.
     */
    public static <E> class_2371<E> ofSize(int size, E fill) {
        class_2371<E> list = new class_2371<>();
        for (int i = 0; i < size; i++) {
            list.add(fill);
        }
        return list;
    }
}
