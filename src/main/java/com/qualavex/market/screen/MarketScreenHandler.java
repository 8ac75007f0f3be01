/*
 * Runs one open market screen. It shows the catalog as read-only slots, gathers a stack into a
 * one-slot quote buffer, and carries out buys and sells when the client presses buttons. Only the
 * server-side instance has a MarketState, so refreshes, button actions and returns on close happen
 * there; the client only reads the synced property values through the public getters. Each refresh
 * advances the state to the current overworld time, rewrites the catalog when the state version
 * changes, moves the input slot into the buffer and recomputes the quote. Button clicks refresh
 * both before and after acting.
 */
package com.qualavex.market.screen;

import com.qualavex.market.market.Catalog;
import com.qualavex.market.market.Coins;
import com.qualavex.market.market.ItemValues;
import com.qualavex.market.market.MarketState;
import com.qualavex.market.registry.ModContent;

import java.util.List;

import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_3913;
import net.minecraft.class_3914;
import net.minecraft.class_3919;
import net.minecraft.class_7923;

/**
 * Server-authoritative handler of the market: it owns the buy and sell logic
 * and syncs catalog prices, the current sell quote, the remaining time and the
 * player's coins to the client through tracked properties. The values are
 * recomputed from the market state whenever content updates are sent.
 */
public class MarketScreenHandler extends class_1703 {

    /** Most of one item type the desk buys back at a time. */
    public static final int MAX_SELL = 1000;

    // Slot layout.
    public static final int SLOT_INPUT = Catalog.SIZE;
    /**
     * Indices follow the order slots are added in the constructor: catalog 0 to SIZE-1, input at
     * SIZE, buffer at SIZE+1, then 36 player slots.
     */
    public static final int SLOT_BUFFER = SLOT_INPUT + 1;
    public static final int FIRST_PLAYER_SLOT = SLOT_BUFFER + 1;
    private static final int PLAYER_SLOTS = 9 * 4;

    // Button ids.
    public static final int BUTTON_BUY = 0;            // + catalog index: one lot
    /**
     * Each buy range spans Catalog.SIZE ids from its base, so the ranges stay apart only while
     * Catalog.SIZE is at most 20; id 23, for example, buys full-stack lots of entry 3.
     */
    public static final int BUTTON_BUY_STACK = 1 * 20; // + catalog index: max lots
    public static final int BUTTON_SELL = 2 * 20;
    public static final int BUTTON_RETURN = 2 * 20 + 1;

    // Synced properties: full ints span two 16-bit slots, demand and status
    // take one, then one price per catalog entry.
    private static final int P_REMAINING = 0;
    /**
     * Remaining time takes slots 0 and 1, payout 2 and 3, demand 4, coins 5 and 6, status 7, and
     * prices from 8 on; each price gets a single slot, so it syncs intact only while it fits in 16
     * bits.
     */
    private static final int P_PAYOUT = 2;
    private static final int P_DEMAND = 4;
    private static final int P_COINS = 5;
    private static final int P_STATUS = 7;
    private static final int P_PRICES = 8;
    private static final int PROPERTY_COUNT = P_PRICES + Catalog.SIZE;

    /**
     * Codes are chosen by updateQuote in its check order: empty buffer, not sellable, has
     * contents, zero base value, positive payout, then saturated or too few.
     */
    public static final int STATUS_EMPTY = 0;
    public static final int STATUS_OK = 1;
    public static final int STATUS_NOT_SELLABLE = 2;
    public static final int STATUS_HAS_CONTENTS = 3;
    public static final int STATUS_NO_VALUE = 4;
    public static final int STATUS_SATURATED = 5;
    public static final int STATUS_TOO_FEW = 6;

    // Screen geometry (pixels, screen-local).
    public static final int CATALOG_X = 70;
    public static final int CATALOG_STEP_X = 28;
    public static final int CATALOG_Y = 19;
    public static final int CATALOG_STEP_Y = 30;
    public static final int INPUT_X = 218;
    public static final int INPUT_Y = 34;
    public static final int INVENTORY_X = 70;
    public static final int INVENTORY_Y = 157;
    public static final int HOTBAR_Y = 215;

    private final class_3914 context;
    private final MarketState state;
    private final class_1657 player;

