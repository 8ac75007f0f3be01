package com.qualavex.market.screen;

import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1735;
import net.minecraft.class_1799;

/**
 * A read-only slot: items are shown, but nothing can be inserted into it or
 * taken out of it.
 */
public class DisplaySlot extends class_1735 {

    public DisplaySlot(class_1263 inventory, int index, int x, int y) {
        super(inventory, index, x, y);
    }

    /**
     * Refuses every insert.
     */
    @Override
    public boolean method_7680(class_1799 stack) {
        return false;
    }

    /**
     * Refuses every pickup, so the slot is view-only.
     */
    @Override
    public boolean method_7674(class_1657 player) {
        return false;
    }
}
