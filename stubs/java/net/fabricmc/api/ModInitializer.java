// Stand-in for Fabric Loader's API: a mod's "main" entrypoint, run at the start.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