    private final class_1277 catalogInventory = new class_1277(Catalog.SIZE);
    private final class_1277 inputInventory = new class_1277(1);
    private final BufferInventory sellInventory = new BufferInventory();
    private final class_3913 properties;

    /**
     * Starts below any real version, so the first refresh always fills the catalog slots.
     */
    private int shownVersion = -1;

    /** Client-side constructor used by the screen factory during sync. */
    public MarketScreenHandler(int syncId, class_1661 playerInventory) {
        // The empty context and null state switch the server logic off: button clicks return false
        // and closing returns nothing.
        this(syncId, playerInventory, class_3914.field_17304, null);
    }

    public MarketScreenHandler(int syncId, class_1661 playerInventory, class_3914 context, MarketState state) {
        super(ModContent.MARKET_SCREEN, syncId);
        this.context = context;
        this.state = state;
        this.player = playerInventory.field_7546;

        this.properties = new class_3919(PROPERTY_COUNT);

        // Catalog: 5 columns, read-only (display slots).
        for (int i = 0; i < Catalog.SIZE; i++) {
            // With five entries per tier, index 7 lands in row 1, column 2, at x 127 and y 51.
            int row = i / Catalog.ITEMS_PER_TIER;
            int col = i % Catalog.ITEMS_PER_TIER;
            this.method_7621(new DisplaySlot(catalogInventory, i,
                    CATALOG_X + col * CATALOG_STEP_X + 1,
                    CATALOG_Y + row * CATALOG_STEP_Y + 2));
        }

        // Sell side: the input slot accepts any stack, the buffer is display
        // only, placed off-screen, and holds the stack being quoted.
        this.method_7621(new class_1735(inputInventory, 0, INPUT_X, INPUT_Y));
        // Off-screen so it cannot be clicked, yet it still occupies SLOT_BUFFER and syncs its
        // stack, which sellStack() reads on the client.
        this.method_7621(new DisplaySlot(sellInventory, 0, -10000, -10000));

        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Main-row indices 9 to 35 are added first, then hotbar indices 0 to 8, so handler
                // slots run main rows before the hotbar.
                this.method_7621(new class_1735(playerInventory, col + row * 9 + 9,
                        INVENTORY_X + col * 18, INVENTORY_Y + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            this.method_7621(new class_1735(playerInventory, col, INVENTORY_X + col * 18, HOTBAR_Y));
        }

        this.method_17360(this.properties);

        // Filling the properties at once lets the first sync already carry prices and a quote.
        if (state != null) {
            refreshServerData();
        }
    }

    @Override
    public void method_7623() {
        // Refreshing just before the base class sends changes keeps time, coins and the quote
        // current on every sync.
        if (state != null) {
            refreshServerData();
        }
        super.method_7623();
    }

    /** Pulls a dropped stack into the quote buffer and recomputes all quotes. */
    private void refreshServerData() {
        // Time is read from the overworld, whatever dimension the player is in.
        long now = player.method_5682().method_30002().method_8532();
        state.update(now);

        // Catalog slots and price properties are rewritten only when the state version has moved
        // on.
        if (shownVersion != state.version()) {
            shownVersion = state.version();
            List<Catalog.Entry> entries = state.catalog();
            for (int i = 0; i < Catalog.SIZE; i++) {
                // Positions past the end of the catalog list show as empty with price 0.
                Catalog.Entry entry = i < entries.size() ? entries.get(i) : null;
                class_1799 shown = entry == null ? class_1799.field_8037 : new class_1799(entry.item(), entry.lot());
                catalogInventory.method_5447(i, shown);
                properties.method_17391(P_PRICES + i, shown.method_7960() ? 0 : entry.price());
            }
        }

        // Must come before updateQuote so the quote covers what was just dropped in.
        absorbInput();

        setInt(P_REMAINING, (int) state.remainingTicks(now));
        setInt(P_COINS, Coins.count(player));
        updateQuote();
    }

    /** Moves whatever was thrown into the input slot into the quote buffer. */
    private void absorbInput() {
        class_1799 incoming = inputInventory.method_5438(0);
        if (incoming.method_7960()) {
            return;
        }
        // addToSell lowers the count of the slot's own stack in place, so only a dirty mark is
        // needed; a stack that does not match the buffer stays in the slot.
        if (addToSell(incoming) > 0) {
            inputInventory.method_5431();
        }
    }

    /** Moves up to the sell cap of {@code incoming} into the buffer; returns accepted count. */
    private int addToSell(class_1799 incoming) {
        class_1799 buffered = sellInventory.method_5438(0);
        int moved;
        if (buffered.method_7960()) {
            // An empty buffer takes up to MAX_SELL items: dropping 1200 moves 1000 and leaves 200
            // in the input slot.
            moved = Math.min(incoming.method_7947(), MAX_SELL);
            sellInventory.method_5447(0, incoming.method_46651(moved));
            incoming.method_7934(moved);
        } else if (class_1799.method_31577(buffered, incoming)
                && buffered.method_7947() < MAX_SELL) {
            // Tops up a matching stack to the cap: with 990 buffered and 64 offered, 10 move and
            // 54 stay behind.
            moved = Math.min(incoming.method_7947(), MAX_SELL - buffered.method_7947());
            buffered.method_7933(moved);
            incoming.method_7934(moved);
        } else {
            // A different item, or a buffer already at the cap, accepts nothing.
            moved = 0;
        }
        return moved;
    }

    private void updateQuote() {
        class_1799 stack = sellInventory.method_5438(0);
        int status;
        int payout = 0;
        // Demand stays at 100 whenever no quote is computed.
        int demand = 100;
        if (stack.method_7960()) {
            status = STATUS_EMPTY;
        } else if (!ItemValues.isSellable(stack)) {
            status = STATUS_NOT_SELLABLE;
        } else if (ItemValues.hasContents(stack)) {
            status = STATUS_HAS_CONTENTS;
        } else {
            double base = ItemValues.unitValue(stack);
            double circulation = state.soldUnits(itemId(stack));
            double zeroAt = ItemValues.zeroAt(stack);
            // Demand is the unsold share of zeroAt in percent, floored at 0: 250 sold against a
            // zeroAt of 1000 gives 75.
            demand = (int) Math.round(100.0 * Math.max(0.0, 1.0 - circulation / zeroAt));
            // The small epsilon keeps a result such as 11.9999999999 from flooring to 11.
            payout = (int) Math.floor(ItemValues.payout(base, circulation, stack.method_7947(), zeroAt) + 1.0e-9);
            // Because of this order, a zero-value item reports no value even when its demand is
            // also used up.
            if (base <= 0.0) {
                status = STATUS_NO_VALUE;
            } else if (payout > 0) {
                status = STATUS_OK;
            } else {
                // A payout of 0 with demand left means the stack is too small to earn a whole
                // coin.
                status = demand <= 0 ? STATUS_SATURATED : STATUS_TOO_FEW;
            }
        }
        properties.method_17391(P_STATUS, status);
        properties.method_17391(P_DEMAND, demand);
        setInt(P_PAYOUT, payout);
    }

    private static String itemId(class_1799 stack) {
        // The item's registry id string is the key for sold units, shared by quoting and selling.
        return class_7923.field_41178.method_10221(stack.method_7909()).toString();
    }

    @Override
    public boolean method_7604(class_1657 clicker, int id) {
        if (state == null) {
            return false;
        }
        // The first refresh makes the action use current prices, coins and buffer contents; the
        // second pushes its result into the properties.
        refreshServerData();
        if (id >= BUTTON_BUY && id < BUTTON_BUY + Catalog.SIZE) {
            buy(id - BUTTON_BUY, false);
        } else if (id >= BUTTON_BUY_STACK && id < BUTTON_BUY_STACK + Catalog.SIZE) {
            buy(id - BUTTON_BUY_STACK, true);
        } else if (id == BUTTON_SELL) {
            sell();
        } else if (id == BUTTON_RETURN) {
            Coins.give(clicker, sellInventory.method_5441(0));
        } else {
            // Unknown ids return here, skipping the second refresh.
            return false;
        }
        refreshServerData();
        return true;
    }

    private void buy(int index, boolean wholeStack) {
        List<Catalog.Entry> entries = state.catalog();
        if (index >= entries.size()) {
            return;
        }
        Catalog.Entry entry = entries.get(index);
        // A one-item stack of the entry's item supplies the maximum stack size and serves as the
        // template for what is given.
        class_1799 template = new class_1799(entry.item());
        if (template.method_7960()) {
            return;
        }
        // Full-stack buys take as many lots as fit in one stack, and at least one: a max of 64
        // with a lot of 16 gives 4 lots, and a lot of 100 gives 1.
        int lots = wholeStack ? Math.max(1, template.method_7914() / entry.lot()) : 1;
        // Caps the lots at what the coins cover: 50 coins at price 12 allow 4 lots.
        int affordable = Coins.count(player) / entry.price();
        lots = Math.min(lots, affordable);
        if (lots <= 0) {
            return;
        }
        // Items are given only if taking the coins succeeded.
        if (Coins.take(player, lots * entry.price())) {
            Coins.give(player, template, lots * entry.lot());
        }
    }

    private void sell() {
        // Recomputed so the status and payout match the buffer exactly as it is now.
        updateQuote();
        if (properties.method_17390(P_STATUS) != STATUS_OK) {
            return;
        }
        int payout = getInt(P_PAYOUT);
        class_1799 sold = sellInventory.method_5441(0);
        // Recording the count raises circulation, which lowers demand and payout for later sales
        // of that item.
        state.addSold(itemId(sold), sold.method_7947());
        Coins.give(player, payout);
    }

    @Override
    public void method_7595(class_1657 player) {
        super.method_7595(player);
        if (state != null) {
            // Unsold items in both the input slot and the buffer go back to the player instead of
            // vanishing with the handler.
            this.method_7607(player, inputInventory);
            Coins.give(player, sellInventory.method_5441(0));
        }
    }

    @Override
    public boolean method_7597(class_1657 player) {
        // Holds only while the player stays near a market table at the context position; with the
        // empty client context it yields true.
        return method_17695(context, player, ModContent.MARKET_TABLE);
    }

    @Override
    public class_1799 method_7601(class_1657 player, int slotIndex) {
        class_1735 slot = this.field_7761.get(slotIndex);
        if (!slot.method_7681()) {
            return class_1799.field_8037;
        }
        class_1799 stack = slot.method_7677();
        // The copy is returned to signal that something moved; returning empty tells the caller
        // nothing did.
        class_1799 original = stack.method_7972();
        if (slotIndex == SLOT_INPUT) {
            // Shift-clicking the input slot moves its stack into the player slots, filling from
            // the last one backwards.
            if (!method_7616(stack, FIRST_PLAYER_SLOT, FIRST_PLAYER_SLOT + PLAYER_SLOTS, true)) {
                return class_1799.field_8037;
            }
        } else if (slotIndex >= FIRST_PLAYER_SLOT) {
            // Shift-clicking a player slot feeds the buffer directly, capped by MAX_SELL.
            if (addToSell(stack) <= 0) {
                return class_1799.field_8037;
            }
        } else {
            return class_1799.field_8037;
        }
        // Clears the slot, or marks it changed so the reduced count syncs.
        if (stack.method_7960()) {
            slot.method_53512(class_1799.field_8037);
        } else {
            slot.method_7668();
        }
        return original;
    }

    // Full 32-bit int across two 16-bit property slots.

    private void setInt(int index, int value) {
        // Properties sync as 16-bit numbers, so the int goes out as its low half, then its high
        // half: 70000 becomes 4464 and 1.
        this.properties.method_17391(index, value & 0xFFFF);
        this.properties.method_17391(index + 1, (value >>> 16) & 0xFFFF);
    }

    private int getInt(int index) {
        // Masking both halves undoes sign extension on the synced shorts: 4464 | 1 << 16 gives
        // back 70000.
        return (this.properties.method_17390(index) & 0xFFFF) | ((this.properties.method_17390(index + 1) & 0xFFFF) << 16);
    }

    public long remainingTicks() {
        return getInt(P_REMAINING);
    }

    public int payout() {
        return getInt(P_PAYOUT);
    }

    public int demand() {
        // Demand and status each fit in one slot, since they range over 0 to 100 and 0 to 6.
        return this.properties.method_17390(P_DEMAND);
    }

    public int coins() {
        return getInt(P_COINS);
    }

    public int sellStatus() {
        return this.properties.method_17390(P_STATUS);
    }

    public int price(int index) {
        return this.properties.method_17390(P_PRICES + index);
    }

    public class_1799 sellStack() {
        return sellInventory.method_5438(0);
    }

    public class_1263 catalogInventory() {
        return catalogInventory;
    }
}
