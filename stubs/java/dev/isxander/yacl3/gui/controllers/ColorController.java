// Replacement for YACL's ColorController, written from its callers.
package dev.isxander.yacl3.gui.controllers;

import java.awt.Color;

import dev.isxander.yacl3.api.Controller;
import dev.isxander.yacl3.api.Option;

/** A colour. The config screen here always allows alpha, so the flag changes nothing. */
public record ColorController(Option<Color> option, boolean allowAlpha) implements Controller<Color> {
}
