/*
 * Checks that loading the mod registers its table block, the block's item and the market screen
 * type under the mod's ids, ties the block to its item, and makes the table the only entry of the
 * tab that is built. Opening the table afterwards must show a MarketScreen on the client, which
 * shows that the screen is registered for that screen type.
 */
package com.qualavex.market;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.qualavex.market.client.MarketScreen;
import com.qualavex.market.registry.ModContent;

import java.util.List;

import net.minecraft.class_1761;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import org.junit.jupiter.api.Test;

/** Job 1: the loader starts the mod from its fabric.mod.json. */
class StartTest {

    @Test
    void entrypointsRegisterTableItemScreenTypeTabAndScreen() {
        TestGame game = new TestGame();
        assertSame(ModContent.MARKET_TABLE, class_7923.field_41175.method_10223(QualaVexMarket.id("market_table")));
        assertSame(ModContent.MARKET_TABLE_ITEM, class_7923.field_41178.method_10223(QualaVexMarket.id("market_table")));
        assertSame(ModContent.MARKET_SCREEN, class_7923.field_41187.method_10223(QualaVexMarket.id("market")));
        assertSame(ModContent.MARKET_TABLE_ITEM, ModContent.MARKET_TABLE.asItem());
        assertEquals(List.of("Market Table"), class_1761.buildEntries(class_7706.field_40197).stream()
                .map(stack -> stack.getName().getString()).toList());

        game.open();
        assertInstanceOf(MarketScreen.class, game.client.currentScreen);
    }
}
