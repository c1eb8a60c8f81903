// Stand-in for Mod Menu's API, which a "modmenu" entrypoint implements.
package com.terraformersmc.modmenu.api;

public interface ModMenuApi {
    ConfigScreenFactory<?> getModConfigScreenFactory();
}
