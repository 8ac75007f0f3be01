// Stand-in for Minecraft 1.21.1's DrawContext (intermediary class_332): writes each draw as a line of text
// (what, where, in which colour) instead of rendering it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class class_332 {
    public final List<String> lines = new ArrayList<>();
    private int offsetX;
    private int offsetY;

    public void add(String line) {
        lines.add(line);
    }

    /** Moves the origin of later draws, as the matrix stack's translate does. */
    public void translate(int x, int y) {
        offsetX += x;
        offsetY += y;
    }

    /**
     * A texture missing from the resources is only noted, where Minecraft draws its
     * missing-texture pattern.
     */
    public void method_25290(class_2960 texture, int x, int y, float u, float v, int width, int height,
            int textureWidth, int textureHeight) {
        boolean present = getClass().getClassLoader()
                .getResource("assets/" + texture.method_12836() + "/" + texture.method_12832()) != null;
        add(String.format("texture %s%s u%d v%d %dx%d at %d,%d", texture, present ? "" : " (missing)",
                (int) u, (int) v, width, height, offsetX + x, offsetY + y));
    }

    public void method_51427(class_1799 stack, int x, int y) {
        add(String.format("item %s at %d,%d", stack, offsetX + x, offsetY + y));
    }

    public int method_51433(class_327 textRenderer, String text, int x, int y, int color, boolean shadow) {
        add(String.format("text \"%s\" at %d,%d #%06X%s", text, offsetX + x, offsetY + y, color, shadow ? " shadow" : ""));
        return x + textRenderer.method_1727(text);
    }

    public int method_51439(class_327 textRenderer, class_2561 text, int x, int y, int color, boolean shadow) {
        return method_51433(textRenderer, text.getString(), x, y, color, shadow);
    }

    public void method_51434(class_327 textRenderer, List<class_2561> text, int x, int y) {
        // Records the raw mouse position, while Minecraft offsets the tooltip and keeps it on
        // screen.
        add(String.format("tooltip at %d,%d: %s", offsetX + x, offsetY + y, text.stream()
                .map(line -> line.color() < 0 ? line.getString() : String.format("[#%06X]%s", line.color(), line.getString()))
                .collect(Collectors.joining(" | "))));
    }
}
