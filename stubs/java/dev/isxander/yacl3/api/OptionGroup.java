// Replacement for YACL's OptionGroup, written from its callers.
package dev.isxander.yacl3.api;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2561;

/** Its builder is itself. */
public final class OptionGroup {
    private class_2561 name;
    private final List<Option<?>> options = new ArrayList<>();

    public static OptionGroup createBuilder() {
        return new OptionGroup();
    }

    public OptionGroup name(class_2561 name) {
        this.name = name;
        return this;
    }

    public OptionGroup option(Option<?> option) {
        options.add(option);
        return this;
    }

    public OptionGroup build() {
        return this;
    }

    /** Null for the group of a category's own options. */
    public class_2561 name() {
        return name;
    }

    public List<Option<?>> options() {
        return options;
    }
}
