/*
 * Tests the mod by running it inside a small launched game rather than by calling its classes
 * directly. Each test points fabric.gameDir at its own temporary folder and may first write the
 * settings JSON there. It then either runs the game's main with System.out captured and searches
 * the printed text, or loads a Runnable job through the game's class loader, so the job works
 * against the woven game classes and the mod's live config. The folder and file must be ready
 * before KnotClient.launch, which runs the mod's main entrypoints.
 */
package lanvidor.customexperienceorbs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import dev.isxander.yacl3.api.Option;
import dev.isxander.yacl3.api.YetAnotherConfigLib.YACLScreen;
import lanvidor.customexperienceorbs.config.ModMenuIntegration;
import lanvidor.customexperienceorbs.manager.ConfigManager;
import net.fabricmc.loader.impl.launch.knot.KnotClient;
import net.minecraft.class_10022;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_5617;
import net.minecraft.class_902;

/** Starts the game as the README does, with settings in single-quoted JSON; a job class runs inside that game. */
class CustomExperienceOrbsModTest {
    /**
     * Left without its closing brace so each test can append more keys and close it. The colours
     * are #AARRGGBB: an opaque red, then a blue with alpha 0x40.
     */
    private static final String COLORS = "{'enabled': true, 'pulseSpeed': 15, 'colors': ['#FFFF0000', '#400000FF']";

    /**
     * A fresh folder for each test, so no test sees another's saved settings, but the same folder
     * for both starts within one test.
     */
    @TempDir
    Path gameDir;

    private void settingsFile(String settings) throws Exception {
        // Set on every call, even when settings is null, because FabricLoader.getConfigDir reads
        // this property each time; with null no file is written, so loading finds nothing new in
        // this folder.
        System.setProperty("fabric.gameDir", gameDir.toString());
        if (settings != null) {
            Files.createDirectories(gameDir.resolve("config"));
            // Every single quote becomes a double quote so the text is valid JSON, which means a
            // value cannot contain an apostrophe.
            Files.writeString(gameDir.resolve("config/walksycustomexperienceorbs.json"), settings.replace('\'', '"'));
        }
    }

    private String start(String settings, String... ages) throws Exception {
        settingsFile(settings);
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush is on, and the original stream is restored in finally even when the game
        // throws, so later output reaches the console again.
        System.setOut(new PrintStream(printed, true));
        try {
            // Each call builds a new game class loader, so the mod's classes and their static
            // state start fresh; the given strings become the game's arguments.
            KnotClient.main(ages);
        } finally {
            System.setOut(out);
        }
        return printed.toString();
    }

    /**
     * Loads the job by name through the launched loader instead of using job itself, so its
     * references resolve to the same woven copies that the mod uses; the cast to Runnable works
     * across loaders because java. classes come from the shared parent.
     */
    private void inGame(String settings, Class<? extends Runnable> job) throws Exception {
        settingsFile(settings);
        ((Runnable) KnotClient.launch().loadClass(job.getName()).getConstructor().newInstance()).run();
    }

    /** Each frame is "age: part of its line". */
    private void assertFrames(String settings, String... frames) throws Exception {
        // Only the age before the first ": " becomes an argument, so "4: drawn, ..." passes "4".
        String printed = start(settings, Stream.of(frames).map(frame -> frame.split(": ")[0]).toArray(String[]::new));
        for (String frame : frames) {
            String[] ageAndPart = frame.split(": ", 2);
            // A frame needs a line starting "Orb age 4:" that contains the rest, which the limit
            // of 2 keeps whole; the age is compared as text, so "1.5708" must be printed exactly
            // so.
            assertTrue(printed.lines().anyMatch(line -> line.startsWith("Orb age " + ageAndPart[0] + ":") && line.contains(ageAndPart[1])), frame + " in " + printed);
        }
    }

    @Test
    void startLoadsTheSettingsFileOverTheDefaults() throws Exception {
        String printed = start(COLORS + ", 'scale': 0.5}");

        // The trailing newline pins Scale to exactly 0.5; the file lacks rainbowOpacity, so 255
        // shows an absent field keeps its value, and Pulse Color shows the list's second colour.
        for (String shown : new String[] {"Mod Enabled: true", "Scale: 0.5\n", "Pulse Speed: 15", "Pulse Color: #400000FF", "Rainbow Opacity: 255"}) {
            assertTrue(printed.contains(shown), shown + " in " + printed);
        }
    }

    @Test
    void screenEditsAndSavesTheSettingsWithinTheSliderRangeAndTheNextStartLoadsThem() throws Exception {
        // The file sets pulseSpeed to 15, so restoring the default in the job is a visible change
        // to 10.
        inGame("{'pulseSpeed': 15}", EditAndSave.class);

        // Null writes no file, so this start reads the one the job saved into the same folder.
        String printed = start(null);
        // #C8FF0000 is the colour the job chose: alpha 200 (0xC8), red 255.
        assertTrue(printed.contains("Mod Enabled: true") && printed.contains("Scale: 0.5\n") && printed.contains("Pulse Speed: 10") && printed.contains("Color: #C8FF0000"), printed);
    }

