/*
 * Manages the coin currency in a player's inventory. coin() looks up the coin item by COIN_ID, and
 * count, take and give all use it. take checks the total first, so a shortfall leaves the
 * inventory untouched, then removes coins stack by stack. Both shorter give overloads pass into
 * the three-argument one, which splits an amount into stacks no larger than the item's limit.
 */
package com.qualavex.market.market;

import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

/** Утилиты для работы с валютой — золотыми монетами ({@code qualavex:golden_coin}). */
public final class Coins {
    public static final class_2960 COIN_ID = class_2960.method_60655("qualavex", "golden_coin");

    private Coins() {}

    public static class_1792 coin() {
        return class_7923.field_41178.method_10223(COIN_ID);
    }

    public static int count(class_1657 player) {
        return player.method_31548().method_18861(coin());
    }

    /**
     * Снимает {@code amount} монет. Возвращает {@code false}, если столько нет,
     * и тогда ничего не трогает.
     */
    public static boolean take(class_1657 player, int amount) {
        // Zero or negative amounts count as paid and never touch the inventory.
        if (amount <= 0) {
            return true;
        }
        class_1792 coin = coin();
        class_1661 inventory = player.method_31548();
        // This up-front total check keeps take all-or-nothing; without it, coins could be removed
        // before false is returned.
        if (inventory.method_18861(coin) < amount) {
            return false;
        }

        int remaining = amount;
        for (int i = 0; i < inventory.method_5439() && remaining > 0; i++) {
            class_1799 stack = inventory.method_5438(i);
            if (stack.method_7909() != coin) {
                continue;
            }
            // Each stack gives up at most what is still owed: 10 owed against a stack of 64
            // removes 10 and ends the loop.
            int taken = Math.min(remaining, stack.method_7947());
            stack.method_7934(taken);
            remaining -= taken;
        }
        inventory.method_5431();
        return true;
    }

    public static void give(class_1657 player, int amount) {
        if (amount > 0) {
            // The one-coin stack is only a template; the separate amount decides how many coins
            // are given.
            give(player, new class_1799(coin(), 1), amount);
        }
    }

    public static void give(class_1657 player, class_1799 item) {
        give(player, item, item.method_7947());
    }

    /**
     * Отдаёт {@code amount} штук нужного предмета игроку, раскладывая большой лот на
     * стаки не больше максимального размера. Если игрок мёртв или отключился, стаки
     * выбрасываются, иначе кладутся в инвентарь.
     */
    public static void give(class_1657 player, class_1799 item, int amount) {
        if (item.method_7960() || amount <= 0) {
            return;
        }
        // The floor of 1 keeps the loop moving even if the item reports a zero limit.
        int maxStack = Math.max(1, item.method_7914());
        boolean dropOnHead = !(player.method_5805()
            && (!(player instanceof class_3222 serverPlayer) || !serverPlayer.method_14239()));

        int remaining = amount;
        while (remaining > 0) {
            // For example, 150 with a limit of 64 yields stacks of 64, 64 and 22.
            int stackSize = Math.min(remaining, maxStack);
            class_1799 stack = item.method_46651(stackSize);
            remaining -= stackSize;
            if (dropOnHead) {
                player.method_7328(stack, false);
            } else {
                player.method_31548().method_7398(stack);
            }
        }
    }
}
