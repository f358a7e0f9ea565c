package com.belvovio.watermark.internal.c.a.pd.internal.operators;

import com.belvovio.watermark.internal.c.a.pd.internal.collections.OperandStack;

/**
 * A stack operator: applying it pops its arguments from the operand stack and pushes its results.
 */
public abstract class Operator {
    public abstract void apply(OperandStack operands);
}
