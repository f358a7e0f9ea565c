/*
 * Holds a percentage as a fraction together with the Dimension it is taken of, and turns it into
 * points only when asked. A base whose mode is 0 gives its amount directly. Any other base counts
 * only as a DimensionHolder with a resolved value, so isAbsolute and getPoints both go through
 * resolvedBase and agree on when the length is known.
 */
package com.belvovio.watermark.internal.core.engine.pd.internal.operands;

import com.belvovio.watermark.internal.core.engine.pd.internal.calc.IllegalValueException;
import com.belvovio.watermark.internal.core.engine.pd.internal.sizing.Dimension;
import com.belvovio.watermark.internal.core.engine.pd.internal.sizing.DimensionHolder;
import com.belvovio.watermark.internal.core.engine.pd.internal.sizing.DimensionValue;

/**
 * A fraction of a percentage base (XSL 1.1, 5.9.11): its length is known once the base's is.
 */
public final class PercentLength extends Operand implements DimensionValue {
    /**
     * Held as a fraction, not a percent: toString multiplies by 100, so 0.5 prints as 50.0%.
     */
    private final double fraction;
    private final Dimension base;

    public PercentLength(double fraction, Dimension base) {
        this.fraction = fraction;
        this.base = base;
    }

    public double getFraction() {
        return fraction;
    }

    public Dimension getBase() {
        return base;
    }

    /**
     * Null where the base is no DimensionHolder or its value is not resolved yet; both callers
     * read null as unknown.
     */
    private DimensionValue resolvedBase() {
        return base instanceof DimensionHolder ? ((DimensionHolder) base).getResolvedValue() : null;
    }

    @Override
    public boolean isAbsolute() {
        if (base.getMode() == 0) {
            return true;
        }
        DimensionValue value = resolvedBase();
        return value != null && value.isAbsolute();
    }

    /**
     * The fraction of the base's length; a base not known yet throws.
     */
    @Override
    public double getPoints() {
        if (base.getMode() == 0) {
            // Example: fraction 0.25 of a mode-0 base whose amount is 200 gives 50.
            return fraction * base.getAmount();
        }
        DimensionValue value = resolvedBase();
        if (value == null) {
            throw new IllegalValueException("The percentage's base is not known yet");
        }
        return fraction * value.getPoints();
    }

    @Override
    public String toString() {
        return (fraction * 100) + "%";
    }
}
