// Replacement for YACL's Controller, written from its callers.
package dev.isxander.yacl3.api;

public interface Controller<T> {
    Option<T> option();

    /** Sets the option's pending value as this controller allows it. */
    default void setValue(T value) {
        option().requestSet(value);
    }
}
