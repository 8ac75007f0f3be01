package com.qualavex.market.market;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import net.minecraft.class_1792;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

/**
 * Генерация "ассортимента" магазина: 20 лотов в 4 tier'ах по 5.
 * <p>
 * Цены рассчитываются относительно базовой "ценности" предмета: чем больше
 * ценность — тем дороже. В состав ассортимента попадают только предметы, реально
 * зарегистрированные в реестре.
 */
public final class Catalog {
    /**
     * Slot order follows this enum's order, because tierOf maps slot index to tier by ordinal.
     * Reordering or inserting tiers changes which tier every stored slot belongs to.
     */
    public enum Tier {
        COMMON(2.5,  0xD8D8D8),
        RARE(3.0,    0x55AAFF),
        EPIC(3.5,    0xC77DFF),
        LEGENDARY(10.0,  0xFFAA00);

        public final double markup;
        public final int color;

        Tier(double markup, int color) {
            this.markup = markup;
            this.color = color;
        }

        public String translationKey() {
            return "gui.goldencoinmarket.tier." + name().toLowerCase(Locale.ROOT);
        }
    }

    public static final int ITEMS_PER_TIER = 5;
    /**
     * 4 tiers × 5 = 20 slots.
     */
    public static final int SIZE = Tier.values().length * ITEMS_PER_TIER;

    /** Версия формулы цен. */
    public static final int PRICING_VERSION = 2;

    /**
     * Один лот магазина.
     * <p>
     * Лоты пакетные: {@code lot} штук одного предмета покупаются за {@code price} монет целиком.
     * Так цена за одну штуку может быть дробной.
     */
    public record Entry(String itemId, int lot, int price) {
        public class_1792 item() {
            return class_7923.field_41178.method_10223(class_2960.method_60654(itemId));
        }
    }

    /** Кандидат в ассортимент: предмет и его ценность в монетах. */
    private record Candidate(String item, double value) {}

    // ---------------------------------------------------------------------
    // Списки кандидатов по tier'ам с ценностью одной штуки в монетах.
    // ---------------------------------------------------------------------
    private static final Map<Tier, List<Candidate>> POOLS = new EnumMap<>(Tier.class);

    static {
        // --- COMMON: базовые ресурсы ---
        add(Tier.COMMON, 0.03125, "torch", "sand", "gravel");
        add(Tier.COMMON, 0.041666666666666664, "bone_meal");
        add(Tier.COMMON, 0.0625, "arrow", "glass", "ladder", "sugar_cane", "clay_ball", "cookie");
        add(Tier.COMMON, 0.08333333333333333, "paper");
        add(Tier.COMMON, 0.1, "string", "flint");
        add(Tier.COMMON, 0.125, "bread", "baked_potato", "oak_log", "spruce_log", "birch_log", "cherry_log", "coal", "white_wool", "terracotta");
        add(Tier.COMMON, 0.16666666666666666, "leather");
        add(Tier.COMMON, 0.2, "cooked_beef", "cooked_porkchop");
        add(Tier.COMMON, 0.25, "book", "lantern", "pumpkin_pie");
        add(Tier.COMMON, 0.3333333333333333, "campfire");

        // --- RARE: редкие ресурсы и простые полезные вещи, до ~3 монет ---
        add(Tier.RARE, 0.08333333333333333,  "redstone");
        add(Tier.RARE, 0.125, "lapis_lazuli", "quartz", "glowstone_dust");
        add(Tier.RARE, 0.16666666666666666, "amethyst_shard", "prismarine_shard");
        add(Tier.RARE, 0.2,  "gunpowder");
        add(Tier.RARE, 0.25, "iron_ingot", "obsidian", "honey_bottle");
        add(Tier.RARE, 0.3333333333333333, "gold_ingot", "slime_ball", "golden_carrot");
        add(Tier.RARE, 0.5,  "ender_pearl", "blaze_rod", "experience_bottle", "lead", "shield", "glistering_melon_slice", "phantom_membrane");
        add(Tier.RARE, 0.75, "bucket");
        add(Tier.RARE, 1.0,  "emerald", "spyglass", "compass", "rabbit_foot");
        add(Tier.RARE, 1.5,  "clock");
        add(Tier.RARE, 2.0,  "iron_horse_armor");
        add(Tier.RARE, 3.0,  "name_tag", "saddle");

        // --- EPIC ---
        add(Tier.EPIC, 0.5, "crying_obsidian");
        add(Tier.EPIC, 1.0,  "trial_key", "armadillo_scute");
        add(Tier.EPIC, 1.5, "ender_eye", "breeze_rod");
        add(Tier.EPIC, 2.0, "ghast_tear");
        add(Tier.EPIC, 3.0,  "diamond", "golden_apple", "nautilus_shell", "turtle_scute", "dragon_breath", "ominous_trial_key", "jukebox");
        add(Tier.EPIC, 4.0, "echo_shard", "ender_chest", "creeper_head");
        add(Tier.EPIC, 6.0, "shulker_shell", "diamond_horse_armor");
        add(Tier.EPIC, 7.0, "enchanting_table");
        add(Tier.EPIC, 8.0, "ancient_debris", "sniffer_egg", "anvil");
        add(Tier.EPIC, 10.0,  "totem_of_undying", "netherite_scrap");
        add(Tier.EPIC, 12.0, "wither_skeleton_skull");

        // --- LEGENDARY: end game и уникальные предметы ---
        add(Tier.LEGENDARY, 5.0, "end_crystal");
        add(Tier.LEGENDARY, 12.0, "trident", "music_disc_pigstep", "music_disc_otherside");
        add(Tier.LEGENDARY, 13.0, "shulker_box");
        add(Tier.LEGENDARY, 16.0, "heart_of_the_sea");
        add(Tier.LEGENDARY, 20.0, "enchanted_golden_apple", "netherite_upgrade_smithing_template");
        add(Tier.LEGENDARY, 25.0, "dragon_head", "heavy_core");
        add(Tier.LEGENDARY, 27.0, "mace");
        add(Tier.LEGENDARY, 30.0, "nether_star");
        add(Tier.LEGENDARY, 32.0, "beacon");
        add(Tier.LEGENDARY, 40.0, "elytra", "conduit");
        add(Tier.LEGENDARY, 42.0, "netherite_ingot");
    }

