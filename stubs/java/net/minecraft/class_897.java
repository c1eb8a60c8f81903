// Stand-in for Minecraft's EntityRenderer: the shadow that each renderer sets.
package net.minecraft;

public class class_897<T, S> {
    /** shadowRadius */
    public float field_4673;
    /** shadowOpacity */
    public float field_4672;

    protected class_897(class_5617.class_5618 context) {
    }
}
