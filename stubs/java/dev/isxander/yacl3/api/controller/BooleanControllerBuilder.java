// Replacement for YACL's BooleanControllerBuilder, written from its callers.
package dev.isxander.yacl3.api.controller;

import dev.isxander.yacl3.api.Controller;
import dev.isxander.yacl3.api.Option;

public record BooleanControllerBuilder(Option<Boolean> option) implements ControllerBuilder<Boolean> {
    public static BooleanControllerBuilder create(Option<Boolean> option) {
        return new BooleanControllerBuilder(option);
    }

    @Override
    public Controller<Boolean> build() {
        // A bare controller over the option; YACL's boolean controller also formats and colours
        // the value.
        return () -> option;
    }
}
