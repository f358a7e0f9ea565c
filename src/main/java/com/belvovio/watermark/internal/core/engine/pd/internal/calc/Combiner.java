package com.belvovio.watermark.internal.core.engine.pd.internal.calc;

import com.belvovio.watermark.internal.core.engine.pd.internal.operands.Operand;
import com.belvovio.watermark.internal.core.engine.pd.internal.operands.PercentLength;
import com.belvovio.watermark.internal.core.engine.pd.internal.operands.UnitLength;
import com.belvovio.watermark.internal.core.engine.pd.internal.sizing.DimensionValue;

/**
 * The arithmetic of property values (XSL 1.1, 5.9: numerics).
 */
public final class Combiner {
    private Combiner() {
    }

    /**
     * A number times a length: a length; a percentage not known yet stays one, of the same base.
     */
    public static Operand multiply(Operand number, DimensionValue length) {
        double factor = number.asNumber().doubleValue();
        if (length instanceof PercentLength && !length.isAbsolute()) {
            PercentLength percent = (PercentLength) length;
            return new PercentLength(factor * percent.getFraction(), percent.getBase());
        }
        return UnitLength.fromPoints(factor * length.getPoints());
    }
}
