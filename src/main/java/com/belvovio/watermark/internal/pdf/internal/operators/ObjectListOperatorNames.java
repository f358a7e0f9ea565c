package com.belvovio.watermark.internal.pdf.internal.operators;

/**
 * The names of the operator kinds for list operands: the same names as for any other operand.
 */
public class ObjectListOperatorNames extends DefaultOperatorNames {
}
