// Stand-in for Minecraft 1.21.1's SoundManager (intermediary class_1144): writes each sound it plays as a line.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1144 {
    public final List<String> played = new ArrayList<>();

    public void method_4873(class_1113 sound) {
        played.add(sound.toString());
    }
}
