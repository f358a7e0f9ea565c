package com.belvovio.watermark.internal.core.engine.pdf.internal.operators;

/**
 * The operator a piece of marked content is drawn with, over its operand.
 */
public final class PaintOperator {
    private final OperandFactory.Operand operand;

    private PaintOperator(OperandFactory.Operand operand) {
        this.operand = operand;
    }

    public static PaintOperator create(OperandFactory.Operand operand) {
        return new PaintOperator(operand);
    }
}
