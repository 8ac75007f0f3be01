// Stand-in for Minecraft 1.21.1's Entity (intermediary class_1297).
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1297 {
    protected final class_1937 world;
    private boolean alive = true;

    public class_1297(class_1937 world) {
        this.world = world;
    }

    /** The server of the entity's world; null on a client. */
    public MinecraftServer method_5682() {
        return world instanceof class_3218 serverWorld ? serverWorld.getServer() : null;
    }

    public boolean method_5805() {
        return alive;
    }

    public void kill() {
        alive = false;
    }
}
