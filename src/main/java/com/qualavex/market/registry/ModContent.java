/*
 * Registers the market table block, its block item and the market screen-handler type, and adds
 * the block to a creative item group. The registrations run in static field initializers, so they
 * happen when the class is first loaded. Calling init() triggers that load. Declaration order
 * guarantees the block exists before the item that wraps it.
 */
package com.qualavex.market.registry;

import com.qualavex.market.QualaVexMarket;
import com.qualavex.market.block.MarketTableBlock;
import com.qualavex.market.screen.MarketScreenHandler;

import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2498;
import net.minecraft.class_3620;
import net.minecraft.class_3917;
import net.minecraft.class_4970;
import net.minecraft.class_7701;
import net.minecraft.class_7706;
import net.minecraft.class_7923;

/**
 * All block, item and screen-handler registrations for the mod. Kept in one
 * place so other classes can reference the same instances.
 */
public final class ModContent {

    /**
     * The returned instance is kept so that the block item and the handler's reach check use the
     * exact object that was registered.
     */
    public static final class_2248 MARKET_TABLE = class_2378.method_10230(
            class_7923.field_41175,
            QualaVexMarket.id("market_table"),
            new MarketTableBlock(class_4970.class_2251.method_9637()
                    .method_31710(class_3620.field_15996)
                    .method_9632(2.5F)
                    .method_9626(class_2498.field_11547)
                    .method_50013()));

    /**
     * Uses the same "market_table" id in the item registry, so the block and its item resolve to
     * one name.
     */
    public static final class_1792 MARKET_TABLE_ITEM = class_2378.method_10230(
            class_7923.field_41178,
            QualaVexMarket.id("market_table"),
            new class_1747(MARKET_TABLE, new class_1792.class_1793()));

    /**
     * The factory is the two-argument client constructor, which builds a handler without any
     * market state.
     */
    public static final class_3917<MarketScreenHandler> MARKET_SCREEN = class_2378.method_10230(
            class_7923.field_41187,
            QualaVexMarket.id("market"),
            new class_3917<>(MarketScreenHandler::new, class_7701.field_40182));

    private ModContent() {
    }

    /** Adds the market table to its creative item group. */
    public static void init() {
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40197)
                .register(entries -> entries.method_45421(MARKET_TABLE));
    }
}
