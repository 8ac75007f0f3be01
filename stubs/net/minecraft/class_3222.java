// Stand-in for Minecraft 1.21.1's ServerPlayerEntity (intermediary class_3222): opens and closes screen handlers.
package net.minecraft;

import java.util.OptionalInt;

public class class_3222 extends class_1657 {
    private int syncId;
    private boolean disconnected;
    /** The client this player plays on, if one is attached. */
    class_310 client;

    public class_3222(class_3218 world) {
        super(world);
    }

    public boolean method_14239() {
        return disconnected;
    }

    public void disconnect() {
        disconnected = true;
    }

    @Override
    public OptionalInt method_17355(class_3908 factory) {
        if (currentScreenHandler != null) {
            closeHandledScreen();
        }
        syncId = syncId % 100 + 1;
        class_1703 handler = factory.createMenu(syncId, method_31548(), this);
        if (handler == null) {
            return OptionalInt.empty();
        }
        currentScreenHandler = handler;
        if (client != null) {
            handler.peer = client.openScreen(handler.type, syncId, factory.getDisplayName());
        }
        handler.method_7623();
        return OptionalInt.of(syncId);
    }

    public void closeHandledScreen() {
        currentScreenHandler.method_7595(this);
        currentScreenHandler = null;
        if (client != null) {
            client.closeScreen();
        }
    }

    /** Uses the block at the position, as a right click on it does. */
    public class_1269 useBlock(class_2338 pos) {
        return world.getBlockState(pos).onUse(world, this, new class_3965(pos));
    }
}
