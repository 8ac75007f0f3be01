// Stand-in for Minecraft 1.21.1's ScreenHandler (intermediary class_1703): slots and properties, synced to the client's handler.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_1703 {
    public final class_2371<class_1735> field_7761 = new class_2371<>();
    public final int field_7763;
    public final class_3917<?> type;
    private final List<class_3913> properties = new ArrayList<>();
    private class_1799 cursorStack = class_1799.field_8037;
    /** The client's handler of the same screen, which sendContentUpdates keeps in step. */
    public class_1703 peer;

    protected class_1703(class_3917<?> type, int syncId) {
        this.type = type;
        this.field_7763 = syncId;
    }

    protected class_1735 method_7621(class_1735 slot) {
        slot.field_7874 = field_7761.size();
        field_7761.add(slot);
        return slot;
    }

    protected void method_17360(class_3913 delegate) {
        properties.add(delegate);
    }

    /** Sends the slots' stacks and the properties, as 16-bit values, to the client's handler. */
    public void method_7623() {
        if (peer == null) {
            return;
        }
        for (int i = 0; i < field_7761.size(); i++) {
            peer.field_7761.get(i).method_53512(field_7761.get(i).method_7677().method_7972());
        }
        for (int d = 0; d < properties.size(); d++) {
            for (int i = 0; i < properties.get(d).size(); i++) {
                peer.properties.get(d).method_17391(i, (short) properties.get(d).method_17390(i));
            }
        }
    }

    public boolean method_7604(class_1657 player, int id) {
        return false;
    }

    public abstract boolean method_7597(class_1657 player);

    public abstract class_1799 method_7601(class_1657 player, int slot);

    public void method_7595(class_1657 player) {
        if (player instanceof class_3222 && !cursorStack.method_7960()) {
            player.method_31548().method_7398(cursorStack);
            cursorStack = class_1799.field_8037;
        }
    }

    /** Gives the inventory's stacks back to the player, or drops them when it is dead or gone. */
    protected void method_7607(class_1657 player, class_1263 inventory) {
        boolean gone = !player.method_5805() || player instanceof class_3222 p && p.method_14239();
        for (int i = 0; i < inventory.method_5439(); i++) {
            if (gone) {
                player.method_7328(inventory.method_5441(i), false);
            } else {
                player.method_31548().method_7398(inventory.method_5441(i));
            }
        }
    }

    /** Moves the stack into the slots in the range: matching stacks first, then empty slots. */
    protected boolean method_7616(class_1799 stack, int startIndex, int endIndex, boolean fromLast) {
        boolean moved = false;
        for (int pass = 0; pass < 2 && !stack.method_7960(); pass++) {
            for (int k = 0; k < endIndex - startIndex && !stack.method_7960(); k++) {
                class_1735 slot = field_7761.get(fromLast ? endIndex - 1 - k : startIndex + k);
                class_1799 held = slot.method_7677();
                boolean fits = pass == 0
                        ? !held.method_7960() && class_1799.method_31577(held, stack)
                        : held.method_7960() && slot.method_7680(stack);
                int count = fits ? Math.min(stack.method_7947(), stack.method_7914() - held.method_7947()) : 0;
                if (count > 0) {
                    if (held.method_7960()) {
                        slot.method_53512(stack.method_46651(count));
                    } else {
                        held.method_7933(count);
                        slot.method_7668();
                    }
                    stack.method_7934(count);
                    moved = true;
                }
            }
        }
        return moved;
    }

    public class_1799 method_34255() {
        return cursorStack;
    }

    public void setCursorStack(class_1799 stack) {
        cursorStack = stack;
    }

    /** Holds while the block stands at the context's position; a context without one always holds. */
    protected static boolean method_17695(class_3914 context, class_1657 player, class_2248 block) {
        return context.get((world, pos) -> world.getBlockState(pos).getBlock() == block, true);
    }
}
