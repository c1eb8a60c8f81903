// Replacement for YACL's Option, written from its callers.
package dev.isxander.yacl3.api;

import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import dev.isxander.yacl3.api.controller.ControllerBuilder;
import net.minecraft.class_2561;

/** A bound value, edited as a pending value until it is saved. Its builder is itself. */
public final class Option<T> {
    private class_2561 name;
    private Controller<T> controller;
    private T defaultValue;
    private Supplier<T> getter;
    private Consumer<T> setter;
    private T pendingValue;

    public static <T> Option<T> createBuilder() {
        return new Option<>();
    }

    public Option<T> name(class_2561 name) {
        this.name = name;
        return this;
    }

    /** The screen here shows no descriptions. */
    public Option<T> description(OptionDescription description) {
        return this;
    }

    public Option<T> controller(Function<Option<T>, ? extends ControllerBuilder<T>> controller) {
        this.controller = controller.apply(this).build();
        return this;
    }

    public Option<T> customController(Function<Option<T>, Controller<T>> controller) {
        this.controller = controller.apply(this);
        return this;
    }

    public Option<T> binding(T defaultValue, Supplier<T> getter, Consumer<T> setter) {
        this.defaultValue = defaultValue;
        this.getter = getter;
        this.setter = setter;
        return this;
    }

    public Option<T> build() {
        pendingValue = getter.get();
        return this;
    }

    public class_2561 name() {
        return name;
    }

    public Controller<T> controller() {
        return controller;
    }

    public T pendingValue() {
        return pendingValue;
    }

    public void requestSet(T value) {
        pendingValue = value;
    }

    public void requestSetDefault() {
        pendingValue = defaultValue;
    }

    /** Calls the setter when the pending value differs from the bound one. */
    public void applyValue() {
        if (!Objects.equals(pendingValue, getter.get())) {
            setter.accept(pendingValue);
        }
    }
}
