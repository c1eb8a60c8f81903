// Replacement for YACL's YetAnotherConfigLib, written from its callers.
package dev.isxander.yacl3.api;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import dev.isxander.yacl3.config.v2.api.ConfigClassHandler;
import net.minecraft.class_2561;
import net.minecraft.class_437;

public record YetAnotherConfigLib(class_2561 title, List<ConfigCategory> categories, Runnable saveFunction) {
    /** Hands the builder function the handler's defaults and live instance. */
    public static <T> YetAnotherConfigLib create(ConfigClassHandler<T> handler, ConfigBackedBuilder<T> builder) {
        Builder built = builder.build(handler.defaults(), handler.instance(), new Builder());
        return new YetAnotherConfigLib(built.title, built.categories, handler::save);
    }

    /** Calls the setter of each option whose pending value changed, then saves. */
    public void save() {
        categories.forEach(category -> category.groups().forEach(group -> group.options().forEach(Option::applyValue)));
        saveFunction.run();
    }

    public class_437 generateScreen(class_437 parent) {
        return new YACLScreen(this, parent);
    }

    @FunctionalInterface
    public interface ConfigBackedBuilder<T> {
        Builder build(T defaults, T config, Builder builder);
    }

    public static final class Builder {
        private class_2561 title;
        private final List<ConfigCategory> categories = new ArrayList<>();

        public Builder title(class_2561 title) {
            this.title = title;
            return this;
        }

        public Builder category(ConfigCategory category) {
            categories.add(category);
            return this;
        }
    }

    /** Shown by printing it, with colours as #AARRGGBB. */
    public static class YACLScreen extends class_437 {
        public final YetAnotherConfigLib config;
        /** The screen that this one returns to when it closes. */
        public final class_437 parent;

        public YACLScreen(YetAnotherConfigLib config, class_437 parent) {
            super(config.title());
            this.config = config;
            this.parent = parent;
        }

        @Override
        public String toString() {
            StringBuilder screen = new StringBuilder().append(field_22785);
            for (ConfigCategory category : config.categories()) {
                screen.append("\n  ").append(category.name());
                for (OptionGroup group : category.groups()) {
                    if (group.name() != null) {
                        screen.append("\n    ").append(group.name());
                    }
                    for (Option<?> option : group.options()) {
                        // Each option prints its pending value, and a Color its getRGB as eight
                        // hex digits; YACL's real screen draws option widgets instead and has no
                        // such text form.
                        screen.append("\n      ").append(option.name()).append(": ").append(option.pendingValue() instanceof Color color ? String.format("#%08X", color.getRGB()) : option.pendingValue());
                    }
                }
            }
            return screen.toString();
        }
    }
}
