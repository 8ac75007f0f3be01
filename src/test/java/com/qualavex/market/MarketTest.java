/*
 * Runs the market's server side through TestGame: opening it at the table, buying catalog lots,
 * quoting and selling the sell slot's stack, and giving stacks back. Button presses travel from
 * the client to the server's handler as ids, with BUTTON_BUY plus a slot index choosing the lot.
 * Most checks read the client's handler through shown(), so they also prove the server synced
 * prices, quotes and statuses. Coins.take removes a whole amount in slot order or nothing, and
 * coins or lots that cannot fit the inventory are dropped. Quotes follow the payout integral of
 * ItemValues, so each sale lowers later quotes and demand.
 */
package com.qualavex.market;

import static com.qualavex.market.TestGame.stack;
import static com.qualavex.market.screen.MarketScreenHandler.BUTTON_BUY;
import static com.qualavex.market.screen.MarketScreenHandler.BUTTON_BUY_STACK;
import static com.qualavex.market.screen.MarketScreenHandler.BUTTON_RETURN;
import static com.qualavex.market.screen.MarketScreenHandler.BUTTON_SELL;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.qualavex.market.market.Catalog;
import com.qualavex.market.market.Coins;
import com.qualavex.market.screen.MarketScreenHandler;

import java.util.List;

import net.minecraft.Bootstrap;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_9288;
import net.minecraft.class_9331;
import org.junit.jupiter.api.Test;

/** Jobs 5 to 8 on the server: open, buy, sell and return. */
class MarketTest {
    private static final String COIN = "qualavex:golden_coin";

    @Test
    void usingTheTableOpensTheMarketUntilTheTableIsGone() {
        TestGame game = new TestGame();
        MarketScreenHandler handler = game.open();
        // The handler holds 20 catalog slots, two slots of the market's own and the player's 36
        // inventory slots.
        assertEquals(Catalog.SIZE + 2 + 36, handler.field_7761.size());
        for (int i = 0; i < Catalog.SIZE; i++) {
            Catalog.Entry entry = game.state().catalog().get(i);
            // Each catalog slot shows the lot's item and count, and price(i) on the client returns
            // the synced price.
            class_1799 shown = game.shown().field_7761.get(i).method_7677();
            assertSame(entry.item(), shown.method_7909());
            assertEquals(entry.lot(), shown.method_7947());
            assertEquals(entry.price(), game.shown().price(i));
        }

        game.putInSellSlot(stack("diamond", 5));
        // Removing the table closes the market on both sides at the next tick and gives back the
        // five diamonds left in the sell slot.
        game.server.method_30002().setBlockState(TestGame.TABLE, Bootstrap.AIR_BLOCK.getDefaultState());
        game.ticks(1);
        assertNull(game.player.currentScreenHandler);
        assertNull(game.client.currentScreen);
        assertEquals(5, game.count("diamond"));
    }

    @Test
    void buyingPaysForOneLotOrAsManyAsFitAStack() {
        TestGame game = new TestGame();
        game.give(COIN, 640);
        game.open();
        Catalog.Entry entry = game.state().catalog().get(0);
        game.press(BUTTON_BUY);
        assertEquals(640 - entry.price(), game.count(COIN));
        assertEquals(entry.lot(), game.count(entry.itemId()));

        // With 640 - price coins left, a stack buy takes maxCount/lot lots, at least one, capped
        // by the lots those coins pay for; for example, lot 16 of a 64-stack item at price 5 buys
        // 4 lots.
        int lots = Math.min(Math.max(1, entry.item().method_7882() / entry.lot()), (640 - entry.price()) / entry.price());
        game.press(BUTTON_BUY_STACK);
        assertEquals(640 - entry.price() * (1 + lots), game.count(COIN));
        assertEquals(entry.lot() * (1 + lots), game.count(entry.itemId()));
    }

    @Test
    void buyingWithTooFewCoinsChangesNothingAndAFullInventoryDropsTheLot() {
        TestGame game = new TestGame();
        game.give(COIN, 1);
        game.open();
        Catalog.Entry legendary = game.state().catalog().get(19);
        // One coin cannot pay for the legendary lot, so neither the coins nor the items change.
        game.press(BUTTON_BUY + 19);
        assertEquals(1, game.count(COIN));
        assertEquals(0, game.count(legendary.itemId()));

        game.give(COIN, 63);
        // 63 more coins make one stack of 64, and 35 stacks of dirt fill the other slots of 36, so
        // the bought lot cannot fit and is dropped.
        game.give("dirt", 35 * 64);
        Catalog.Entry common = game.state().catalog().get(0);
        game.press(BUTTON_BUY);
        assertEquals(64 - common.price(), game.count(COIN));
        assertEquals(common.lot(), game.player.dropped.get(0).getStack().method_7947());
    }

