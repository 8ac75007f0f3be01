// Stand-in for Minecraft 1.21.1's ItemStack (intermediary class_1799): an item, a count, damage and data components.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799((class_1935) null, 0);

    private final class_1792 item;
    private int count;
    private int damage;
    private final Map<class_9331<?>, Object> components = new HashMap<>();

    public class_1799(class_1935 item) {
        this(item, 1);
    }

    public class_1799(class_1935 item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
    }

    public boolean method_7960() {
        return item == null || item == Bootstrap.AIR || count <= 0;
    }

    public class_1792 method_7909() {
        return method_7960() ? Bootstrap.AIR : item;
    }

    public int method_7947() {
        return method_7960() ? 0 : count;
    }

    public void method_7933(int amount) {
        count += amount;
    }

    public void method_7934(int amount) {
        count -= amount;
    }

    public int method_7914() {
        return method_7909().method_7882();
    }

    public class_1814 method_7932() {
        return method_7909().rarity();
    }

    public boolean method_7963() {
        return method_7909().maxDamage() > 0;
    }

    public int method_7936() {
        return method_7909().maxDamage();
    }

    /**
     * Neither this nor setDamage clamps, unlike Minecraft, which clamps damage to between 0 and
     * the maximum damage.
     */
    public int method_7919() {
        return damage;
    }

    public void setDamage(int damage) {
        this.damage = damage;
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57824(class_9331<? extends T> type) {
        return (T) components.get(type);
    }

    public <T> void set(class_9331<T> type, T value) {
        components.put(type, value);
    }

    public class_1799 method_7972() {
        return method_46651(method_7947());
    }

    public class_1799 method_46651(int count) {
        if (method_7960()) {
            return field_8037;
        }
        class_1799 copy = new class_1799(item, count);
        copy.damage = damage;
        copy.components.putAll(components);
        return copy;
    }

    public static boolean method_31577(class_1799 a, class_1799 b) {
        return a.method_7909() == b.method_7909() && (a.method_7960() && b.method_7960()
                || a.damage == b.damage && a.components.equals(b.components));
    }

    /**
     * Always the item's translated name here, whereas Minecraft shows a custom name component
     * first when one is set.
     */
    public class_2561 getName() {
        return class_2561.method_43471(method_7909().translationKey());
    }

    @Override
    public String toString() {
        return method_7947() + " " + class_7923.field_41178.method_10221(method_7909());
    }
}
