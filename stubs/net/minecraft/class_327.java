// Stand-in for Minecraft 1.21.1's TextRenderer (intermediary class_327): measures text at a fixed 6 pixels a character.
package net.minecraft;

public class class_327 {

    public int method_1727(String text) {
        return text.length() * 6;
    }

    public int method_27525(class_5348 text) {
        return method_1727(text.getString());
    }
}
