/*
 * Holds the mod's settings as public fields and builds their settings screen. CONFIG reads and
 * writes every @SerialEntry field as JSON in the loader's config directory. The mod initializer
 * loads it, and ConfigManager hands the live instance to the orb renderer. createConfigScreen asks
 * the library for a defaults instance and the live instance, then builds two categories whose
 * options read and write those fields through getter and setter lambdas.
 */
package lanvidor.customexperienceorbs.config;

import dev.isxander.yacl3.api.ConfigCategory;
import dev.isxander.yacl3.api.Option;
import dev.isxander.yacl3.api.OptionDescription;
import dev.isxander.yacl3.api.OptionGroup;
import dev.isxander.yacl3.api.YetAnotherConfigLib;
import dev.isxander.yacl3.api.controller.BooleanControllerBuilder;
import dev.isxander.yacl3.config.v2.api.ConfigClassHandler;
import dev.isxander.yacl3.config.v2.api.SerialEntry;
import dev.isxander.yacl3.config.v2.api.serializer.GsonConfigSerializerBuilder;
import dev.isxander.yacl3.gui.controllers.ColorController;
import dev.isxander.yacl3.gui.controllers.slider.DoubleSliderController;
import dev.isxander.yacl3.gui.controllers.slider.IntegerSliderController;

import java.awt.Color;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2561;
import net.minecraft.class_437;

public class ConfigIntegration {
    /**
     * Handler that creates, loads and saves instances of this class through a Gson serializer
     * writing to a fixed file name under the loader's config directory.
     */
    public static final ConfigClassHandler<ConfigIntegration> CONFIG = ConfigClassHandler.createBuilder(ConfigIntegration.class)
            .serializer(config -> GsonConfigSerializerBuilder.create(config)
                    .setPath(FabricLoader.getInstance().getConfigDir().resolve("walksycustomexperienceorbs.json"))
                    .build())
            .build();

    /**
     * Master switch for every orb renderer hook; with the default false, orbs render as usual
     * until the player turns it on.
     */
    @SerialEntry
    public boolean enabled = false;

    @SerialEntry
    public boolean render = true;

    /**
     * Initialized from a float literal, so the stored default is 0.3f widened to double (about
     * 0.30000001), not exactly 0.3.
     */
    @SerialEntry
    public double scale = 0.3f;

    @SerialEntry
    public boolean scaleShadow = true;

    @SerialEntry
    public boolean pulse = true;

    /**
     * The renderer turns this into a period of 2 - (speed - 10) / 5: 10 gives 2, 15 gives 1 and 19
     * gives 0.2, so higher values cycle faster.
     */
    @SerialEntry
    public int pulseSpeed = 10;

    @SerialEntry
    public boolean rainbow = false;

    @SerialEntry
    public int rainbowSpeed = 10;

    /**
     * Alpha from 0 to 255, used in place of the colors' own alpha while rainbow mode is on.
     */
    @SerialEntry
    public int rainbowOpacity = 255;

    /**
     * Exactly two entries: the screen binds index 0 to Color and index 1 to Pulse Color, and the
     * renderer blends or alternates between them. Both default to alpha 128, half opacity.
     */
    @SerialEntry
    public Color[] colors = {
            new Color(0, 255, 0, 128), // Green with 50% opacity
            new Color(255, 255, 0, 128) // Yellow with 50% opacity
    };
    /**
     * Literal title text shown at the top of the settings screen.
     */
    private final static class_2561 TITLE = class_2561.method_43470("Custom Experience Orbs Screen");

    /**
     * Builds the General tab, which holds only the master switch. defaults supplies the reset
     * value, and the setter writes straight into the live config instance.
     */
    private static ConfigCategory CATEGORY_GENERAL(ConfigIntegration defaults, ConfigIntegration config) {
        Option<Boolean> modEnabled = Option.<Boolean>createBuilder()
                .name(class_2561.method_43470("Mod Enabled"))
                .description(OptionDescription.of(class_2561.method_43470("Toggles the mod on or off")))
                .controller(BooleanControllerBuilder::create)
                .binding(defaults.enabled, () -> config.enabled, newVal -> config.enabled = newVal)
                .build();

        return ConfigCategory.createBuilder()
                .name(class_2561.method_43470("General"))
                .option(modEnabled)
                .build();
    }

