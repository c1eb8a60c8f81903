package lanvidor.customexperienceorbs.mixin;

import java.awt.Color;

import net.minecraft.class_10022;
import net.minecraft.class_1303;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5617;
import net.minecraft.class_897;
import net.minecraft.class_902;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArgs;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.invoke.arg.Args;

import lanvidor.customexperienceorbs.manager.ConfigManager;

/**
 * Every hook below checks the enabled flag and keeps stock behaviour when it is off.
 */
@Mixin(class_902.class)
public abstract class ExperienceOrbEntityRendererMixin extends class_897<class_1303, class_10022> {

    /**
     * Static because the static vertex hook receives no render state. It is filled at the head of
     * render, before any vertex call in that render, and all orbs share it.
     */
    @Unique
    private static float age;

    protected ExperienceOrbEntityRendererMixin(class_5617.class_5618 context) {
        super(context);
    }

    /**
     * Runs before the stock render body. It must come first so that age is current before the
     * vertex hook reads it.
     */
    @Inject(method = "render(Lnet/minecraft/client/render/entity/state/ExperienceOrbEntityRenderState;Lnet/minecraft/client/util/math/MatrixStack;Lnet/minecraft/client/render/VertexConsumerProvider;I)V", at = @At("HEAD"), cancellable = true)
    public void shouldRender(class_10022 experienceOrbEntityRenderState, class_4587 matrixStack, class_4597 vertexConsumerProvider, int i, CallbackInfo ci) {
        // Stock on every frame, so a hidden frame's 0 or a scaled radius does not outlast its setting.
        this.field_4672 = 0.75f;
        this.field_4673 = 0.15f;
        if (!ConfigManager.config().enabled) return;
        age = experienceOrbEntityRenderState.field_53328;
        // Cancelling here skips the whole stock render, so neither the scale hook nor the vertex
        // hook runs for this orb.
        if (!ConfigManager.config().render) {
            this.field_4672 = 0.F;
            ci.cancel();
        }

    }

