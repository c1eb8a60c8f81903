// Replacement for YACL's GsonConfigSerializerBuilder, written from its callers.
package dev.isxander.yacl3.config.v2.api.serializer;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;

import java.awt.Color;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import dev.isxander.yacl3.config.v2.api.ConfigClassHandler;
import dev.isxander.yacl3.config.v2.api.ConfigSerializer;

/** Also the serializer that it builds: it saves the live instance's fields (here, the @SerialEntry ones). */
public final class GsonConfigSerializerBuilder<T> implements ConfigSerializer<T> {
    private final ConfigClassHandler<T> handler;
    private final Gson gson;
    private Path path;

    private GsonConfigSerializerBuilder(ConfigClassHandler<T> handler) {
        this.handler = handler;
        // Loading fills the live instance, so the fields that the file lacks keep their values.
        this.gson = new GsonBuilder().setPrettyPrinting()
                .registerTypeAdapter(handler.configClass(), (InstanceCreator<T>) type -> handler.instance())
                .registerTypeHierarchyAdapter(Color.class, (JsonSerializer<Color>) (color, type, context) -> new JsonPrimitive(String.format("#%08X", color.getRGB())))
                .registerTypeHierarchyAdapter(Color.class, (JsonDeserializer<Color>) (json, type, context) -> new Color(Integer.parseUnsignedInt(json.getAsString().substring(1), 16), true))
                .create();
    }

    public static <T> GsonConfigSerializerBuilder<T> create(ConfigClassHandler<T> handler) {
        return new GsonConfigSerializerBuilder<>(handler);
    }

    public GsonConfigSerializerBuilder<T> setPath(Path path) {
        this.path = path;
        return this;
    }

    public ConfigSerializer<T> build() {
        return this;
    }

    @Override
    public void serialize() {
        try {
            Files.createDirectories(path.getParent());
            Files.writeString(path, gson.toJson(handler.instance()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** With no file, every field keeps its value. */
    @Override
    public void deserialize() {
        try {
            if (Files.exists(path)) {
                gson.fromJson(Files.readString(path), handler.configClass());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
