/*
 * Wraps another Operand and forwards each read to it. asNumber, asDimension, equality, hash and
 * text all come from the wrapped value, so two wrappers over equal values are equal and hash
 * alike.
 */
package com.belvovio.watermark.internal.core.engine.pd.internal.operands;

import com.belvovio.watermark.internal.core.engine.pd.internal.sizing.DimensionValue;

/**
 * A value as its resolver gave it, marked resolved: it reads as the value it holds.
 */
public final class ResolvedOperand extends Operand {
    private final Operand operand;

    public ResolvedOperand(Operand operand) {
        this.operand = operand;
    }

    public Operand getOperand() {
        return operand;
    }

    @Override
    public Number asNumber() {
        return operand.asNumber();
    }

    @Override
    public DimensionValue asDimension() {
        return operand.asDimension();
    }

    @Override
    public boolean equals(Object obj) {
        // A wrapper never equals the bare operand it holds, only another ResolvedOperand over an
        // equal value.
        return obj instanceof ResolvedOperand && ((ResolvedOperand) obj).operand.equals(operand);
    }

    @Override
    public int hashCode() {
        return operand.hashCode();
    }

    @Override
    public String toString() {
        return operand.toString();
    }
}
