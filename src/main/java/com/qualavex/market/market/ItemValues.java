/*
 * Builds a table of base values for items and turns it into sale prices. rebuild walks the item
 * registry and locks the coin and unsellable vanilla paths to zero. It seeds vanilla paths from
 * FIXED or from suffix and prefix rules, then spreads the cheapest ingredient costs through
 * crafting recipes. Container rules and rarity fallbacks fill the remaining gaps around a second
 * recipe pass. The result is published in one write as an immutable snapshot. baseValue,
 * isSellable, unitValue, zeroAt and payout read that snapshot, so they return 0 until rebuild has
 * run.
 */
package com.qualavex.market.market;

import com.qualavex.market.QualaVexMarket;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1856;
import net.minecraft.class_1860;
import net.minecraft.class_1890;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.minecraft.class_9276;
import net.minecraft.class_9288;
import net.minecraft.class_9331;
import net.minecraft.server.MinecraftServer;

/** Calcula los valores base de los objetos a partir de valores fijos y recetas. */
public final class ItemValues {
    private ItemValues() {}

    /**
     * Indexed by the rarity ordinal that fallback reads from a fresh stack. Ordinals beyond the
     * end are clamped to the last entry, 5.0.
     */
    private static final double[] RARITY_FALLBACK = {0.03125, 0.5, 2.0, 5.0};

    /**
     * The coin is locked to zero in rebuild, and isSellable also rejects it by id, so it is never
     * sold.
     */
    private static final class_2960 COIN_ID =
            class_2960.method_60655("qualavex", "golden_coin");

    /**
     * Keys are paths without a namespace, and rebuild consults them only for items in the
     * minecraft namespace.
     */
    private static final Map<String, Double> FIXED = new HashMap<>();
    /**
     * Paths listed here are locked to 0.0 in rebuild, along with any path ending in _spawn_egg or
     * starting with infested_.
     */
    private static final Set<String> NOT_SELLABLE = new HashSet<>();

