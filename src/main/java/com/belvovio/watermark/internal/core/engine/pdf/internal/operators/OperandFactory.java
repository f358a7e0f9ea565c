package com.belvovio.watermark.internal.core.engine.pdf.internal.operators;

/**
 * Makes the operands of content operators.
 */
public final class OperandFactory {
    private OperandFactory() {
    }

    public static Operand of(int kind, Object value) {
        return new Operand(kind, value);
    }

    /**
     * An operand: its kind and its value.
     */
    public static final class Operand {
        private final int kind;
        private final Object value;

        Operand(int kind, Object value) {
            this.kind = kind;
            this.value = value;
        }
    }
}
