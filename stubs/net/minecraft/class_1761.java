// Stand-in for Minecraft 1.21.1's ItemGroup (intermediary class_1761): a creative tab, whose entries are built on demand.
package net.minecraft;

import java.util.List;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;

public final class class_1761 {

    private class_1761() {
    }

    /** Builds the tab's entries, firing Fabric's event for it as Fabric API does. */
    public static List<class_1799> buildEntries(class_5321<class_1761> tab) {
        FabricItemGroupEntries entries = new FabricItemGroupEntries();
        ItemGroupEvents.modifyEntriesEvent(tab).invoker().modifyEntries(entries);
        return entries.stacks();
    }

    public interface class_7704 {

        void method_45421(class_1935 item);
    }
}
