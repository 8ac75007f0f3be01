/*
 * Holds at most one item stack in memory, exposed as an inventory of size one. Index 0 is the only
 * real slot; any other index reads as empty and ignores writes. Removal either splits part of the
 * stack off or hands the whole stack over. The field falls back to the shared empty stack once
 * nothing is left.
 */
package com.qualavex.market.screen;

import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1799;

/**
 * A single-slot in-memory buffer for the sell transaction. It is emptied when
 * the screen closes and its contents returned to the player, so an item that
 * is never sold can always be reclaimed.
 */
public class BufferInventory implements class_1263 {

    private class_1799 stack = class_1799.field_8037;

    @Override
    public int method_5439() {
        return 1;
    }

    @Override
    public boolean method_5442() {
        return stack.method_7960();
    }

    @Override
    public class_1799 method_5438(int slot) {
        return slot == 0 ? stack : class_1799.field_8037;
    }

    @Override
    public class_1799 method_5434(int slot, int amount) {
        if (slot != 0 || this.stack.method_7960() || amount <= 0) {
            return class_1799.field_8037;
        }
        // Caps the removal at what is held: asking for 10 from a stack of 4 moves all 4 and
        // empties the buffer.
        int moved = Math.min(amount, this.stack.method_7947());
        class_1799 removed = this.stack.method_46651(moved);
        this.stack.method_7934(moved);
        if (this.stack.method_7960()) {
            this.stack = class_1799.field_8037;
        }
        return removed;
    }

    @Override
    public class_1799 method_5441(int slot) {
        if (slot != 0) {
            return class_1799.field_8037;
        }
        // Hands over the held instance itself rather than a copy, and leaves the buffer empty.
        class_1799 removed = this.stack;
        this.stack = class_1799.field_8037;
        return removed;
    }

    @Override
    public void method_5447(int slot, class_1799 newStack) {
        if (slot == 0) {
            // A null argument is stored as the empty stack, so reads never return null.
            this.stack = newStack == null ? class_1799.field_8037 : newStack;
        }
    }

    @Override
    public void method_5431() {
    }

    @Override
    public boolean method_5443(class_1657 player) {
        return true;
    }

    @Override
    public void method_5448() {
        this.stack = class_1799.field_8037;
    }
}
