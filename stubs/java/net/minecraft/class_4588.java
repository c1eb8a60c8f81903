// Stand-in for Minecraft's VertexConsumer: keeps each vertex's colour and alpha, as "red,green,blue,alpha", and drops the rest.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;

public class class_4588 {
    public final List<String> colors = new ArrayList<>();

    /** vertex */
    public class_4588 method_22918(Matrix4f matrix, float x, float y, float z) {
        return this;
    }

    /** color */
    public class_4588 method_1336(int red, int green, int blue, int alpha) {
        colors.add(red + "," + green + "," + blue + "," + alpha);
        return this;
    }

    /** texture */
    public class_4588 method_22913(float u, float v) {
        return this;
    }

    /** overlay */
    public class_4588 method_22922(int overlay) {
        return this;
    }

    /** light */
    public class_4588 method_60803(int light) {
        return this;
    }

    /** normal */
    public class_4588 method_60831(class_4587.class_4665 matrix, float x, float y, float z) {
        return this;
    }
}
