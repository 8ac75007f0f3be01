// Stand-in for Minecraft 1.21.1's MutableText (intermediary class_5250): a literal or a translation with arguments, and a colour.
package net.minecraft;

public class class_5250 implements class_2561 {
    private final String literal;
    private final String key;
    private final Object[] args;
    private int color = -1;

    class_5250(String literal, String key, Object... args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    public class_5250 method_54663(int color) {
        this.color = color;
        return this;
    }

    @Override
    public int color() {
        return color;
    }

    /** The literal, or the translation with each %s replaced by the next argument. */
    @Override
    public String getString() {
        if (key == null) {
            return literal;
        }
        StringBuilder out = new StringBuilder(Language.get(key));
        int at = 0;
        for (Object arg : args) {
            at = out.indexOf("%s", at);
            if (at < 0) {
                break;
            }
            String value = arg instanceof class_5348 text ? text.getString() : String.valueOf(arg);
            out.replace(at, at + 2, value);
            at += value.length();
        }
        return out.toString();
    }

    @Override
    public String toString() {
        return getString();
    }
}
