// Stand-in for Minecraft's ExperienceOrbEntityRenderState: what the renderer reads of one orb.
package net.minecraft;

public class class_10022 {
    /** The orb's age in ticks. */
    public float field_53328;
}
