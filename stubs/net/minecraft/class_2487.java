// Stand-in for Minecraft 1.21.1's NbtCompound (intermediary class_2487): named tags; a missing or other-typed key reads as 0, "" or empty.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class class_2487 implements class_2520 {
    /** Numbers, strings, compounds and lists by name. */
    private final Map<String, Object> entries = new LinkedHashMap<>();

    @Override
    public byte getType() {
        return 10;
    }

    public Set<String> method_10541() {
        return entries.keySet();
    }

    public boolean method_10545(String key) {
        return entries.containsKey(key);
    }

    public void method_10544(String key, long value) {
        entries.put(key, value);
    }

    public void method_10569(String key, int value) {
        entries.put(key, value);
    }

    public void method_10549(String key, double value) {
        entries.put(key, value);
    }

    public void method_10582(String key, String value) {
        entries.put(key, value);
    }

    public class_2520 method_10566(String key, class_2520 element) {
        return entries.put(key, element) instanceof class_2520 previous ? previous : null;
    }

    public long method_10537(String key) {
        return entries.get(key) instanceof Number n ? n.longValue() : 0L;
    }

    public int method_10550(String key) {
        return entries.get(key) instanceof Number n ? n.intValue() : 0;
    }

    public double method_10574(String key) {
        return entries.get(key) instanceof Number n ? n.doubleValue() : 0.0;
    }

    public String method_10558(String key) {
        return entries.get(key) instanceof String s ? s : "";
    }

    public class_2487 method_10562(String key) {
        return entries.get(key) instanceof class_2487 c ? c : new class_2487();
    }

    /** The list under the key when its elements have the given type id, else an empty list. */
    public class_2499 method_10554(String key, int type) {
        return entries.get(key) instanceof class_2499 l && (l.isEmpty() || l.get(0).getType() == type)
                ? l : new class_2499();
    }

    @Override
    public String toString() {
        return entries.toString();
    }
}
