// Stand-in for Minecraft's OverlayTexture.
package net.minecraft;

public final class class_4608 {
    /** DEFAULT_UV */
    public static final int field_21444 = 10 << 16;
}
