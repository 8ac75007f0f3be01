// Stand-in for Minecraft 1.21.1's Screen (intermediary class_437): a title, its widgets and the keyboard's Shift state.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 implements class_364 {
    /** Whether Shift is held, as the keyboard reports it. */
    public static boolean shiftDown;

    protected final class_2561 field_22785;
    protected class_310 field_22787;
    protected class_327 field_22793;
    public int width;
    public int height;
    private final List<class_364> children = new ArrayList<>();

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    /** Sets the screen up for a window of this size. */
    public final void init(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22793 = client.textRenderer;
        this.width = width;
        this.height = height;
        children.clear();
        method_25426();
    }

    protected void method_25426() {
    }

    public void tick() {
    }

    protected <T extends class_364> T method_37063(T child) {
        children.add(child);
        return child;
    }

    /**
     * No background, and only widgets draw, while Minecraft draws a background and every drawable.
     */
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (class_364 child : children) {
            if (child instanceof class_339 widget) {
                widget.method_25394(context, mouseX, mouseY, delta);
            }
        }
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // The clicked child gets no focus, unlike Minecraft.
        for (class_364 child : children) {
            if (child.method_25402(mouseX, mouseY, button)) {
                return true;
            }
        }
        return false;
    }

    public static boolean method_25442() {
        return shiftDown;
    }

    public static List<class_2561> method_25408(class_310 client, class_1799 stack) {
        // Just the name, not the full item tooltip.
        return List.of(stack.getName());
    }
}
