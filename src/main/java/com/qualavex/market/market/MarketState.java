package com.qualavex.market.market;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.class_18;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_7225;
import net.minecraft.server.MinecraftServer;

/** Estado del mercado guardado en el mapa principal del mundo. */
public class MarketState extends class_18 {
    public static final long PERIOD = 96000; // 80 minutos
    private static final int NBT_COMPOUND = 10;
    private static final class_18.class_8645<MarketState> TYPE =
            new class_18.class_8645<>(MarketState::new, MarketState::fromNbt, null);

    private long periodStart = Long.MIN_VALUE;
    private List<Catalog.Entry> catalog = new ArrayList<>();

    /** Unidades vendidas por ítem, con recuperación exponencial. */
    private final Map<String, Double> sold = new HashMap<>();

    private int version;
    private int pricingVersion = Catalog.PRICING_VERSION;
    private final Random random = new Random();

    public static MarketState get(MinecraftServer server) {
        return server.method_30002().method_17983()
                .method_17924(TYPE, "goldencoinmarket");
    }

    public void update(long now) {
        // A stored catalog whose size differs from Catalog.SIZE is regenerated, and the period
        // restarts. This is checked before migration; regenerate() also sets the current pricing version.
        if (periodStart == Long.MIN_VALUE || catalog.size() != Catalog.SIZE) {
            periodStart = now;
            regenerate();
        } else if (pricingVersion != Catalog.PRICING_VERSION) {
            // Migración de precios del catálogo existente.
            catalog = Catalog.reprice(catalog, random);
            pricingVersion = Catalog.PRICING_VERSION;
            version++;
            method_80();
        } else if (now < periodStart) {
            // El tiempo retrocedió: se reinicia el inicio del período.
            periodStart = now;
            method_80();
        } else if (now - periodStart >= PERIOD) {
            // Only whole periods are added, so the period phase is kept. With periodStart 0 and
            // now 200000, periods is 2, periodStart becomes 192000, and sold is multiplied by
            // 0.25.
            long periods = (now - periodStart) / PERIOD;
            periodStart += periods * PERIOD;
            // Recuperación exponencial: cada período reduce a la mitad lo vendido,
            // con tope de 30 períodos.
            recoverPrices((int) Math.min(periods, 30));
            regenerate();
        }
    }

    /** Ticks restantes del período, limitados a la duración del período. */
    public long remainingTicks(long now) {
        if (periodStart == Long.MIN_VALUE) {
            return PERIOD;
        }
        return Math.max(0, Math.min(PERIOD, (periodStart + PERIOD) - now));
    }

    public List<Catalog.Entry> catalog() {
        // This is a read-only view of the current list. After a regenerate, an older view still
        // shows the old catalog.
        return Collections.unmodifiableList(catalog);
    }

    public int version() {
        // Incremented whenever the catalog is replaced. It isn't written in method_75, so a loaded
        // state counts from 0.
        return version;
    }

    public double soldUnits(String itemId) {
        return sold.getOrDefault(itemId, 0.0);
    }

    /** Acumula unidades vendidas (pueden ser fracciones). */
    public void addSold(String itemId, double amount) {
        sold.merge(itemId, amount, Double::sum);
        method_80();
    }

    private void regenerate() {
        catalog = Catalog.generate(random);
        pricingVersion = Catalog.PRICING_VERSION;
        version++;
        method_80();
    }

    private void recoverPrices(int periods) {
        double factor = Math.pow(0.5, periods);
        sold.replaceAll((id, amount) -> amount * factor);
        // For example, 10 units after two periods becomes 2.5 and is kept, while 3 units becomes
        // 0.75 and is removed.
        sold.values().removeIf(amount -> amount < 1.0);
    }

    @Override
    public class_2487 method_75(class_2487 nbt, class_7225.class_7874 registries) {
        nbt.method_10544("PeriodStart", periodStart);
        nbt.method_10569("PricingVersion", pricingVersion);
        class_2499 entries = new class_2499();
        for (Catalog.Entry entry : catalog) {
            class_2487 tag = new class_2487();
            tag.method_10582("Item", entry.itemId());
            tag.method_10569("Lot", entry.lot());
            tag.method_10569("Price", entry.price());
            entries.add(tag);
        }
        nbt.method_10566("Catalog", entries);

        class_2487 soldTag = new class_2487();
        sold.forEach(soldTag::method_10549);
        nbt.method_10566("Sold", soldTag);
        return nbt;
    }

    private static MarketState fromNbt(class_2487 nbt, class_7225.class_7874 registries) {
        MarketState state = new MarketState();
        state.periodStart = nbt.method_10545("PeriodStart")
                ? nbt.method_10537("PeriodStart") : Long.MIN_VALUE;
        // Mundos existentes conservan el catálogo; se repricea de forma perezosa en update().
        state.pricingVersion = nbt.method_10545("PricingVersion")
                ? nbt.method_10550("PricingVersion")
                : 1;
        class_2499 entries = nbt.method_10554("Catalog", NBT_COMPOUND);
        for (int i = 0; i < entries.size(); i++) {
            class_2487 tag = entries.method_10602(i);
            state.catalog.add(new Catalog.Entry(
                    tag.method_10558("Item"),
                    Math.max(1, tag.method_10550("Lot")),
                    Math.max(1, tag.method_10550("Price"))));
        }
        class_2487 soldTag = nbt.method_10562("Sold");
        for (String id : soldTag.method_10541()) {
            state.sold.put(id, soldTag.method_10574(id));
        }
        return state;
    }
}
