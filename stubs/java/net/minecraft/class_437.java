// Stand-in for Minecraft's Screen: a titled screen, shown by printing it.
package net.minecraft;

public class class_437 {
    /** The title. */
    public final class_2561 field_22785;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }
}
