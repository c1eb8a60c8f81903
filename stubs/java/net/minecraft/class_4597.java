// Stand-in for Minecraft's VertexConsumerProvider, with one buffer for every layer.
package net.minecraft;

public interface class_4597 {
    /** getBuffer */
    class_4588 method_23000();
}
