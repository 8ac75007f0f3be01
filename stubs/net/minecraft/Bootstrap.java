// Stand-in for Minecraft 1.21.1's bootstrap of vanilla content: air, a small set of the game's items with the
// stack size, rarity, durability and recipe remainder the game gives them, the data component types, and a few
// of the game's crafting and smelting recipes. It also stands in for the mod that owns the currency: it
// registers qualavex:golden_coin.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class Bootstrap {
    public static final class_1792 AIR = new class_1792(new class_1792.class_1793());
    public static final class_2248 AIR_BLOCK = new class_2248(class_4970.class_2251.method_9637());
    private static final List<class_8786<?>> RECIPES = new ArrayList<>();

    private Bootstrap() {
    }

    static void registerContent() {
        // Air is the only block registered here, where the game registers one for each of its
        // blocks.
        class_2378.method_10230(class_7923.field_41175, class_2960.method_60656("air"), AIR_BLOCK);
        class_2378.method_10230(class_7923.field_41178, class_2960.method_60656("air"), AIR);
        // Each of these, blocks included, becomes a plain item, so its translation key reads
        // item.minecraft.torch where the game's block item gives block.minecraft.torch.
        for (String path : ("torch sand gravel glass paper bread oak_log spruce_log crimson_stem oak_planks stick"
                + " coal book leather redstone iron_ingot iron_block raw_iron gold_ingot emerald compass diamond"
                + " ghast_tear enchanting_table anvil chipped_anvil damaged_anvil netherite_scrap netherite_ingot"
                + " chest shulker_shell sugar_cane wheat apple glass_bottle clay terracotta dirt cobblestone bedrock"
                + " zombie_spawn_egg angler_pottery_sherd").split(" ")) {
            item(path, new class_1792.class_1793());
        }
        item("ender_pearl", new class_1792.class_1793().maxCount(16));
        item("bucket", new class_1792.class_1793().maxCount(16));
        class_1792 bucket = item("bucket");
        item("water_bucket", new class_1792.class_1793().maxCount(1).recipeRemainder(bucket));
        item("milk_bucket", new class_1792.class_1793().maxCount(1).recipeRemainder(bucket));
        item("honey_bottle", new class_1792.class_1793().maxCount(16).recipeRemainder(item("glass_bottle")));
        item("golden_apple", new class_1792.class_1793().rarity(class_1814.RARE));
        item("totem_of_undying", new class_1792.class_1793().maxCount(1).rarity(class_1814.UNCOMMON));
        item("nether_star", new class_1792.class_1793().rarity(class_1814.UNCOMMON));
        item("heart_of_the_sea", new class_1792.class_1793().rarity(class_1814.UNCOMMON));
        item("beacon", new class_1792.class_1793().rarity(class_1814.RARE));
        item("netherite_upgrade_smithing_template", new class_1792.class_1793().rarity(class_1814.UNCOMMON));
        item("coast_armor_trim_smithing_template", new class_1792.class_1793().rarity(class_1814.UNCOMMON));
        item("shulker_box", new class_1792.class_1793().maxCount(1));
        item("white_shulker_box", new class_1792.class_1793().maxCount(1));
        item("bundle", new class_1792.class_1793().maxCount(1));
        item("music_disc_cat", new class_1792.class_1793().maxCount(1).rarity(class_1814.RARE));
        item("music_disc_pigstep", new class_1792.class_1793().maxCount(1).rarity(class_1814.RARE));
        item("trident", new class_1792.class_1793().maxDamage(250).rarity(class_1814.EPIC));
        item("elytra", new class_1792.class_1793().maxDamage(432).rarity(class_1814.EPIC));
        item("diamond_sword", new class_1792.class_1793().maxDamage(1561));
        item("netherite_sword", new class_1792.class_1793().maxDamage(2031));
        class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("qualavex", "golden_coin"),
                new class_1792(new class_1792.class_1793()));

        // Only three of the game's data component types are registered here.
        class_2378.method_10230(class_7923.field_49658, class_2960.method_60656("container"), class_9331.CONTAINER);
        class_2378.method_10230(class_7923.field_49658, class_2960.method_60656("bundle_contents"), class_9331.BUNDLE_CONTENTS);
        class_2378.method_10230(class_7923.field_49658, class_2960.method_60656("enchantments"), class_9331.ENCHANTMENTS);

        // Ingredients in slot order; "-" is an empty slot, "x*n" is n slots of x.
        recipe("oak_planks", 4, "oak_log");
        // Each ingredient names one item; the game's recipes take item tags in places, such as any
        // planks for sticks or coal or charcoal for torches.
        recipe("stick", 4, "oak_planks*2");
        recipe("torch", 4, "coal stick");
        recipe("chest", 1, "oak_planks*4 - oak_planks*4");
        recipe("paper", 3, "sugar_cane*3");
        recipe("book", 1, "paper*3 leather");
        recipe("iron_block", 1, "iron_ingot*9");
        recipe("iron_ingot", 9, "iron_block");
        recipe("iron_ingot", 1, "raw_iron");
        recipe("bucket", 1, "iron_ingot - iron_ingot - iron_ingot -");
        recipe("anvil", 1, "iron_block*3 - iron_ingot - iron_ingot*3");
        recipe("glass", 1, "sand");
        recipe("glass_bottle", 3, "glass - glass - glass -");
        recipe("terracotta", 1, "clay");
        recipe("shulker_box", 1, "shulker_shell chest shulker_shell");
        recipe("bread", 1, "wheat*3");
        recipe("golden_apple", 1, "gold_ingot*4 apple gold_ingot*4");
        recipe("compass", 1, "- iron_ingot - iron_ingot redstone iron_ingot - iron_ingot -");
        recipe("netherite_ingot", 1, "netherite_scrap*4 gold_ingot*4");
        recipe("diamond_sword", 1, "diamond diamond stick");
    }

    private static class_1792 item(String path) {
        return class_7923.field_41178.method_10223(class_2960.method_60656(path));
    }

    private static void item(String path, class_1792.class_1793 settings) {
        class_2378.method_10230(class_7923.field_41178, class_2960.method_60656(path), new class_1792(settings));
    }

    private static void recipe(String result, int count, String ingredients) {
        class_2371<class_1856> slots = new class_2371<>();
        for (String token : ingredients.split(" ")) {
            String[] parts = token.split("\\*");
            for (int i = 0; i < (parts.length > 1 ? Integer.parseInt(parts[1]) : 1); i++) {
                slots.add(parts[0].equals("-") ? class_1856.EMPTY : class_1856.ofItems(item(parts[0])));
            }
        }
        // Ids are the result's path plus the recipe's index, so the iron block to ingots recipe is
        // iron_ingot_7, while the game's data pack names it iron_ingot_from_iron_block.
        class_2960 id = class_2960.method_60656(result + "_" + RECIPES.size());
        RECIPES.add(new class_8786<>(id, new Recipe(new class_1799(item(result), count), slots)));
    }

    /** The recipes a server loads from the vanilla data pack. */
    public static List<class_8786<?>> recipes() {
        return List.copyOf(RECIPES);
    }

    /** A crafting or smelting recipe: ingredients in slot order and the stack it makes. */
    private record Recipe(class_1799 result, class_2371<class_1856> ingredients) implements class_1860<Void> {

        @Override
        public class_1799 method_8110(class_7225.class_7874 registries) {
            return result;
        }

        @Override
        public class_2371<class_1856> method_8117() {
            return ingredients;
        }
    }
}