    @Test
    void modDisabledLeavesStockRendering() throws Exception {
        // With no settings file the mod stays off; these are the stock values that the enabled
        // tests compare against.
        assertFrames(null, "4: drawn, scale 0.3 0.3 0.3, shadow radius 0.15 opacity 0.75, vertex colours [128,255,0,128, 128,255,0,128,");
    }

    @Test
    void renderOffHidesOrbsAndShadowUntilTurnedBackOn() throws Exception {
        inGame("{'enabled': true, 'render': false}", RenderOffThenOn.class);
    }

    @Test
    void scaleSetsTheMatrixAndTheShadowOnlyWhenScaleShadowIsOn() throws Exception {
        // Same scale in both, but with scaleShadow off the shadow keeps the stock 0.15 radius.
        assertFrames("{'enabled': true, 'scale': 0.5}", "0: scale 0.5 0.5 0.5, shadow radius 0.25");
        assertFrames("{'enabled': true, 'scale': 0.5, 'scaleShadow': false}", "0: scale 0.5 0.5 0.5, shadow radius 0.15");
    }

    @Test
    void coloursPulseToggleOrCycleTheRainbowByAge() throws Exception {
        // Vertex colours read red, green, blue, alpha: age 0 gives a near even blend of the two
        // colours, and age 1.5708 gives pure #FFFF0000.
        assertFrames(COLORS + "}", "0: [126,0,128,158, 126,0,128,158,", "1.5708: [255,0,0,255,");
        // With pulse off the colour switches instead of blending: age 1.5 shows the first colour
        // and age 4 the second, blue with alpha 64.
        assertFrames(COLORS + ", 'pulse': false}", "1.5: [255,0,0,255,", "4: [0,0,255,64,");
        // Rainbow ignores the list and takes rainbowOpacity as alpha: at age 240 the colour is
        // pure green at alpha 100.
        assertFrames(COLORS + ", 'rainbow': true, 'rainbowOpacity': 100}", "240: [0,255,0,100,");
    }

    public static class EditAndSave implements Runnable {
        /**
         * Searches every category and group, including each category's unnamed group of its own
         * options, by shown name; orElseThrow fails the job on an unknown name, and the unchecked
         * cast lets callers pass each option's own value type.
         */
        private static Option<Object> option(YACLScreen screen, String name) {
            return (Option<Object>) screen.config.categories().stream().flatMap(category -> category.groups().stream())
                    .flatMap(group -> group.options().stream()).filter(option -> option.name().toString().equals(name)).findFirst().orElseThrow();
        }

        @Override
        public void run() {
            YACLScreen screen = (YACLScreen) new ModMenuIntegration().getModConfigScreenFactory().create(null);
            option(screen, "Mod Enabled").controller().setValue(true);
            Option<Object> scale = option(screen, "Scale");
            // 1.7 is above the slider's maximum, so the controller clamps it to 1.0 before it
            // becomes the pending value.
            scale.controller().setValue(1.7);
            assertEquals(1.0, scale.pendingValue());
            scale.controller().setValue(0.5);
            option(screen, "Color").controller().setValue(new Color(255, 0, 0, 200));
            option(screen, "Pulse Speed").requestSetDefault();
            // Controller edits and the default request only change pending values, so the config
            // keeps the file's 15 until save.
            assertEquals(15, ConfigManager.config().pulseSpeed, "pending until saved");

            // Applies each changed pending value to the config, then writes the file that the next
            // start reads.
            screen.config.save();

            assertTrue(ConfigManager.config().enabled);
            assertEquals(0.5, ConfigManager.config().scale);
            assertEquals(new Color(255, 0, 0, 200), ConfigManager.config().colors[0]);
            assertEquals(10, ConfigManager.config().pulseSpeed);
        }
    }

    public static class RenderOffThenOn implements Runnable {
        @Override
        public void run() {
            class_902 renderer = new class_902(new class_5617.class_5618());
            class_4588 consumer = new class_4588();
            // Off first, then on, with one consumer shared: colours pile up, so 0 after the first
            // frame and 4 after the second show that the hidden frame drew nothing.
            for (boolean render : new boolean[] {false, true}) {
                // Changes the live config directly, with no save, so the next frame renders under
                // the new value.
                ConfigManager.config().render = render;
                renderer.method_3936(new class_10022(), new class_4587(), () -> consumer, 0);
                assertEquals(render ? 4 : 0, consumer.colors.size());
                assertEquals(render ? 0.75F : 0.0F, renderer.field_4672);
            }
        }
    }
}
