package com.belvovio.watermark.internal.core.engine.pd.internal.operands;

/**
 * A resolved value of a formatting property (XSL 1.1, 5.9: the result of evaluating a property's
 * specified value): a number, a length or a list of them.
 */
public abstract class Operand {
}