    static {
        // Runs at class load, before rebuild can read FIXED or NOT_SELLABLE.
        fixed(0.015625,
                "dirt", "coarse_dirt", "rooted_dirt", "netherrack", "snowball",
                "cobblestone", "cobbled_deepslate");
        fixed(0.03125,
                "sand", "red_sand", "gravel", "stone", "deepslate", "granite",
                "diorite", "andesite", "tuff", "calcite", "blackstone", "basalt",
                "mud", "grass_block", "podzol", "mycelium", "moss_block", "end_stone",
                "soul_sand", "soul_soil", "magma_block", "dripstone_block",
                "pointed_dripstone", "ice", "clay");
        fixed(0.0625,
                "clay_ball", "terracotta", "packed_ice", "sculk", "glow_lichen");
        fixed(0.25, "obsidian");
        fixed(0.5, "crying_obsidian");

        fixed(0.015625, "wheat_seeds", "beetroot_seeds", "melon_seeds", "pumpkin_seeds", "poisonous_potato");
        fixed(0.03125, "vine", "kelp", "seagrass");
        fixed(0.041666666666666664, "bamboo", "sweet_berries", "melon_slice");
        fixed(0.0625, "wheat", "carrot", "potato", "sugar_cane", "cactus", "glow_berries",
                "cocoa_beans", "lily_pad");
        fixed(0.08333333333333333, "beetroot", "nether_wart", "chorus_fruit");
        fixed(0.125, "brown_mushroom", "red_mushroom", "crimson_fungus", "warped_fungus");
        fixed(0.16666666666666666, "apple");
        fixed(0.25, "pumpkin", "melon");
        fixed(0.041666666666666664, "rotten_flesh");
        fixed(0.08333333333333333, "bone", "feather");
        fixed(0.1, "string", "chicken", "flint");
        fixed(0.125, "egg", "beef", "porkchop", "mutton", "rabbit", "cod", "ink_sac", "white_wool");
        fixed(0.16666666666666666, "leather", "rabbit_hide", "salmon", "tropical_fish",
                "pufferfish", "spider_eye", "prismarine_shard");
        fixed(0.2, "gunpowder");
        fixed(0.25, "glow_ink_sac", "honeycomb", "honey_bottle", "prismarine_crystals");
        fixed(0.3333333333333333, "slime_ball");
        fixed(0.5, "ender_pearl", "blaze_rod", "phantom_membrane", "magma_cream", "experience_bottle", "goat_horn");
        fixed(1.0, "rabbit_foot", "armadillo_scute", "trial_key", "ominous_bottle",
                "disc_fragment_5", "chainmail_helmet", "chainmail_chestplate",
                "chainmail_leggings", "chainmail_boots");
        fixed(1.5, "breeze_rod");
        fixed(2.0, "ghast_tear", "skeleton_skull", "zombie_head", "iron_horse_armor");
        fixed(3.0, "nautilus_shell", "turtle_scute", "ominous_trial_key",
                "dragon_breath", "name_tag", "saddle", "golden_horse_armor");
        fixed(4.0, "echo_shard", "creeper_head", "piglin_head");
        fixed(6.0, "shulker_shell", "diamond_horse_armor");
        fixed(8.0, "sniffer_egg");
        fixed(10.0, "totem_of_undying");
        fixed(12.0, "wither_skeleton_skull", "trident");
        fixed(16.0, "heart_of_the_sea");
        fixed(20.0, "enchanted_golden_apple", "netherite_upgrade_smithing_template");
        fixed(25.0, "dragon_head", "heavy_core");
        fixed(30.0, "nether_star");
        fixed(40.0, "elytra");
        fixed(50.0, "dragon_egg");

        fixed(0.08333333333333333, "raw_copper", "copper_ingot", "redstone");
        fixed(0.125, "coal", "lapis_lazuli", "quartz", "glowstone_dust");
        fixed(0.16666666666666666, "amethyst_shard");
        fixed(0.25, "raw_iron", "iron_ingot");
        fixed(0.3333333333333333, "raw_gold", "gold_ingot");
        fixed(1.0, "emerald");
        fixed(3.0, "diamond");
        fixed(8.0, "ancient_debris");
        fixed(10.0, "netherite_scrap");

        fixed(0.125, "coal_ore", "deepslate_coal_ore", "nether_quartz_ore");
        fixed(0.25, "copper_ore", "deepslate_copper_ore", "iron_ore", "deepslate_iron_ore");
        fixed(0.3333333333333333, "gold_ore", "deepslate_gold_ore", "nether_gold_ore",
                "redstone_ore", "deepslate_redstone_ore");
        fixed(0.5, "lapis_ore", "deepslate_lapis_ore");
        fixed(1.0, "emerald_ore", "deepslate_emerald_ore");
        fixed(3.0, "diamond_ore", "deepslate_diamond_ore");

        fixed(6.0, "music_disc_relic");
        fixed(12.0, "music_disc_pigstep", "music_disc_otherside", "music_disc_creator");

        NOT_SELLABLE.addAll(List.of(
                "air", "bedrock", "barrier", "light", "structure_void", "structure_block",
                "jigsaw", "command_block", "chain_command_block", "repeating_command_block",
                "command_block_minecart", "debug_stick", "knowledge_book", "spawner",
                "trial_spawner", "vault", "end_portal_frame", "reinforced_deepslate",
                "petrified_oak_slab", "player_head", "budding_amethyst",
                "farmland", "dirt_path", "frogspawn"));
    }

    /**
     * Each path maps to the given value. A path passed again in a later call overwrites the
     * earlier value.
     */
    private static void fixed(double value, String... paths) {
        for (String path : paths) {
            FIXED.put(path, value);
        }
    }

    /** Receta simplificada: resultado, cantidad y alternativas por ingrediente. */
    private record SimpleRecipe(class_1792 result, int count, List<List<class_1792>> ingredients) {}

    /**
     * zeroAt multiplies this by the item's maximum stack size.
     */
    public static final double STACKS_TO_ZERO = 16.0;

    /** Factor de depreciación del equipo usado. */
    private static final double USED_GEAR_FACTOR = 0.5;

    /** Plusvalía por nivel de encantamiento. */
    private static final double PER_ENCHANT_LEVEL = 0.5;

    /**
     * Starts empty, so baseValue gives 0 for every item until the first rebuild. Each rebuild
     * replaces the whole map in one write, so readers never see a half-built table.
     */
    private static volatile Map<class_1792, Double> values = Map.of();

