// Stand-in for Minecraft 1.21.1's PositionedSoundInstance (intermediary class_1109).
package net.minecraft;

public record class_1109(class_3414 sound, float volume, float pitch) implements class_1113 {

    /** A sound heard everywhere, at the game's volume of 0.25 for such sounds. */
    public static class_1109 method_4758(class_3414 sound, float pitch) {
        return new class_1109(sound, 0.25F, pitch);
    }

    @Override
    public String toString() {
        return "sound " + sound.id() + " pitch " + pitch;
    }
}
