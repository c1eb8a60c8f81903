// Replacement for YACL's IntegerSliderController, written from its callers.
package dev.isxander.yacl3.gui.controllers.slider;

import dev.isxander.yacl3.api.Controller;
import dev.isxander.yacl3.api.Option;

public record IntegerSliderController(Option<Integer> option, int min, int max, int step) implements Controller<Integer> {
    @Override
    public void setValue(Integer value) {
        option.requestSet((int) DoubleSliderController.snap(value, min, max, step));
    }
}
