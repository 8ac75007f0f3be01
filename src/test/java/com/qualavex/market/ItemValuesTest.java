/*
 * Checks the base values ItemValues gives items, and the sale arithmetic built on them, against a
 * game started once for the class. Every test reads values through static ItemValues calls, so all
 * of them share one value table. That table is rebuilt when a server starts or a data-pack reload
 * succeeds, which is why the reload test, after changing recipes, starts a fresh server at its
 * end. The expected numbers trace how fixed values, name patterns, recipes, container rules and
 * rarity fall-backs combine. They then trace how wear, enchantments and units already sold scale
 * what one unit or a whole sale is worth.
 */
package com.qualavex.market;

import static com.qualavex.market.TestGame.item;
import static com.qualavex.market.TestGame.stack;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.qualavex.market.market.ItemValues;

import java.util.List;
import java.util.Map;

import net.minecraft.class_1799;
import net.minecraft.class_1856;
import net.minecraft.class_1860;
import net.minecraft.class_2371;
import net.minecraft.class_2960;
import net.minecraft.class_6880;
import net.minecraft.class_7225;
import net.minecraft.class_8786;
import net.minecraft.class_9276;
import net.minecraft.class_9288;
import net.minecraft.class_9304;
import net.minecraft.class_9331;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Job 2: base values, rebuilt at server start and after each successful data-pack reload. */
class ItemValuesTest {

    /**
     * One server start fills the shared table that every test here reads through value.
     */
    @BeforeAll
    static void startServer() {
        new TestGame();
    }

    private static double value(String id) {
        return ItemValues.baseValue(item(id));
    }

    @Test
    void reloadRebuildsOnlyWhenItSucceeds() {
        TestGame game = new TestGame();
        // 3.0 is the diamond's base before the data pack, the same base behind the 186-coin quote
        // for 64 diamonds in the market tests.
        assertEquals(3.0, value("diamond"));
        // A data pack that adds a recipe making 64 diamonds from one dirt.
        game.server.method_3772().add(new class_8786<>(class_2960.method_60656("cheap_diamond"), new class_1860<Void>() {
            @Override
            public class_1799 method_8110(class_7225.class_7874 registries) {
                return stack("diamond", 64);
            }

            @Override
            public class_2371<class_1856> method_8117() {
                class_2371<class_1856> ingredients = new class_2371<>();
                ingredients.add(class_1856.ofItems(item("dirt")));
                return ingredients;
            }
        }));
        // A reload passed false leaves the table as it was, so the cheap recipe is not seen yet.
        game.server.reloadDataPacks(false);
        assertEquals(3.0, value("diamond"));
        game.server.reloadDataPacks(true);
        // After a reload passed true, the diamond costs one dirt (0.015625) split over the 64
        // diamonds the recipe makes, because a recipe replaces a dearer value.
        assertEquals(0.015625 / 64, value("diamond"), 1e-12);
        // Starting another server rebuilds the table from that server's own recipes, so the cheap
        // diamond does not carry into the other tests.
        new TestGame();
    }

    @Test
    void fixedValuesAndNamePatterns() {
        assertEquals(0.25, value("iron_ingot"));
        // Logs and stems share 0.125 through their name patterns rather than one fixed value per
        // id.
        assertEquals(0.125, value("spruce_log"));
        assertEquals(0.125, value("crimson_stem"));
        assertEquals(2.0, value("music_disc_cat"));
        assertEquals(12.0, value("music_disc_pigstep"));
        assertEquals(4.0, value("coast_armor_trim_smithing_template"));
        assertEquals(1.0, value("angler_pottery_sherd"));
    }

    @Test
    void recipesDeriveValuesAndReplaceDearerFixedOnes() {
        // Nine iron ingots at 0.25 each give 2.25.
        assertEquals(2.25, value("iron_block"));
        // Three ingots at 0.25 each give 0.75.
        assertEquals(0.75, value("bucket"), "empty recipe slots cost nothing");
        assertEquals(0.25, value("chest"));
        assertEquals(0.03125, value("terracotta"), "smelting clay is cheaper than the fixed 0.0625");
        // The two inputs' values are summed and divided by the four torches the recipe yields.
        assertEquals((0.125 + 0.015625) / 4, value("torch"));
    }

