/*
 * Registers with Mod Menu a factory that turns the parent screen into the settings screen built by
 * ConfigIntegration.
 */
package lanvidor.customexperienceorbs.config;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

public class ModMenuIntegration implements ModMenuApi {

    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return ConfigIntegration::createConfigScreen;
    }
}
