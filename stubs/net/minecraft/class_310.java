// Stand-in for Minecraft 1.21.1's MinecraftClient (intermediary class_310): a client attached to a server player,
// with its own player, the open screen, and a window of 427x240 scaled pixels.
package net.minecraft;

import java.util.List;

public class class_310 {
    public final class_636 field_1761;
    public final class_1657 player = new class_1657(null);
    public final class_327 textRenderer = new class_327();
    private final class_1144 soundManager = new class_1144();
    public class_437 currentScreen;

    public class_310(class_3222 serverPlayer) {
        this.field_1761 = new class_636(serverPlayer);
        serverPlayer.client = this;
    }

    public class_1144 method_1483() {
        return soundManager;
    }

    /** Opens the screen the server asked for; returns the client's handler of it. */
    class_1703 openScreen(class_3917<?> type, int syncId, class_2561 title) {
        player.currentScreenHandler = null;
        currentScreen = class_3929.open(type, this, syncId, title);
        if (currentScreen != null) {
            currentScreen.init(this, 427, 240);
        }
        return player.currentScreenHandler;
    }

    void closeScreen() {
        currentScreen = null;
        player.currentScreenHandler = null;
    }

    public void tick() {
        if (currentScreen != null) {
            currentScreen.tick();
        }
    }

    /** Draws one frame of the open screen with the mouse at the position. */
    public List<String> render(int mouseX, int mouseY) {
        class_332 context = new class_332();
        currentScreen.method_25394(context, mouseX, mouseY, 0);
        return context.lines;
    }

    /** A left click at the position, after the frame that shows where the mouse is. */
    public boolean click(int mouseX, int mouseY) {
        render(mouseX, mouseY);
        return currentScreen.method_25402(mouseX, mouseY, 0);
    }
}
