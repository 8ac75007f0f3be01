/*
 * Checks how MarketState keeps the twenty-lot catalog, its period clock and the units sold per
 * item, and how that state survives a save and load. update(time) compares the game time with the
 * start of the current period. Once one or more whole periods have passed, the catalog is
 * regenerated and every sold amount is halved once per period, with amounts under 1 dropped. A
 * clock that went back only restarts the period. Catalog.generate fills four tiers of five lots
 * from a Random, and a catalog loaded under older pricing is repriced entry by entry rather than
 * replaced.
 */
package com.qualavex.market;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.qualavex.market.market.Catalog;
import com.qualavex.market.market.MarketState;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import net.minecraft.class_2487;
import net.minecraft.class_2499;
import org.junit.jupiter.api.Test;

/** Jobs 3 and 4: the catalog, its clock, and the state saved with the world. */
class MarketStateTest {

    @Test
    void ticksRenewTheCatalogEachPeriodAndHalveUnitsSold() {
        TestGame game = new TestGame();
        MarketState state = game.state();
        assertEquals(Catalog.SIZE, state.catalog().size());
        List<Catalog.Entry> first = state.catalog();
        int version = state.version();
        state.addSold("minecraft:diamond", 10);

        // Setting the day time 5 ticks into the second period lets the following ticks reach
        // update.
        game.server.method_30002().setTimeOfDay(MarketState.PERIOD + 5);
        game.ticks(20);
        assertEquals(version + 1, state.version());
        assertNotEquals(first, state.catalog());
        // Ten diamonds sold are halved to 5 when the period ends.
        assertEquals(5.0, state.soldUnits("minecraft:diamond"));
        // remainingTicks is the period's start plus PERIOD minus the given time: 96000 + 96000 -
        // 96000.
        assertEquals(MarketState.PERIOD, state.remainingTicks(MarketState.PERIOD), "the new period starts at 96000");
    }

    @Test
    void generatedCatalogHasFiveDistinctRegisteredLotsATier() {
        // A fixed seed makes the generated catalog the same on every run.
        List<Catalog.Entry> catalog = Catalog.generate(new Random(7));
        assertEquals(20, catalog.size());
        for (int tier = 0; tier < 4; tier++) {
            Set<String> items = new HashSet<>();
            // Entries tier*5 to tier*5+4 form one tier, so tierOf maps index 5 to RARE and 19 to
            // LEGENDARY; within a tier, no item may repeat.
            for (Catalog.Entry entry : catalog.subList(tier * 5, tier * 5 + 5)) {
                assertTrue(items.add(entry.itemId()), entry.itemId());
                assertTrue(entry.lot() >= 1 && entry.lot() <= entry.item().method_7882(), entry.toString());
                assertTrue(entry.price() >= 1, entry.toString());
            }
        }
        assertEquals(Catalog.Tier.RARE, Catalog.tierOf(5));
        assertEquals(Catalog.Tier.LEGENDARY, Catalog.tierOf(19));
    }

    @Test
    void periodsGoneByAndAClockThatWentBack() {
        MarketState state = new MarketState();
        state.update(0);
        state.addSold("minecraft:diamond", 10);
        state.addSold("minecraft:dirt", 3);
        // 200000 / 96000 spans two whole periods, so the period starts at 192000, and 192000 +
        // 96000 - 200000 = 88000 ticks remain.
        state.update(200000);
        assertEquals(88000, state.remainingTicks(200000), "two periods: the period starts at 192000");
        // Halving twice takes 10 to 2.5, and 3 to 0.75, which is then dropped.
        assertEquals(2.5, state.soldUnits("minecraft:diamond"));
        assertEquals(0.0, state.soldUnits("minecraft:dirt"), "amounts under 1 are removed");

        List<Catalog.Entry> catalog = state.catalog();
        // A time before the period's start restarts the period at 1000 and keeps the catalog as it
        // was.
        state.update(1000);
        assertEquals(MarketState.PERIOD, state.remainingTicks(1000));
        assertEquals(catalog, state.catalog());
    }

    @Test
    void worldSavesTheStateAndLoadsItBack() {
        // Both games share this map, so the second game loads what the first one's server.save
        // wrote.
        Map<String, class_2487> save = new HashMap<>();
        TestGame first = new TestGame(save);
        first.state().addSold("minecraft:diamond", 7);
        List<Catalog.Entry> catalog = first.state().catalog();
        first.server.save();

        MarketState loaded = new TestGame(save).state();
        assertEquals(catalog, loaded.catalog());
        assertEquals(7.0, loaded.soldUnits("minecraft:diamond"));
        // The loaded period started at 0, so at time 0 a full period remains.
        assertEquals(MarketState.PERIOD, loaded.remainingTicks(0));
    }

    @Test
    void catalogSavedUnderAnOlderPricingVersionIsRepricedInPlace() {
        // Each entry tag holds Item, Lot and Price; all prices are 999 so that any repricing
        // shows.
        class_2499 entries = new class_2499();
        for (int i = 0; i < Catalog.SIZE; i++) {
            class_2487 tag = new class_2487();
            tag.method_10582("Item", i == 0 ? "minecraft:book" : "minecraft:dirt");
            tag.method_10569("Lot", 64);
            tag.method_10569("Price", 999);
            entries.add(tag);
        }
        class_2487 nbt = new class_2487();
        nbt.method_10544("PeriodStart", 0);
        nbt.method_10566("Catalog", entries);
        // Only PeriodStart and Catalog are set under the mod's id, and the test expects this data
        // to count as an older pricing version.
        Map<String, class_2487> save = new HashMap<>(Map.of("goldencoinmarket", nbt));

        List<Catalog.Entry> catalog = new TestGame(save).state().catalog();
        Catalog.Entry book = catalog.get(0);
        assertEquals("minecraft:book", book.itemId());
        // A book is worth 0.25 and COMMON marks it up 2.5 times, with 10% noise either way.
        assertTrue(book.price() >= book.lot() * 0.25 * 2.5 * 0.9, book.toString());
        // For a lot of 4, 4 * 0.25 * 2.5 = 2.5, so the price must lie between 2.25 and ceil(2.75)
        // = 3.
        assertTrue(book.price() <= Math.ceil(book.lot() * 0.25 * 2.5 * 1.1), book.toString());
        assertEquals(new Catalog.Entry("minecraft:dirt", 64, 999), catalog.get(1), "not a COMMON candidate: left as it was");
    }
}