    public static void rebuild(MinecraftServer server) {
        Map<class_1792, Double> map = new HashMap<>();
        Set<class_1792> locked = new HashSet<>();

        for (class_1792 item : class_7923.field_41178) {
            class_2960 id = class_7923.field_41178.method_10221(item);
            // Checked before the namespace test, because the coin's namespace is not minecraft.
            if (id.equals(COIN_ID)) {
                locked.add(item);
                continue;
            }
            // Items from other namespaces get no seed value here. They can still be priced later
            // by recipes or by the rarity fallback.
            if (!id.method_12836().equals("minecraft")) {
                continue;
            }
            String path = id.method_12832();
            if (NOT_SELLABLE.contains(path) || path.endsWith("_spawn_egg")
                    || path.startsWith("infested_")) {
                locked.add(item);
                continue;
            }

            // Suffix and prefix rules apply only when FIXED has no entry, and the first match
            // wins. For example, an unlisted music_disc_ path gets 2.0, while music_disc_relic
            // keeps its fixed 6.0.
            Double value = FIXED.get(path);
            if (value == null) {
                if (path.endsWith("_log") || path.endsWith("_stem")) {
                    value = 0.125;
                } else if (path.startsWith("music_disc_")) {
                    value = 2.0;
                } else if (path.endsWith("_smithing_template")) {
                    value = 4.0;
                } else if (path.endsWith("_pottery_sherd")) {
                    value = 1.0;
                }
            }
            if (value != null) {
                map.put(item, value);
            }
        }

        // collectRecipes drops recipes whose result is locked, so propagation can never give a
        // locked item a value.
        List<SimpleRecipe> recipes = collectRecipes(server, locked);
        Set<class_1792> recipeTargets = new HashSet<>();
        for (SimpleRecipe r : recipes) recipeTargets.add(r.result());

        // The first pass works only from the seeded values, so the container rules below can use
        // derived values for bucket, book, anvil and similar items.
        propagate(recipes, map, locked);
        applyContainerRules(map, locked);

        // Only items that are not recipe results get a fallback now. propagate only lowers an
        // existing value, so a fallback placed on a result would hide any more expensive recipe
        // cost.
        for (class_1792 item : class_7923.field_41178) {
            if (!locked.contains(item) && !map.containsKey(item)) {
                // Los targets de receta se dejan sin valor hasta la segunda pasada de propagación.
                if (recipeTargets.contains(item)) continue;
                map.put(item, fallback(item));
            }
        }

        // Segunda pasada: intenta derivar targets de receta desde ingredientes ya tasados.
        propagate(recipes, map, locked);

        // Anything still unpriced after the second pass falls back to its rarity value.
        for (class_1792 item : class_7923.field_41178) {
            if (!locked.contains(item) && !map.containsKey(item)) {
                // Lo que sigue sin valor recibe el valor por rareza.
                map.put(item, fallback(item));
            }
        }

        // Written last, so every locked item reads as 0.0 and isSellable rejects it.
        for (class_1792 item : locked) {
            map.put(item, 0.0);
        }
        values = Map.copyOf(map);
        // The count includes the locked items stored at 0.0.
        QualaVexMarket.LOGGER.info("Valores calculados para {} objetos ({} recetas)",
                map.size(), recipes.size());
    }

    /**
     * Reduces each recipe to its result item, output count and one list of alternative items per
     * slot.
     */
    private static List<SimpleRecipe> collectRecipes(MinecraftServer server, Set<class_1792> locked) {
        List<SimpleRecipe> recipes = new ArrayList<>();
        for (var holder : server.method_3772().method_8126()) {
            // A RuntimeException while reading one recipe drops only that recipe.
            try {
                class_1860<?> recipe = holder.comp_1933();
                // A null or empty result, or a locked one, discards the recipe.
                class_1799 result = recipe.method_8110(server.method_30611());
                if (result == null || result.method_7960() || locked.contains(result.method_7909())) continue;

                List<List<class_1792>> ingredients = new ArrayList<>();
                boolean usable = true;
                for (class_1856 ingredient : recipe.method_8117()) {
                    // Ingredients flagged by method_8103 are skipped and add nothing to the cost.
                    if (ingredient.method_8103()) continue;
                    List<class_1792> options = new ArrayList<>();
                    for (class_1799 stack : ingredient.method_8105()) {
                        if (!stack.method_7960()) options.add(stack.method_7909());
                    }
                    if (options.isEmpty()) {
                        // Ingrediente sin alternativas: la receta se descarta.
                        usable = false;
                        break;
                    }
                    ingredients.add(options);
                }
                // A recipe left with no ingredients is discarded, so no item is derived at zero
                // cost.
                if (usable && !ingredients.isEmpty()) {
                    recipes.add(new SimpleRecipe(result.method_7909(), result.method_7947(), ingredients));
                }
            } catch (RuntimeException ignored) {
            }
        }
        return recipes;
    }

