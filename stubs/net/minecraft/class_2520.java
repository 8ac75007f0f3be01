// Stand-in for Minecraft 1.21.1's NbtElement (intermediary class_2520): a tag of saved data.
package net.minecraft;

public interface class_2520 {

    /** The tag's type id: 9 for a list, 10 for a compound. */
    byte getType();
}