    @Test
    void coinsAreTakenInSlotOrderWholeOrNotAtAllAndGivenInStacks() {
        TestGame game = new TestGame();
        class_1661 inventory = game.player.method_31548();
        inventory.method_5447(3, stack(COIN, 10));
        inventory.method_5447(7, stack(COIN, 64));
        // 75 is one more than the 74 coins held, so nothing is taken.
        assertFalse(Coins.take(game.player, 75));
        assertEquals(74, Coins.count(game.player));
        // Taking 20 empties slot 3 (10 coins) before taking 10 from slot 7, which leaves 54.
        assertTrue(Coins.take(game.player, 20));
        assertTrue(inventory.method_5438(3).method_7960());
        assertEquals(54, inventory.method_5438(7).method_7947());

        game.player.disconnect();
        // Once the player is disconnected, all 130 coins are dropped, in stacks of 64, 64 and 2.
        Coins.give(game.player, 130);
        assertEquals(List.of(64, 64, 2), game.player.dropped.stream().map(e -> e.getStack().method_7947()).toList());
    }

    @Test
    void sellingPaysTheQuoteAndLaterPayoutsFall() {
        TestGame game = new TestGame();
        game.open();
        game.putInSellSlot(stack("diamond", 64));
        assertEquals(MarketScreenHandler.STATUS_OK, game.shown().sellStatus());
        // 3 * (64 - 64^2/2048) = 186, and demand is 100 with nothing sold.
        assertEquals(186, game.shown().payout());
        assertEquals(100, game.shown().demand());

        game.press(BUTTON_SELL);
        assertEquals(186, game.count(COIN));
        assertEquals(64.0, game.state().soldUnits("minecraft:diamond"));
        assertTrue(game.shown().sellStack().method_7960());

        game.putInSellSlot(stack("diamond", 64));
        // With 64 already sold, 3 * (64 - (128^2 - 64^2)/2048) = 174, and 100 * (1 - 64/1024) =
        // 93.75 is shown as 94.
        assertEquals(174, game.shown().payout());
        assertEquals(94, game.shown().demand());
    }

    @Test
    void shiftClickQuotesAtMostAThousandOfOneKind() {
        TestGame game = new TestGame();
        game.give("iron_ingot", 64 * 16);
        game.give("dirt", 1);
        MarketScreenHandler handler = game.open();
        // Shift-clicking every player slot moves iron into the sell slot until it holds 1000,
        // leaving 24 of the 1024 in the inventory.
        for (int slot = MarketScreenHandler.FIRST_PLAYER_SLOT; slot < handler.field_7761.size(); slot++) {
            handler.method_7601(game.player, slot);
        }
        assertEquals(1000, handler.sellStack().method_7947());
        assertEquals(24, game.count("iron_ingot"));
        assertEquals(1, game.count("dirt"), "another kind is not taken");

        game.putInSellSlot(stack("dirt", 5));
        handler.method_7601(game.player, MarketScreenHandler.SLOT_INPUT);
        assertEquals(6, game.count("dirt"), "shift-click on the sell slot moves it back");
    }

    @Test
    void quoteStatuses() {
        TestGame game = new TestGame();
        game.open();
        class_1799 full = stack("shulker_box", 1);
        full.set(class_9331.CONTAINER, new class_9288(List.of(stack("dirt", 1))));
        class_1799 broken = stack("diamond_sword", 1);
        broken.setDamage(1561);
        game.state().addSold("minecraft:gold_ingot", 1024);
        // These stacks yield consecutive statuses from STATUS_NOT_SELLABLE in order: a coin, a
        // full shulker box, a sword at 1561 damage (all of a diamond sword's durability), gold
        // with 1024 sold, and one dirt whose payout floors to 0.
        List<class_1799> stacks = List.of(stack(COIN, 5), full, broken, stack("gold_ingot", 5), stack("dirt", 1));
        for (int i = 0; i < stacks.size(); i++) {
            game.putInSellSlot(stacks.get(i));
            assertEquals(MarketScreenHandler.STATUS_NOT_SELLABLE + i, game.shown().sellStatus(), stacks.get(i).toString());
            assertEquals(0, game.shown().payout());
            // Return empties the sell slot before the next stack goes in.
            game.press(BUTTON_RETURN);
        }
    }

    @Test
    void returnAndClosingGiveTheStacksBack() {
        TestGame game = new TestGame();
        game.open();
        game.putInSellSlot(stack("diamond", 10));
        game.press(BUTTON_RETURN);
        assertEquals(10, game.count("diamond"));
        assertTrue(game.shown().sellStack().method_7960());

        game.putInSellSlot(stack("diamond", 10));
        game.putInSellSlot(stack("dirt", 3));
        // Closing gives back what the market held: all 20 diamonds and the 3 dirt.
        game.player.closeHandledScreen();
        assertEquals(20, game.count("diamond"));
        assertEquals(3, game.count("dirt"), "a stack of another kind waits in the sell slot");
    }
}
