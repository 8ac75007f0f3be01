// Example start: does the host's part (the game stand-in in stubs/) to run the mod as a player meets it, and
// prints what happens.
package example;

import com.qualavex.market.screen.MarketScreenHandler;
import java.util.HashMap;
import java.util.Map;
import net.fabricmc.loader.ModLoader;
import net.minecraft.class_1703;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

public final class ExampleStart {

    private ExampleStart() {
    }

    public static void main(String[] args) throws Exception {
        System.out.println("Mods loaded: " + ModLoader.load(true));
        System.out.print("Functional tab:");
        class_1761.buildEntries(class_7706.field_40197).forEach(stack -> System.out.print(" " + stack.getName()));
        System.out.println();

        Map<String, class_2487> save = new HashMap<>();
        MinecraftServer server = new MinecraftServer(save);
        server.start();
        class_2338 pos = new class_2338(0, 64, 0);
        server.method_30002().setBlockState(pos, class_7923.field_41175
                .method_10223(class_2960.method_60655("goldencoinmarket", "market_table")).getDefaultState());
        class_3222 player = server.addPlayer();
        class_310 client = new class_310(player);
        player.method_31548().method_7398(new class_1799(item("qualavex:golden_coin"), 50));
        System.out.println("Using the Market Table: " + player.useBlock(pos));

        class_1703 handler = player.currentScreenHandler;
        MarketScreenHandler shown = (MarketScreenHandler) client.player.currentScreenHandler;
        System.out.println("Market open: " + handler.getClass().getSimpleName() + " #" + handler.field_7763
                + ", on the client " + client.currentScreen.getClass().getSimpleName());
        for (int i = 0; i < 20; i++) {
            System.out.printf("  lot %2d: %-44s for %d coins%n", i, shown.field_7761.get(i).method_7677(), shown.price(i));
        }
        for (int tick = 0; tick < 100; tick++) {
            server.tick();
            client.tick();
        }
        System.out.println("After 5 seconds, time of day " + server.method_30002().method_8532());

        handler.field_7761.get(MarketScreenHandler.SLOT_INPUT).method_53512(new class_1799(item("minecraft:iron_ingot"), 32));
        server.tick();
        client.tick();
        System.out.println("Frame of the market with 32 iron ingots in the sell slot:");
        client.render(0, 0).forEach(line -> System.out.println("  " + line));

        player.closeHandledScreen();
        server.save();
        System.out.println("Market closed; player's coins: " + player.method_31548().method_18861(item("qualavex:golden_coin"))
                + ", iron ingots back: " + player.method_31548().method_18861(item("minecraft:iron_ingot")));
        System.out.println("Saved: " + save.keySet());
    }

    private static class_1792 item(String id) {
        return class_7923.field_41178.method_10223(class_2960.method_60654(id));
    }
}
