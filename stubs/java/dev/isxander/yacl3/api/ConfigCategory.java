// Replacement for YACL's ConfigCategory, written from its callers.
package dev.isxander.yacl3.api;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2561;

/** Option groups, the first one unnamed, for the category's own options. Its builder is itself. */
public final class ConfigCategory {
    private class_2561 name;
    private final OptionGroup ownOptions = OptionGroup.createBuilder();
    private final List<OptionGroup> groups = new ArrayList<>(List.of(ownOptions));

    public static ConfigCategory createBuilder() {
        return new ConfigCategory();
    }

    public ConfigCategory name(class_2561 name) {
        this.name = name;
        return this;
    }

    public ConfigCategory option(Option<?> option) {
        ownOptions.option(option);
        return this;
    }

    public ConfigCategory group(OptionGroup group) {
        groups.add(group);
        return this;
    }

    public ConfigCategory build() {
        return this;
    }

    public class_2561 name() {
        return name;
    }

    public List<OptionGroup> groups() {
        return groups;
    }
}