    @Test
    void containerRules() {
        assertEquals(12.25, value("shulker_box"));
        // Dyed boxes, the milk bucket, worn anvils and smithed gear take their value from another
        // item: a copy, a fraction by wear state, or the sum of the smithing inputs.
        assertEquals(value("shulker_box"), value("white_shulker_box"));
        assertEquals(value("bucket"), value("milk_bucket"));
        // A chipped anvil keeps two thirds of the anvil's value and a damaged one a third,
        // compared with a tolerance because thirds are inexact in floating point.
        assertEquals(value("anvil") * 2.0 / 3.0, value("chipped_anvil"), 1e-12);
        assertEquals(value("anvil") / 3.0, value("damaged_anvil"), 1e-12);
        assertEquals(value("diamond_sword") + value("netherite_ingot") + value("netherite_upgrade_smithing_template"),
                value("netherite_sword"), 1e-12);
    }

    @Test
    void lockedItemsAreWorthNothingAndOthersFallBackOnRarity() {
        // The coin, bedrock and spawn eggs are locked: each is worth 0 and is refused by
        // isSellable.
        for (String id : List.of("qualavex:golden_coin", "bedrock", "zombie_spawn_egg")) {
            assertEquals(0.0, value(id), id);
            assertFalse(ItemValues.isSellable(stack(id, 1)), id);
        }
        // Items with no fixed or derived value fall back on a price by rarity: 2.0 for the rare
        // beacon and 0.03125 for common items.
        assertEquals(2.0, value("beacon"), "rare");
        assertEquals(0.03125, value("enchanting_table"), "common");
        assertEquals(0.03125, value("goldencoinmarket:market_table"), "other namespaces get no fixed value");
    }

    @Test
    void unitValueOfWornAndEnchantedGear() {
        class_1799 trident = stack("trident", 1);
        assertEquals(6.0, ItemValues.unitValue(trident), "gear keeps half its base value");
        // A trident holds 250 durability, so 125 damage halves what is left: 6.0 becomes 3.0.
        trident.setDamage(125);
        assertEquals(3.0, ItemValues.unitValue(trident));
        // Five enchantment levels in all (loyalty 3, impaling 2) add 2.5 to the worn 3.0.
        trident.set(class_9331.ENCHANTMENTS, new class_9304(Map.of(
                class_6880.of(class_2960.method_60656("loyalty")), 3, class_6880.of(class_2960.method_60656("impaling")), 2)));
        assertEquals(5.5, ItemValues.unitValue(trident));
    }

    @Test
    void containersAndBundlesWithContents() {
        class_1799 box = stack("shulker_box", 1);
        // A container holding only the empty stack counts as empty, as does an empty bundle list;
        // one real stack in either makes hasContents true.
        box.set(class_9331.CONTAINER, new class_9288(List.of(class_1799.field_8037)));
        assertFalse(ItemValues.hasContents(box));
        box.set(class_9331.CONTAINER, new class_9288(List.of(stack("dirt", 1))));
        assertTrue(ItemValues.hasContents(box));
        class_1799 bundle = stack("bundle", 1);
        bundle.set(class_9331.BUNDLE_CONTENTS, new class_9276(List.of()));
        assertFalse(ItemValues.hasContents(bundle));
        bundle.set(class_9331.BUNDLE_CONTENTS, new class_9276(List.of(stack("dirt", 1))));
        assertTrue(ItemValues.hasContents(bundle));
    }

    @Test
    void payoutIsTheIntegralOfTheLinearDiscount() {
        // Each unit pays base * (1 - sold/zeroAt), so count units starting at sold pay base *
        // (count - ((sold+count)^2 - sold^2) / (2*zeroAt)); for 64 units from 0 at zeroAt 1024
        // that is 64 - 4096/2048 = 62.
        assertEquals(62.0, ItemValues.payout(1.0, 0, 64, 1024));
        // 3 * (64 - (128^2 - 64^2)/2048) = 3 * (64 - 6) = 174, the second quote for 64 diamonds.
        assertEquals(174.0, ItemValues.payout(3.0, 64, 64, 1024));
        // Only four of the 64 units fall before 1024, so the count in the formula is cut to 4.
        assertEquals(0.5 * (4 - (1024.0 * 1024 - 1020.0 * 1020) / 2048), ItemValues.payout(0.5, 1020, 64, 1024), 1e-12,
                "units past zeroAt pay nothing");
        assertEquals(0.0, ItemValues.payout(1.0, 1024, 64, 1024));
        // zeroAt is 1024 for dirt and 16 for the trident, which is 16 times each item's maximum
        // stack size of 64 and 1.
        assertEquals(1024.0, ItemValues.zeroAt(stack("dirt", 1)));
        assertEquals(16.0, ItemValues.zeroAt(stack("trident", 1)));
    }
}
