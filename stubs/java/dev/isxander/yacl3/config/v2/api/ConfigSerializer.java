// Replacement for YACL's ConfigSerializer: saves a handler's live instance, and loads it back.
package dev.isxander.yacl3.config.v2.api;

public interface ConfigSerializer<T> {
    void serialize();

    void deserialize();
}
