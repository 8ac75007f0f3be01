// Stand-in for Minecraft 1.21.1's ClickableWidget (intermediary class_339): a widget at a position that a left click presses while active.
package net.minecraft;

public abstract class class_339 implements class_364 {
    public boolean field_22763 = true;
    protected final int x;
    protected final int y;
    protected final int width;
    protected final int height;
    protected final class_2561 message;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.add(String.format("button \"%s\" at %d,%d %dx%d %s", message.getString(), x, y, width, height,
                field_22763 ? "active" : "inactive"));
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (!field_22763 || button != 0 || mouseX < x || mouseY < y || mouseX >= x + width || mouseY >= y + height) {
            return false;
        }
        // No click sound plays here, unlike Minecraft's widget, which plays one before pressing.
        onPress();
        return true;
    }

    protected abstract void onPress();
}
