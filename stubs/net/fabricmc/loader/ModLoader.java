// Stand-in for Fabric Loader: reads each fabric.mod.json on the class path, loads the mod's translations, and
// runs the entrypoints: every main one, then on a client every client one.
package net.fabricmc.loader;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.minecraft.Language;

public final class ModLoader {

    private ModLoader() {
    }

    /** Loads every mod; returns their ids. */
    public static List<String> load(boolean client) throws IOException, ReflectiveOperationException {
        List<JsonObject> mods = new ArrayList<>();
        for (URL url : Collections.list(ModLoader.class.getClassLoader().getResources("fabric.mod.json"))) {
            try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                mods.add(JsonParser.parseReader(reader).getAsJsonObject());
            }
        }
        List<String> ids = new ArrayList<>();
        for (JsonObject mod : mods) {
            ids.add(mod.get("id").getAsString());
            Language.load(mod.get("id").getAsString());
        }
        for (Object entrypoint : entrypoints(mods, "main")) {
            ((ModInitializer) entrypoint).onInitialize();
        }
        if (client) {
            for (Object entrypoint : entrypoints(mods, "client")) {
                ((ClientModInitializer) entrypoint).onInitializeClient();
            }
        }
        return ids;
    }

    private static List<Object> entrypoints(List<JsonObject> mods, String kind) throws ReflectiveOperationException {
        List<Object> out = new ArrayList<>();
        for (JsonObject mod : mods) {
            JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
            if (entrypoints != null && entrypoints.has(kind)) {
                for (JsonElement name : entrypoints.getAsJsonArray(kind)) {
                    // Each entry must be a plain class name built through a public no-argument
                    // constructor, whereas Fabric Loader also takes method or field references and
                    // objects that name a language adapter.
                    out.add(Class.forName(name.getAsString()).getConstructor().newInstance());
                }
            }
        }
        return out;
    }
}
