// Stand-in for Minecraft's ExperienceOrbEntityRenderer: one quad an orb, in a stock colour.
package net.minecraft;

public class class_902 extends class_897<class_1303, class_10022> {
    public class_902(class_5617.class_5618 context) {
        super(context);
        this.field_4673 = 0.15F;
        this.field_4672 = 0.75F;
    }

    /** render */
    public void method_3936(class_10022 state, class_4587 matrices, class_4597 vertexConsumers, int light) {
        matrices.method_22905(0.3F, 0.3F, 0.3F);
        class_4588 consumer = vertexConsumers.method_23000();
        class_4587.class_4665 entry = matrices.method_23760();
        for (float[] corner : new float[][] {{-0.5F, -0.25F, 0.0F, 1.0F}, {0.5F, -0.25F, 1.0F, 1.0F}, {0.5F, 0.75F, 1.0F, 0.0F}, {-0.5F, 0.75F, 0.0F, 0.0F}}) {
            // Every vertex gets red 128, green 255 and blue 0 whatever the orb's age, unlike
            // Minecraft, whose orb renderer varies red and blue with age.
            method_23171(consumer, entry, corner[0], corner[1], 128, 255, 0, corner[2], corner[3], light);
        }
    }

    /** vertex */
    private static void method_23171(class_4588 consumer, class_4587.class_4665 matrix, float x, float y, int red, int green, int blue, float u, float v, int light) {
        consumer.method_22918(matrix.method_23761(), x, y, 0.0F)
                .method_1336(red, green, blue, 128)
                .method_22913(u, v)
                .method_22922(class_4608.field_21444)
                .method_60803(light)
                .method_60831(matrix, 0.0F, 1.0F, 0.0F);
    }
}
