// Stand-in for Minecraft 1.21.1's HandledScreens (intermediary class_3929): the screen provider of each screen handler type.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_3929 {
    private static final Map<class_3917<?>, class_3930<?, ?>> PROVIDERS = new HashMap<>();

    private class_3929() {
    }

    public static <M extends class_1703, U extends class_437> void method_17542(class_3917<? extends M> type,
            class_3930<M, U> provider) {
        PROVIDERS.put(type, provider);
    }

    /** Makes the client's handler through the type and its screen through the registered provider. */
    @SuppressWarnings("unchecked")
    static class_437 open(class_3917<?> type, class_310 client, int syncId, class_2561 title) {
        class_3930<class_1703, class_437> provider = (class_3930<class_1703, class_437>) PROVIDERS.get(type);
        if (provider == null) {
            return null;
        }
        class_1703 handler = type.create(syncId, client.player.method_31548());
        client.player.currentScreenHandler = handler;
        return provider.create(handler, client.player.method_31548(), title);
    }

    public interface class_3930<T extends class_1703, U extends class_437> {
        U create(T handler, class_1661 inventory, class_2561 title);
    }
}
