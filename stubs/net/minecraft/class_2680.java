// Stand-in for Minecraft 1.21.1's BlockState (intermediary class_2680), with AbstractBlockState's members.
package net.minecraft;

public class class_2680 {
    private final class_2248 block;

    public class_2680(class_2248 block) {
        this.block = block;
    }

    public class_2248 getBlock() {
        return block;
    }

    public class_3908 method_26196(class_1937 world, class_2338 pos) {
        return block.method_17454(this, world, pos);
    }

    /** A player's use of the block at the hit position. */
    public class_1269 onUse(class_1937 world, class_1657 player, class_3965 hit) {
        return block.method_55766(this, world, hit.pos(), player, hit);
    }
}
