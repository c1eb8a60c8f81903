/*
 * Loads the saved settings from disk once, when the mod initializes.
 */
package lanvidor.customexperienceorbs;

import net.fabricmc.api.ModInitializer;

import lanvidor.customexperienceorbs.config.ConfigIntegration;

public class CustomExperienceOrbsMod implements ModInitializer {

	@Override
	public void onInitialize() {
        ConfigIntegration.CONFIG.load();
	}
}
