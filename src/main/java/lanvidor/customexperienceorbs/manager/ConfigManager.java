/*
 * Returns the config handler's current settings instance, the same one the screen's option setters
 * write into.
 */
package lanvidor.customexperienceorbs.manager;

import lanvidor.customexperienceorbs.config.ConfigIntegration;

public class ConfigManager {

    public static ConfigIntegration config() {
        return ConfigIntegration.CONFIG.instance();
    }
}
