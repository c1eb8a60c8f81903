// Replacement for YACL's DoubleSliderController, written from its callers.
package dev.isxander.yacl3.gui.controllers.slider;

import dev.isxander.yacl3.api.Controller;
import dev.isxander.yacl3.api.Option;

public record DoubleSliderController(Option<Double> option, double min, double max, double step) implements Controller<Double> {
    @Override
    public void setValue(Double value) {
        option.requestSet(snap(value, min, max, step));
    }

    /** Rounds to the nearest multiple of step, then keeps it within min..max. */
    static double snap(double value, double min, double max, double step) {
        // Dividing by 1 / step, not multiplying by step, keeps 0.3 from turning into 0.30000000000000004.
        return Math.max(min, Math.min(max, Math.round(value / step) / (1 / step)));
    }
}
