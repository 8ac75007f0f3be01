/*
 * Drives the client's market screen through TestGame and checks both the frame it renders and what
 * its clicks do. A frame is a list of text lines, one for each drawn text, item, texture, button
 * or tooltip, so the tests look for exact strings whose positions are counted from the GUI's
 * corner. Prices, the coin count and the sell quote come from what the server synced into the
 * client's handler, which is why tests fill the sell slot and tick before rendering. Shift is a
 * static flag on the screen class and is cleared after every test, so a shift-click cannot leak
 * into the next test.
 */
package com.qualavex.market;

import static com.qualavex.market.TestGame.stack;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.qualavex.market.market.Catalog;

import java.util.List;

import net.minecraft.class_437;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Job 9: the market screen on the client, drawn from the synced values and clicked. The GUI's corner is at 63,1. */
class MarketScreenTest {
    private static final String COIN = "qualavex:golden_coin";
    private static final String GOLD = "#FFD86B";
    private static final String RED = "#FF6B6B";

    @AfterEach
    void releaseShift() {
        class_437.shiftDown = false;
    }

    /**
     * The failure message lists the whole frame so a moved or recoloured line is easy to find.
     */
    private static void assertDrawn(List<String> frame, String line) {
        assertTrue(frame.contains(line), () -> line + " not in\n" + String.join("\n", frame));
    }

    /** The price under catalog slot i, centred with its coin icon under the slot. */
    private static String priceLine(int i, int price, String color) {
        // The width is six pixels per digit plus eight for the coin icon, halved to centre on
        // column i%5 in 28 px steps and row i/5 in 30 px steps. For example, price 12 in slot 7
        // has width 20, so x = 63+79+56-10 = 188 and y = 41+30 = 71.
        int width = String.valueOf(price).length() * 6 + 8;
        return String.format("text \"%d\" at %d,%d %s shadow", price, 63 + 79 + i % 5 * 28 - width / 2, 41 + i / 5 * 30, color);
    }

    @Test
    void frameShowsPricesCoinsAndTheQuote() {
        TestGame game = new TestGame();
        game.give(COIN, 5);
        game.open();
        game.putInSellSlot(stack("diamond", 64));
        List<String> frame = game.client.render(0, 0);
        for (int i = 0; i < Catalog.SIZE; i++) {
            int price = game.state().catalog().get(i).price();
            // A price is drawn gold when the five coins held cover it and red when they don't.
            assertDrawn(frame, priceLine(i, price, price <= 5 ? GOLD : RED));
        }
        assertDrawn(frame, "text \"Golden Coin Market\" at 71,7 #FFD86B shadow");
        // The countdown is in in-game days, hours and minutes; a full period of 96000 ticks is
        // four days, and just under that remains here.
        assertDrawn(frame, "text \"New prices in 3d 23h 59m\" at 211,7 #FFFFFF shadow");
        assertDrawn(frame, "text \"Legendary\" at 74,116 #FFAA00 shadow");
        assertDrawn(frame, "text \"5\" at 92,163 #FFFFFF shadow");
        assertDrawn(frame, "item 64 minecraft:diamond at 320,35");
        // 186 is the quote for 64 diamonds at base 3.0: 3 * (64 - 64^2/2048).
        assertDrawn(frame, "text \"186\" at 280,78 #FFD86B");
        assertDrawn(frame, "text \"Demand: 100\" at 280,90 #7CFC7C shadow");
        assertDrawn(frame, "texture goldencoinmarket:textures/gui/market.png u0 v0 300x238 at 63,1");
    }

    @Test
    void sellAndReturnAreEnabledAsTheQuoteAllows() {
        TestGame game = new TestGame();
        game.open();
        game.ticks(1);
        // With an empty sell slot neither button is active; coins make Return active, but Sell
        // stays inactive because coins cannot be sold.
        assertDrawn(game.client.render(0, 0), "button \"Sell\" at 279,102 74x16 inactive");
        assertDrawn(game.client.render(0, 0), "button \"Return\" at 279,121 74x16 inactive");
        game.putInSellSlot(stack(COIN, 3));
        assertDrawn(game.client.render(0, 0), "button \"Sell\" at 279,102 74x16 inactive");
        assertDrawn(game.client.render(0, 0), "button \"Return\" at 279,121 74x16 active");
        // Button 41 returns the sell slot's stack, here the three coins, to the inventory.
        game.press(41);
        game.putInSellSlot(stack("diamond", 2));
        assertDrawn(game.client.render(0, 0), "button \"Sell\" at 279,102 74x16 active");

        // The click lands inside the Sell button drawn at 279,102.
        game.client.click(280, 103);
        // Two diamonds pay 3 * (2 - 4/2048), about 5.994, which floors to 5.
        assertEquals(3 + 5, game.count(COIN), "the returned coins and the payout for two diamonds");
        assertEquals(List.of("sound minecraft:entity.experience_orb.pickup pitch 1.0"), game.client.method_1483().played);
    }