    /**
     * Relaxes recipe costs for up to 40 passes and stops early when a pass changes nothing. A
     * result is set only when it has no value or when the new cost is lower, so values only fall
     * and cycles cannot raise them. For example, eight slots at 0.03125 with a count of 1 give
     * 0.25; with a count of 4 they give 0.0625.
     */
    private static void propagate(List<SimpleRecipe> recipes, Map<class_1792, Double> map, Set<class_1792> locked) {
        for (int pass = 0; pass < 40; pass++) {
            boolean changed = false;
            for (SimpleRecipe recipe : recipes) {
                double total = 0.0;
                boolean known = true;
                for (List<class_1792> options : recipe.ingredients()) {
                    // MAX_VALUE is a sentinel for a slot that has no priced, unlocked option.
                    double best = Double.MAX_VALUE;
                    for (class_1792 ingredient : options) {
                        Double ingredientValue = map.get(ingredient);
                        // Locked ingredients are ignored, so a slot made only of locked items
                        // leaves the recipe unknown.
                        if (ingredientValue == null || locked.contains(ingredient)) continue;
                        double net = ingredientValue;
                        class_1792 remainder = ingredient.method_7858();
                        // The value of the remainder item is subtracted, and the net is clamped at
                        // 0. An ingredient at 0.5 with a remainder at 0.1875 nets 0.3125.
                        if (remainder != null) net -= map.getOrDefault(remainder, 0.0);
                        best = Math.min(best, Math.max(0.0, net));
                    }
                    // One unpriced slot skips the whole recipe for this pass. It can succeed on a
                    // later pass once that slot's ingredients get values.
                    if (best == Double.MAX_VALUE) {
                        known = false;
                        break;
                    }
                    total += best;
                }
                if (!known) continue;
                // The count is clamped to at least 1, so a zero count cannot divide by zero.
                double perItem = total / Math.max(1, recipe.count());
                Double current = map.get(recipe.result());
                // The 1e-9 margin keeps floating-point noise from counting as a change and forcing
                // all 40 passes.
                if (current == null || perItem < current - 1e-9) {
                    map.put(recipe.result(), perItem);
                    changed = true;
                }
            }
            if (!changed) break;
        }
    }

    /**
     * Fórmulas manuales por contenedor/contenido para objetos vanilla,
     * siguiendo la convención vanilla de nombres.
     */
    private static void applyContainerRules(Map<class_1792, Double> map, Set<class_1792> locked) {
        // valueOf yields 0.0 for a missing source. That 0.0 is then stored for the derived item,
        // which keeps it out of both fallback passes.
        double bucket = valueOf(map, "bucket");
        double glassBottle = valueOf(map, "glass_bottle");
        double book = valueOf(map, "book");
        double ingot = valueOf(map, "netherite_ingot");
        double upgrade = valueOf(map, "netherite_upgrade_smithing_template");
        double shulker = valueOf(map, "shulker_box");
        double anvil = valueOf(map, "anvil");
        for (class_1792 item : class_7923.field_41178) {
            // Only items still unpriced after the first propagation are considered, and the first
            // matching branch wins.
            if (locked.contains(item) || map.containsKey(item)) continue;
            class_2960 id = class_7923.field_41178.method_10221(item);
            if (!id.method_12836().equals("minecraft")) continue;
            String p = id.method_12832();
            if (p.endsWith("_shulker_box")) {
                map.put(item, shulker);
            } else if (p.equals("chipped_anvil")) {
                // If anvil is 3.0, chipped_anvil gets 2.0 and damaged_anvil gets 1.0.
                map.put(item, anvil * 2.0 / 3.0);
            } else if (p.equals("damaged_anvil")) {
                map.put(item, anvil / 3.0);
            } else if (p.endsWith("_bucket")) {
                map.put(item, bucket);
            } else if (p.equals("potion") || p.equals("splash_potion") || p.equals("lingering_potion")) {
                map.put(item, glassBottle);
            } else if (p.equals("enchanted_book")) {
                map.put(item, book);
            } else if (p.startsWith("netherite_")) {
                Double diamond = map.get(class_7923.field_41178.method_10223(
                        class_2960.method_60656("diamond_" + p.substring("netherite_".length()))));
                if (diamond != null && diamond > 0.0) {
                    map.put(item, diamond + ingot + upgrade);
                }
            }
        }
    }

