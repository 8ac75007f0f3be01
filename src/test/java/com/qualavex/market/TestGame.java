package com.qualavex.market;

import com.qualavex.market.market.MarketState;
import com.qualavex.market.registry.ModContent;
import com.qualavex.market.screen.MarketScreenHandler;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.loader.ModLoader;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

/**
 * The mod as the game runs it: loaded once through its fabric.mod.json, then for each test a started server
 * with a Market Table placed and a player on a client.
 */
public final class TestGame {
    public static final class_2338 TABLE = new class_2338(0, 64, 0);

    static {
        try {
            ModLoader.load(true);
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public final Map<String, class_2487> save;
    public final MinecraftServer server;
    public final class_3222 player;
    public final class_310 client;

    public TestGame() {
        this(new HashMap<>());
    }

    public TestGame(Map<String, class_2487> save) {
        this.save = save;
        server = new MinecraftServer(save);
        server.start();
        server.method_30002().setBlockState(TABLE, ModContent.MARKET_TABLE.getDefaultState());
        player = server.addPlayer();
        client = new class_310(player);
    }

    public MarketScreenHandler open() {
        player.useBlock(TABLE);
        return handler();
    }

    /** The server's handler of the open market. */
    public MarketScreenHandler handler() {
        return (MarketScreenHandler) player.currentScreenHandler;
    }

    /** The client's handler, which holds what the server synced. */
    public MarketScreenHandler shown() {
        return (MarketScreenHandler) client.player.currentScreenHandler;
    }

    public MarketState state() {
        return MarketState.get(server);
    }

    /** A button click sent from the client, as the screen sends it. */
    public void press(int button) {
        client.field_1761.method_2900(shown().field_7763, button);
    }

    public void ticks(int count) {
        for (int i = 0; i < count; i++) {
            server.tick();
            client.tick();
        }
    }

    /** Puts the stack into the market's sell slot and lets a tick quote it. */
    public void putInSellSlot(class_1799 stack) {
        handler().field_7761.get(MarketScreenHandler.SLOT_INPUT).method_53512(stack);
        ticks(1);
    }

    public void give(String id, int count) {
        player.method_31548().method_7398(stack(id, count));
    }

    public int count(String id) {
        return player.method_31548().method_18861(item(id));
    }

    public static class_1792 item(String id) {
        return class_7923.field_41178.method_10223(class_2960.method_60654(id));
    }

    public static class_1799 stack(String id, int count) {
        return new class_1799(item(id), count);
    }
}