    @Test
    void catalogClickBuysOneLotAndWithShiftAStack() {
        TestGame game = new TestGame();
        game.give(COIN, 640);
        game.open();
        Catalog.Entry entry = game.state().catalog().get(6);
        // Slot 6 is row 1, column 1 of the grid, one 28 px column step and one 30 px row step from
        // slot 0; the added 1 and 8 put the point inside the slot.
        int x = 63 + 70 + 28 + 1 + 8;
        int y = 1 + 19 + 30 + 2 + 8;
        game.client.click(x, y);
        assertEquals(entry.lot(), game.count(entry.itemId()));
        class_437.shiftDown = true;
        game.client.click(x, y);
        // After the first lot, 640 - price coins remain; a shift-click buys as many lots as fill
        // one stack, at least one, but no more than those coins pay for.
        int lots = Math.min(Math.max(1, entry.item().method_7882() / entry.lot()), (640 - entry.price()) / entry.price());
        assertEquals(entry.lot() * (1 + lots), game.count(entry.itemId()));
        assertEquals(List.of("sound minecraft:entity.item.pickup pitch 1.2", "sound minecraft:entity.item.pickup pitch 1.2"),
                game.client.method_1483().played);

        List<String> frame = game.client.render(x, y);
        // A tooltip is one line: its position, then its lines joined by " | ", each prefixed with
        // its colour.
        assertTrue(frame.stream().anyMatch(line -> line.startsWith("tooltip at " + x + "," + y + ": item.minecraft.")
                && line.contains("[#FFD86B]Price: " + entry.price() + " coins for " + entry.lot())
                && line.endsWith("[#A89A86]Shift-click to buy a stack")), String.join("\n", frame));
    }

    @Test
    void clickOnTheFilledSellBoxReturnsTheStack() {
        TestGame game = new TestGame();
        game.open();
        game.putInSellSlot(stack("diamond", 7));
        // The sell box sits 254,31 from the GUI's corner; the click is handled (returns true) and
        // hands back all seven diamonds.
        assertTrue(game.client.click(63 + 254 + 5, 1 + 31 + 5));
        assertEquals(7, game.count("diamond"));
        assertTrue(game.shown().sellStack().method_7960());
    }

    @Test
    void statusTextsTooltipsAndDemandColours() {
        TestGame game = new TestGame();
        game.open();
        // 1024 diamonds sold reach dirt-like zeroAt 1024, so the market is saturated with demand
        // 0; 512 iron ingots is halfway, giving demand 50.
        game.state().addSold("minecraft:diamond", 1024);
        game.state().addSold("minecraft:iron_ingot", 512);
        game.putInSellSlot(stack("diamond", 1));
        List<String> frame = game.client.render(63 + 254 + 5, 1 + 31 + 5);
        assertDrawn(frame, "text \"Saturated\" at 280,78 " + RED + " shadow");
        assertDrawn(frame, "text \"Demand: 0\" at 280,90 " + RED + " shadow");
        assertTrue(frame.get(frame.size() - 1).endsWith("[#FF6B6B]The market has too much of this item. | [#A89A86]Click to take it back"));

        game.press(41);
        game.putInSellSlot(stack("iron_ingot", 1));
        frame = game.client.render(0, 0);
        // One ingot at 0.25 with half the demand gone pays 0.25 * (1 - 1025/2048), about 0.125,
        // which floors to no coin, hence "Too few".
        assertDrawn(frame, "text \"Too few\" at 280,78 " + RED + " shadow");
        assertDrawn(frame, "text \"Demand: 50\" at 280,90 #FFD23F shadow");

        game.press(41);
        game.putInSellSlot(stack(COIN, 1));
        // The point 214,6 lies over the countdown text and opens its tooltip; 96000 ticks at 20 a
        // second is the 80 minutes shown.
        frame = game.client.render(63 + 151, 1 + 5);
        assertDrawn(frame, "text \"Not sellable\" at 280,78 " + RED + " shadow");
        // No demand line is drawn for an item that cannot be sold.
        assertFalse(frame.stream().anyMatch(line -> line.contains("Demand")));
        assertEquals("tooltip at 214,6: [#FFD86B]Price refresh | [#A89A86]About 80 minutes left"
                + " | [#A89A86]Sold items slowly regain their price.", frame.get(frame.size() - 1));
    }
}
