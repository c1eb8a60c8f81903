// Replacement for YACL's ConfigClassHandler, written from its callers.
package dev.isxander.yacl3.config.v2.api;

import java.util.function.Function;

public record ConfigClassHandler<T>(Class<T> configClass, T defaults, T instance, Function<ConfigClassHandler<T>, ConfigSerializer<T>> serializer) {
    public static <T> Builder<T> createBuilder(Class<T> configClass) {
        return new Builder<>(configClass, null);
    }

    public void load() {
        // Builds a new serializer on each load and save, where YACL builds one when the handler is
        // built.
        serializer.apply(this).deserialize();
    }

    public void save() {
        serializer.apply(this).serialize();
    }

    public record Builder<T>(Class<T> configClass, Function<ConfigClassHandler<T>, ConfigSerializer<T>> serializer) {
        public Builder<T> serializer(Function<ConfigClassHandler<T>, ConfigSerializer<T>> serializer) {
            return new Builder<>(configClass, serializer);
        }

        public ConfigClassHandler<T> build() {
            try {
                return new ConfigClassHandler<>(configClass, configClass.getConstructor().newInstance(), configClass.getConstructor().newInstance(), serializer);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create " + configClass, e);
            }
        }
    }
}