    @ModifyArgs(method = "render(Lnet/minecraft/client/render/entity/state/ExperienceOrbEntityRenderState;Lnet/minecraft/client/util/math/MatrixStack;Lnet/minecraft/client/render/VertexConsumerProvider;I)V",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/client/util/math/MatrixStack;scale(FFF)V"))
    public void overrideScale(Args args) {
        if (!ConfigManager.config().enabled) return;
        // All three axes get the same value, so the orb is scaled evenly.
        args.set(0, (float) ConfigManager.config().scale);
        args.set(1, (float) ConfigManager.config().scale);
        args.set(2, (float) ConfigManager.config().scale);
        // For example, scale 0.3 gives 0.15. When the option is off, the field keeps the stock
        // value set at the head of render.
        if (ConfigManager.config().scaleShadow) {
            this.field_4673 = (float) (ConfigManager.config().scale / 2.0D);
        }
    }

    /**
     * Replaces the stock vertex output entirely. Because the original is cancelled, this method
     * must emit the full vertex chain itself.
     */
    @Inject(method = "vertex", at = @At(value = "HEAD"), cancellable = true)
    private static void overrideVertex(class_4588 vertexConsumer, class_4587.class_4665 matrix, float x, float y, int red, int green, int blue, float u, float v, int packedLight, CallbackInfo ci) {
        // The incoming red, green and blue values are always overwritten below and are never used.
        if (!ConfigManager.config().enabled) return;

        // Use the first two colors directly from the config
        Color color1 = ConfigManager.config().colors[0]; // First color
        Color color2 = ConfigManager.config().colors[1]; // Second color

        int pulseSpeed = ConfigManager.config().pulseSpeed;
        boolean pulseEnabled = ConfigManager.config().pulse;
        int opacity;

        // Calculate pulsating color based on time
        if (pulseEnabled) {
            // q = 1 gives pure colors[0] and q = 0 gives pure colors[1]. For example, q = 0.5
            // blends red 0 and 255 into 127.
            float q = getNorm(pulseSpeed);
            red = (int) (color1.getRed() * q + color2.getRed() * (1.0f - q));
            green = (int) (color1.getGreen() * q + color2.getGreen() * (1.0f - q));
            blue = (int) (color1.getBlue() * q + color2.getBlue() * (1.0f - q));

            // Clamp values to [0, 255] to avoid invalid colors
            red = class_3532.method_15340(red, 0, 255);
            green = class_3532.method_15340(green, 0, 255);
            blue = class_3532.method_15340(blue, 0, 255);

            // Calculate the pulsating opacity
            opacity = (int) (color1.getAlpha() * q + color2.getAlpha() * (1.0f - q));
            // Alpha is blended the same way, so each color's own alpha sets how opaque the orb is.
            opacity = class_3532.method_15340(opacity, 0, 255);
        } else {
            // The non-pulse path uses the same divisor rule as getNorm. It picks one color whole
            // by the sign of the result, with no blending.
            float time = 2.0f - ((pulseSpeed - 10) / 5.0f);
            if (pulseSpeed == 0) {
                time = 0;
            }
            // Toggle between color1 and color2 when pulsing is disabled
            float pulseTime = age / time; // Adjust the time to control the speed of toggling
            boolean useColor1 = class_3532.method_15374(pulseTime) > 0; // Toggle based on sine wave

            Color selectedColor = useColor1 ? color1 : color2; // Choose the color based on the toggle
            red = selectedColor.getRed();
            green = selectedColor.getGreen();
            blue = selectedColor.getBlue();
            opacity = selectedColor.getAlpha();
        }

        // Rainbow mode
        if (ConfigManager.config().rainbow) {
            float rainbowTime = 2.0f - ((ConfigManager.config().rainbowSpeed - 10) / 5.0f);
            if (ConfigManager.config().rainbowSpeed == 0) {
                rainbowTime = 0;
            }
            // Hue runs through 0..360 and is then scaled to the 0..1 fraction that getHSBColor
            // expects. For example, age 720 at speed 10 gives 720 / 2 = 360, which wraps to hue 0.
            float hue = (age / rainbowTime) % 360;
            // Rainbow replaces the pulse or toggle color. Only its own opacity setting is used,
            // not the computed opacity.
            Color rainbowColor = Color.getHSBColor(hue / 360, 1.0f, 1.0f);
            red = rainbowColor.getRed();
            green = rainbowColor.getGreen();
            blue = rainbowColor.getBlue();
            // Apply rainbow opacity separately for the rainbow effect
            int rainbowOpacity = ConfigManager.config().rainbowOpacity;
            // Both branches emit the same vertex chain and differ only in alpha.
            vertexConsumer.method_22918(matrix.method_23761(), x, y, 0.0F)
                    .method_1336(red, green, blue, rainbowOpacity)
                    .method_22913(u, v)
                    .method_22922(class_4608.field_21444)
                    .method_60803(packedLight)
                    .method_60831(matrix, 0.0F, 1.0F, 0.0F);
        } else {
            // If not in rainbow mode, use the calculated pulsating or static colors
            vertexConsumer.method_22918(matrix.method_23761(), x, y, 0.0F)
                    .method_1336(red, green, blue, opacity) // Use the pulsating or selected opacity
                    .method_22913(u, v)
                    .method_22922(class_4608.field_21444)
                    .method_60803(packedLight)
                    .method_60831(matrix, 0.0F, 1.0F, 0.0F);
        }
        // Cancelled only on the enabled path, so the stock vertex is never written twice.
        ci.cancel();
    }

    @Unique
    private static float getNorm(int pulseSpeed) {
        // For example, speed 10 gives 2, speed 15 gives 1 and speed 5 gives 3.
        float time = 2.0f - ((pulseSpeed - 10) / 5.0f);
        if (pulseSpeed == 0) {
            time = 0;
        }
        float f = age / time;
        // (s + 1) * 0.5 * 255 is truncated to an int, so an s in [-1, 1] lands in 0..255. For
        // example, s = 0 gives 127.
        int q = (int)((class_3532.method_15374(f) + 1) * 0.5f * 255);
        float qNorm = (float) q / 255;
        // This smoothstep, 3x² - 2x³, keeps 0 and 1 fixed and flattens the ends. For example,
        // 127/255 ≈ 0.498 becomes about 0.497.
        qNorm = 3*qNorm*qNorm - 2*qNorm*qNorm*qNorm;
        return qNorm;
    }
}
