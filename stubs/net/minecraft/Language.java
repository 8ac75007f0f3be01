// Stand-in for Minecraft 1.21.1's Language: the translations in assets/<mod id>/lang/en_us.json of the loaded mods.
package net.minecraft;

import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class Language {
    private static final Map<String, String> ENTRIES = new HashMap<>();

    private Language() {
    }

    public static void load(String modId) {
        InputStream in = Language.class.getClassLoader().getResourceAsStream("assets/" + modId + "/lang/en_us.json");
        if (in == null) {
            return;
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonParser.parseReader(reader).getAsJsonObject().entrySet()
                    .forEach(entry -> ENTRIES.put(entry.getKey(), entry.getValue().getAsString()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A key that no file holds shows as the key. */
    public static String get(String key) {
        return ENTRIES.getOrDefault(key, key);
    }
}
