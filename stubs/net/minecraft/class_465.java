// Stand-in for Minecraft 1.21.1's HandledScreen (intermediary class_465): a screen over a screen handler's slots.
package net.minecraft;

public abstract class class_465<T extends class_1703> extends class_437 {
    protected int field_2792 = 176;
    protected int field_2779 = 166;
    protected int field_2776;
    protected int field_2800;
    protected final T field_2797;
    protected class_1735 field_2787;

    public class_465(T handler, class_1661 inventory, class_2561 title) {
        super(title);
        this.field_2797 = handler;
    }

    /** Centres the GUI in the window. */
    @Override
    protected void method_25426() {
        field_2776 = (width - field_2792) / 2;
        field_2800 = (height - field_2779) / 2;
    }

    @Override
    public void tick() {
        // Runs every tick here, while Minecraft's screen closes instead when the player is dead or
        // removed.
        method_37432();
    }

    protected void method_37432() {
    }

    /** Background, widgets, then the slots' items and the foreground from the GUI's corner. */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_2389(context, delta, mouseX, mouseY);
        super.method_25394(context, mouseX, mouseY, delta);
        context.translate(field_2776, field_2800);
        field_2787 = null;
        for (class_1735 slot : field_2797.field_7761) {
            if (slot.x < 0 || slot.y < 0) {
                continue;
            }
            if (slot.method_7681()) {
                // No slot highlight or held cursor stack is drawn, unlike Minecraft.
                context.method_51427(slot.method_7677(), slot.x, slot.y);
            }
            int localX = mouseX - field_2776;
            int localY = mouseY - field_2800;
            if (localX >= slot.x - 1 && localX < slot.x + 17 && localY >= slot.y - 1 && localY < slot.y + 17) {
                field_2787 = slot;
            }
        }
        method_2388(context, mouseX, mouseY);
        context.translate(-field_2776, -field_2800);
    }

    protected abstract void method_2389(class_332 context, float delta, int mouseX, int mouseY);

    protected void method_2388(class_332 context, int mouseX, int mouseY) {
        // Only the title, while Minecraft also draws the player inventory's title.
        context.method_51439(field_22793, field_22785, 8, 6, 0x404040, false);
    }

    protected void method_2380(class_332 context, int mouseX, int mouseY) {
        if (field_2797.method_34255().method_7960() && field_2787 != null && field_2787.method_7681()) {
            context.method_51434(field_22793, method_25408(field_22787, field_2787.method_7677()), mouseX, mouseY);
        }
    }
}