    /**
     * Builds the Experience Orbs tab from ten options sorted into five groups. Each binding takes
     * its reset value from defaults and reads and writes the live config instance.
     */
    private static ConfigCategory CATEGORY_EXPERIENCEORB(ConfigIntegration defaults, ConfigIntegration config) {
        Option<Boolean> renderExperienceOrbs = Option.<Boolean>createBuilder()
                .name(class_2561.method_43470("Render Experience Orb Entities"))
                .description(OptionDescription.of(class_2561.method_43470("Toggles the rendering of experience orbs")))
                .controller(BooleanControllerBuilder::create)
                .binding(defaults.render, () -> config.render, newVal -> config.render = newVal)
                .build();

        // Slider from 0.1 to 1.0 in steps of 0.1. The renderer casts the stored double to float
        // for all three scale axes.
        Option<Double> scale = Option.<Double>createBuilder()
                .name(class_2561.method_43470("Scale"))
                .description(OptionDescription.of(class_2561.method_43470("Size of the experience orbs")))
                .customController(option -> new DoubleSliderController(option, 0.1, 1.0, 0.1))
                .binding(defaults.scale, () -> config.scale, newVal -> config.scale = newVal)
                .build();

        // When on, the renderer sets the shadow radius to half the scale, so 0.3 gives 0.15.
        Option<Boolean> scaleShadow = Option.<Boolean>createBuilder()
                .name(class_2561.method_43470("Scale Shadow"))
                .description(OptionDescription.of(class_2561.method_43470("")))
                .controller(BooleanControllerBuilder::create)
                .binding(defaults.scaleShadow, () -> config.scaleShadow, newVal -> config.scaleShadow = newVal)
                .build();

        Option<Boolean> pulse = Option.<Boolean>createBuilder()
                .name(class_2561.method_43470("Should Pulse"))
                .description(OptionDescription.of(class_2561.method_43470("")))
                .controller(BooleanControllerBuilder::create)
                .binding(defaults.pulse, () -> config.pulse, newVal -> config.pulse = newVal)
                .build();

        // Integer slider from 0 to 19. It is shared by the pulse blend and by the plain toggle
        // between the two colors.
        Option<Integer> pulseSpeed = Option.<Integer>createBuilder()
                .name(class_2561.method_43470("Pulse Speed"))
                .description(OptionDescription.of(class_2561.method_43470("")))
                .customController(option -> new IntegerSliderController(option, 0, 19, 1))
                .binding(defaults.pulseSpeed, () -> config.pulseSpeed, newVal -> config.pulseSpeed = newVal)
                .build();

        Option<Boolean> rainbow = Option.<Boolean>createBuilder()
                .name(class_2561.method_43470("Rainbow"))
                .description(OptionDescription.of(class_2561.method_43470("")))
                .controller(BooleanControllerBuilder::create)
                .binding(defaults.rainbow, () -> config.rainbow, newVal -> config.rainbow = newVal)
                .build();

        // Only used when rainbow is on, where it replaces the alpha blended from the two colors.
        Option<Integer> rainbowOpacity = Option.<Integer>createBuilder()
                .name(class_2561.method_43470("Rainbow Opacity"))
                .description(OptionDescription.of(class_2561.method_43470("")))
                .customController(option -> new IntegerSliderController(option, 0, 255, 1))
                .binding(defaults.rainbowOpacity, () -> config.rainbowOpacity, newVal -> config.rainbowOpacity = newVal)
                .build();

        // Same 0 to 19 range and period formula as pulseSpeed, applied to the hue cycle instead.
        Option<Integer> rainbowSpeed = Option.<Integer>createBuilder()
                .name(class_2561.method_43470("Rainbow Speed"))
                .description(OptionDescription.of(class_2561.method_43470("")))
                .customController(option -> new IntegerSliderController(option, 0, 19, 1))
                .binding(defaults.rainbowSpeed, () -> config.rainbowSpeed, newVal -> config.rainbowSpeed = newVal)
                .build();

        // Binds array slot 0 in place. defaults.colors[0] is read while the option is built, so a
        // defaults array shorter than two entries throws here. The true argument lets the alpha
        // channel be edited as well.
        Option<Color> color1 = Option.<Color>createBuilder()
                .name(class_2561.method_43470("Color"))
                .description(OptionDescription.of(class_2561.method_43470("")))
                .binding(defaults.colors[0], () -> config.colors[0], newVal -> config.colors[0] = newVal)
                .customController(colorOption -> new ColorController(colorOption, true))
                .build();

        // Same as the first color but for slot 1, which the pulse blends toward and the toggle
        // switches to.
        Option<Color> color2 = Option.<Color>createBuilder()
                .name(class_2561.method_43470("Pulse Color"))
                .description(OptionDescription.of(class_2561.method_43470("")))
                .binding(defaults.colors[1], () -> config.colors[1], newVal -> config.colors[1] = newVal)
                .customController(colorOption -> new ColorController(colorOption, true))
                .build();

        // Group the options under appropriate categories
        OptionGroup generalGroup = OptionGroup.createBuilder()
                .name(class_2561.method_43470("General Settings"))
                .option(renderExperienceOrbs)
                .build();

        // Holds size and shadow scaling.
        OptionGroup scaleGroup = OptionGroup.createBuilder()
                .name(class_2561.method_43470("Scale Settings"))
                .option(scale)
                .option(scaleShadow)
                .build();

        // Holds the pulse toggle and the speed that sets its period.
        OptionGroup pulseGroup = OptionGroup.createBuilder()
                .name(class_2561.method_43470("Pulse Settings"))
                .option(pulse)
                .option(pulseSpeed)
                .build();

        // Holds both color slots from the colors array.
        OptionGroup colorGroup = OptionGroup.createBuilder()
                .name(class_2561.method_43470("Color Settings"))
                .option(color1)
                .option(color2)
                .build();

        // Holds the rainbow options; when rainbow is on, its hue and opacity replace the result of
        // the pulse and color settings.
        OptionGroup rainbowGroup = OptionGroup.createBuilder()
                .name(class_2561.method_43470("Rainbow Settings"))
                .option(rainbow)
                .option(rainbowOpacity)
                .option(rainbowSpeed)
                .build();

        return ConfigCategory.createBuilder()
                .name(class_2561.method_43470("Experience Orbs"))
                .group(generalGroup)  // Add general group
                .group(scaleGroup)    // Add scale group
                .group(pulseGroup)    // Add pulse group
                .group(colorGroup)    // Add color group
                .group(rainbowGroup)   // Add rainbow group
                .build();
    }

    /**
     * Mod Menu calls this with the screen to return to. Passing CONFIG lets the library give the
     * lambda both a defaults instance and the live instance. Categories appear as tabs in the
     * order they are added.
     */
    public static class_437 createConfigScreen(class_437 parent) {
        YetAnotherConfigLib screen = YetAnotherConfigLib.create(CONFIG,
                (defaults, config, builder) -> builder
                        .title(TITLE)
                        .category(CATEGORY_GENERAL(defaults, config))
                        .category(CATEGORY_EXPERIENCEORB(defaults, config))
        );
        // Builds the screen; the parent becomes the screen shown again when it is closed.
        return screen.generateScreen(parent);
    }
}
