// Stand-in for Minecraft 1.21.1's MinecraftServer: an overworld on a save, the vanilla recipes, its players,
// and what the host does to drive a mod: start, ticks, data-pack reloads and saving.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.Bootstrap;
import net.minecraft.class_1703;
import net.minecraft.class_1863;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5455;
import net.minecraft.class_6860;

public class MinecraftServer {
    private final class_5455.class_6890 registryManager = new class_5455.class_6890() { };
    private final class_1863 recipeManager = new class_1863();
    private final class_3218 overworld;
    public final List<class_3222> players = new ArrayList<>();

    /** A server on the save, which holds each saved state's data by id. */
    public MinecraftServer(Map<String, class_2487> save) {
        this.overworld = new class_3218(this, save);
        Bootstrap.recipes().forEach(recipeManager::add);
    }

    public void start() {
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(this);
    }

    /** One tick: time goes on, each open handler is closed when it can't be used or else synced, then END_SERVER_TICK. */
    public void tick() {
        overworld.setTimeOfDay(overworld.method_8532() + 1);
        for (class_3222 player : players) {
            class_1703 handler = player.currentScreenHandler;
            if (handler != null && !handler.method_7597(player)) {
                player.closeHandledScreen();
            } else if (handler != null) {
                handler.method_7623();
            }
        }
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }

    /** As /reload does; a failed reload keeps the data it had. */
    public void reloadDataPacks(boolean success) {
        ServerLifecycleEvents.END_DATA_PACK_RELOAD.invoker().endDataPackReload(this, new class_6860() { }, success);
    }

    public class_3222 addPlayer() {
        class_3222 player = new class_3222(overworld);
        players.add(player);
        return player;
    }

    public void save() {
        overworld.method_17983().save();
    }

    public class_1863 method_3772() {
        return recipeManager;
    }

    public class_3218 method_30002() {
        return overworld;
    }

    public class_5455.class_6890 method_30611() {
        return registryManager;
    }
}
