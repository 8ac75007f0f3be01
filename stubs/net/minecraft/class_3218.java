// Stand-in for Minecraft 1.21.1's ServerWorld (intermediary class_3218): a server's world with its saved states.
package net.minecraft;

import java.util.Map;
import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private final MinecraftServer server;
    private final class_26 persistentStateManager;

    public class_3218(MinecraftServer server, Map<String, class_2487> save) {
        super(false);
        this.server = server;
        this.persistentStateManager = new class_26(save, server.method_30611());
    }

    public MinecraftServer getServer() {
        return server;
    }

    public class_26 method_17983() {
        return persistentStateManager;
    }
}