    /** Удобные размеры лотов по возрастанию. Из них выбирается тот, что даёт самую точную цену. */
    private static final int[] NICE_LOTS = {1, 2, 3, 4, 5, 6, 8, 10, 12, 16, 20, 24, 32, 48, 64};

    private Catalog() {}

    private static void add(Tier tier, double value, String... items) {
        for (String item : items) {
            POOLS.computeIfAbsent(tier, ignored -> new ArrayList<>())
                .add(new Candidate("minecraft:" + item, value));
        }
    }

    /**
     * Slots 0–4 are COMMON, 5–9 RARE, 10–14 EPIC and 15–19 LEGENDARY. An index below 0 or at SIZE
     * or above throws ArrayIndexOutOfBoundsException.
     */
    public static Tier tierOf(int index) {
        return Tier.values()[index / ITEMS_PER_TIER];
    }

    public static List<Entry> generate(Random random) {
        List<Entry> entries = new ArrayList<>(SIZE);
        for (Tier tier : Tier.values()) {
            List<Candidate> pool = new ArrayList<>();
            for (Candidate candidate : POOLS.get(tier)) {
                // Only ids present in the registry enter the pool, so price() and Entry.item() are
                // never asked about a missing item.
                if (class_7923.field_41178.method_10250(class_2960.method_60654(candidate.item()))) {
                    pool.add(candidate);
                }
            }
            // A tier gives fewer than ITEMS_PER_TIER entries if it has fewer registered
            // candidates.
            for (int i = 0; i < ITEMS_PER_TIER && !pool.isEmpty(); i++) {
                // Removing the pick keeps one item from appearing twice within a tier.
                Candidate pick = pool.remove(random.nextInt(pool.size()));
                // Небольшой разброс ±10%, чтобы цены немного отличались между генерациями.
                double noise = 0.9 + random.nextDouble() * 0.2;
                entries.add(price(pick, tier.markup * noise));
            }
        }
        return entries;
    }

    /**
     * Переоценка существующего ассортимента под актуальную формулу цен — без перегенерации:
     * сохраняет сами предметы и их tier'ы, заново считает лот и цену. Лоты, чьих предметов
     * нет в списках tier'а, остаются без изменений.
     */
    public static List<Entry> reprice(List<Entry> old, Random random) {
        List<Entry> out = new ArrayList<>(old.size());
        for (int slot = 0; slot < old.size(); slot++) {
            Entry previous = old.get(slot);
            // The tier comes from the slot position, not from anything stored in the entry. Only
            // that tier's pool is searched.
            Tier tier = tierOf(slot);
            Candidate found = null;
            for (Candidate candidate : POOLS.get(tier)) {
                if (candidate.item().equals(previous.itemId())) {
                    found = candidate;
                    break;
                }
            }
            // Random is drawn only for matched entries, so unmatched slots do not change the
            // sequence for later ones.
            out.add(found == null ? previous
                : price(found, tier.markup * (0.9 + random.nextDouble() * 0.2)));
        }
        return out;
    }

    /**
     * Цена штуки = {@code value * multiplier}. Целым числом её не получить:
     * для огнива 0.1 * 2.5 = 0.25, а в формате "N штук за T монет" это значит, что 4 огнива
     * стоят целую монету. Поэтому берётся такой размер лота из {@code NICE_LOTS}, где общая цена
     * максимально близка к дробной стоимости.
     */
    private static Entry price(Candidate candidate, double multiplier) {
        // A lot never exceeds the item's stack limit. max(1) keeps lot 1 possible even if that
        // limit reads as 0.
        int stackSize = Math.max(1, class_7923.field_41178
            .method_10223(class_2960.method_60654(candidate.item()))
            .method_7882());
        double costPerItem = candidate.value() * multiplier;

        int bestLot = 1;
        // This fallback survives only if every lot gives a total below 1. That needs a cost per
        // item of about 1e-9 or less.
        int bestPrice = Math.max(1, (int) Math.ceil(costPerItem));
        double bestScore = Double.MAX_VALUE;
        for (int lot : NICE_LOTS) {
            if (lot > stackSize) {
                break;
            }
            double exact = lot * costPerItem;
            // Допуск 1e-9 гасит погрешность вычислений с плавающей точкой.
            int total = (int) Math.ceil(exact - 1e-9);
            if (total < 1) {
                continue;
            }
            // Relative overcharge. It is never meaningfully negative, because the total is rounded
            // up.
            double error = total / exact - 1.0;
            // Небольшой штраф за размер лота: при близкой ошибке выигрывает меньший лот.
            double score = error + 0.004 * lot;
            if (score < bestScore) {
                bestScore = score;
                bestLot = lot;
                bestPrice = total;
            }
        }
        // Lot is between 1 and the stack limit. Price is at least 1.
        return new Entry(candidate.item(), bestLot, bestPrice);
    }
}
