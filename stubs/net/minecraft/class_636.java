// Stand-in for Minecraft 1.21.1's ClientPlayerInteractionManager (intermediary class_636): hands the client's
// clicks to the player's handler on the server, as the network would.
package net.minecraft;

public class class_636 {
    private final class_3222 serverPlayer;

    public class_636(class_3222 serverPlayer) {
        this.serverPlayer = serverPlayer;
    }

    public void method_2900(int syncId, int buttonId) {
        class_1703 handler = serverPlayer.currentScreenHandler;
        if (handler != null && handler.field_7763 == syncId && handler.method_7597(serverPlayer)
                && handler.method_7604(serverPlayer, buttonId)) {
            handler.method_7623();
        }
    }
}
