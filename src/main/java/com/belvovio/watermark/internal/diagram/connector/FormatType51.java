package com.belvovio.watermark.internal.diagram.connector;

/**
 * A token of a binary formula that gives a part of the formula's text: its token type and its
 * text, which a kind of token builds from its arguments.
 */
abstract class FormatType51 {
    private final int type;

    FormatType51(int type) {
        this.type = type;
    }

    int getType() {
        return type;
    }

    public abstract String toFormulaString(String... parameters) throws Exception;
}