    private static double valueOf(Map<class_1792, Double> map, String path) {
        return map.getOrDefault(class_7923.field_41178.method_10223(class_2960.method_60656(path)), 0.0);
    }

    /**
     * Builds a one-item stack only to read its rarity ordinal, clamped into the table's range.
     */
    private static double fallback(class_1792 item) {
        class_1799 stack = new class_1799(item);
        int rarity = stack.method_7932().ordinal();
        return RARITY_FALLBACK[Math.max(0, Math.min(rarity, RARITY_FALLBACK.length - 1))];
    }

    /** Valor base por unidad; 0 para objetos no vendibles. */
    public static double baseValue(class_1792 item) {
        // A missing entry means the item was absent at the last rebuild, or that no rebuild has
        // run yet.
        Double value = values.get(item);
        return value == null ? 0.0 : value;
    }

    /** Vendible si tiene valor base positivo y no es la Golden Coin. */
    public static boolean isSellable(class_1799 stack) {
        class_1792 item = stack.method_7909();
        return !class_7923.field_41178.method_10221(item).equals(COIN_ID) && baseValue(item) > 0;
    }

    /** Precio unitario de un stack: valor base, depreciación por uso y plusvalía por encantado. */
    public static double unitValue(class_1799 stack) {
        double base = baseValue(stack.method_7909());
        if (base <= 0) {
            return 0.0;
        }
        // Applies only when method_7963 is true and the maximum damage is positive. Even an
        // undamaged item is halved. With base 3.0, maximum 250 and damage 50: 3.0 × 0.5 × 200 /
        // 250 = 1.2.
        if (stack.method_7963() && stack.method_7936() > 0) {
            base *= USED_GEAR_FACTOR * (stack.method_7936() - stack.method_7919())
                    / stack.method_7936();
        }
        // Every enchantment level adds a flat 0.5, whatever the base. Levels 3 and 1 add 2.0.
        var enchants = class_1890.method_57532(stack);
        int levels = 0;
        for (var entry : enchants.method_57534()) {
            levels += entry == null ? 0 : enchants.method_57536(entry);
        }
        return base + levels * PER_ENCHANT_LEVEL;
    }

    /** Indica si el stack lleva contenido (contenedor o bolsa). */
    public static boolean hasContents(class_1799 stack) {
        // Looks up component types by id. Returns true if the container component holds at least
        // one entry, or if the bundle component exists and method_57429 is false.
        class_9331<?> container = class_7923.field_49658.method_10223(class_2960.method_60656("container"));
        if (container != null
                && stack.method_57824(container) instanceof class_9288 contents
                && contents.method_59714().iterator().hasNext()) {
            return true;
        }
        class_9331<?> bundle = class_7923.field_49658.method_10223(class_2960.method_60656("bundle_contents"));
        return bundle != null && stack.method_57824(bundle) instanceof class_9276 contents && !contents.method_57429();
    }

    /**
     * Capacidad de absorber ventas antes del corte del mercado: 16 stacks
     * del tamaño máximo del ítem.
     */
    public static double zeroAt(class_1799 stack) {
        // A maximum stack of 64 gives 1024 units; an item that cannot stack gives 16.
        return STACKS_TO_ZERO * Math.max(1, stack.method_7914());
    }

    /**
     * Integral exacta del descuento lineal sobre d ∈ [a, b]: la magnitud de
     * un lote se calcula por integración, no multiplicando por el inicio.
     */
    public static double payout(double factor, double a, int amount, double zeroAt) {
        // Integrates factor × (1 − d / zeroAt) from start to end, clamped at zeroAt. With factor
        // 1, zeroAt 1024 and 64 units from 0, the payout is 64 − 4096 / 2048 = 62. The same 64
        // units from 1000 pay only 24 − 48576 / 2048 = 0.28125.
        double start = Math.min(a, zeroAt);
        double end = Math.min(a + amount, zeroAt);
        // A non-positive amount, a start already at or beyond zeroAt, or a non-positive factor
        // pays nothing.
        if (end <= start || factor <= 0.0) {
            return 0.0;
        }
        return factor * (end - start - (end * end - start * start) / (2.0 * zeroAt));
    }
}
