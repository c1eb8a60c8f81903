// Stand-in for Minecraft's MathHelper.
package net.minecraft;

public final class class_3532 {
    /** clamp */
    public static int method_15340(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    /** sin */
    public static float method_15374(float value) {
        // Exact Math.sin, where Minecraft's MathHelper.sin reads a lookup table.
        return (float) Math.sin(value);
    }
}
