// Stand-in for Fabric Loader's API: the game's config folder, and the entrypoints that fabric.mod.json lists.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    /** In the run directory: the working directory, or the one that fabric.gameDir names. */
    public Path getConfigDir() {
        return Path.of(System.getProperty("fabric.gameDir", "")).resolve("config");
    }

    /** Creates each class listed under key, through the launcher's context loader. */
    public <T> List<T> getEntrypoints(String key, Class<T> type) throws ReflectiveOperationException {
        List<T> entrypoints = new ArrayList<>();
        for (JsonElement name : getModMetadata().getAsJsonObject("entrypoints").getAsJsonArray(key)) {
            entrypoints.add(type.cast(Class.forName(name.getAsString(), true, Thread.currentThread().getContextClassLoader()).getConstructor().newInstance()));
        }
        return entrypoints;
    }

    /** The fabric.mod.json on the class path. */
    public JsonObject getModMetadata() {
        return new JsonParser().parse(new InputStreamReader(FabricLoader.class.getResourceAsStream("/fabric.mod.json"))).getAsJsonObject();
    }
}
