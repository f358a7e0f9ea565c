package com.belvovio.watermark.internal.core.engine.pd.internal.operands;

/**
 * A resolved value of a formatting property (XSL 1.1, 5.9: the result of evaluating a property's
 * specified value): a number, a length or a list of them.
 */
public abstract class Operand {
    /**
     * The value as a number; a value that is none throws.
     */
    public Number asNumber() {
        throw new com.belvovio.watermark.internal.core.engine.pd.internal.calc.IllegalValueException("Not a number: " + this);
    }

    /**
     * The value as a length; a value that is none throws.
     */
    public com.belvovio.watermark.internal.core.engine.pd.internal.sizing.DimensionValue asDimension() {
        if (this instanceof com.belvovio.watermark.internal.core.engine.pd.internal.sizing.DimensionValue) {
            return (com.belvovio.watermark.internal.core.engine.pd.internal.sizing.DimensionValue) this;
        }
        throw new com.belvovio.watermark.internal.core.engine.pd.internal.calc.IllegalValueException("Not a length: " + this);
    }
}
