package com.belvovio.watermark.internal.diagram.connector;

/**
 * A formula function taking the given number of arguments; evaluate gives its result as text.
 */
abstract class FormulaFunction {
    final int argumentCount;

    FormulaFunction(int argumentCount) {
        this.argumentCount = argumentCount;
    }

    public abstract String evaluate(String... param);
}
