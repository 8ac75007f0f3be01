// Stand-in for Minecraft 1.21.1's PlayerInventory (intermediary class_1661): the player's 36 slots, hotbar first.
package net.minecraft;

public class class_1661 extends class_1277 {
    public final class_1657 field_7546;

    public class_1661(class_1657 player) {
        super(36);
        this.field_7546 = player;
    }

    /** Tops up matching stacks, then fills empty slots, and drops what is left. */
    public void method_7398(class_1799 stack) {
        for (int pass = 0; pass < 2 && !stack.method_7960(); pass++) {
            for (int i = 0; i < method_5439() && !stack.method_7960(); i++) {
                class_1799 held = method_5438(i);
                boolean fits = pass == 0
                        ? !held.method_7960() && class_1799.method_31577(held, stack)
                        : held.method_7960();
                int moved = fits ? Math.min(stack.method_7947(), stack.method_7914() - held.method_7947()) : 0;
                if (moved > 0) {
                    if (held.method_7960()) {
                        method_5447(i, stack.method_46651(moved));
                    } else {
                        held.method_7933(moved);
                    }
                    stack.method_7934(moved);
                }
            }
        }
        field_7546.method_7328(stack, false);
    }
}
