// Stand-in for Minecraft's client main: prints each config screen as Mod Menu opens it, then an orb frame for each age.
package net.minecraft.client.main;

import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_10022;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_5617;
import net.minecraft.class_902;

import org.joml.Matrix4f;

public class Main {
    /**
     * Unlike Minecraft's main, which launches the game, this only prints each config screen and
     * one orb frame per age argument, defaulting to 0, 10 and 20.
     */
    public static void main(String[] args) throws ReflectiveOperationException {
        for (ModMenuApi api : FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class)) {
            // Over the current screen: none is open yet.
            System.out.println(api.getModConfigScreenFactory().create(null));
        }

        class_902 renderer = new class_902(new class_5617.class_5618());
        for (String age : args.length > 0 ? args : new String[] {"0", "10", "20"}) {
            class_10022 state = new class_10022();
            state.field_53328 = Float.parseFloat(age);
            class_4587 matrices = new class_4587();
            class_4588 consumer = new class_4588();
            renderer.method_3936(state, matrices, () -> consumer, 0xF000F0);
            Matrix4f matrix = matrices.method_23760().method_23761();
            System.out.println("Orb age " + age + ": " + (consumer.colors.isEmpty() ? "not drawn" : "drawn")
                    + ", scale " + matrix.m00() + " " + matrix.m11() + " " + matrix.m22()
                    + ", shadow radius " + renderer.field_4673 + " opacity " + renderer.field_4672
                    + ", vertex colours " + consumer.colors);
        }
    }
}
