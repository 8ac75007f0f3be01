// Stand-in for Minecraft 1.21.1's World (intermediary class_1937): its side, time of day and blocks.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public abstract class class_1937 {
    public final boolean field_9236;
    private long timeOfDay;
    private final Map<class_2338, class_2680> blocks = new HashMap<>();

    protected class_1937(boolean isClient) {
        this.field_9236 = isClient;
    }

    public long method_8532() {
        return timeOfDay;
    }

    /** As /time set does. */
    public void setTimeOfDay(long timeOfDay) {
        this.timeOfDay = timeOfDay;
    }

    public class_2680 getBlockState(class_2338 pos) {
        return blocks.getOrDefault(pos, Bootstrap.AIR_BLOCK.getDefaultState());
    }

    public void setBlockState(class_2338 pos, class_2680 state) {
        blocks.put(pos, state);
    }
}
