// Stand-in for Minecraft's EntityRendererFactory, whose context a renderer is built with.
package net.minecraft;

public interface class_5617 {
    /** EntityRendererFactory.Context. */
    class class_5618 {
    }
}
