/*
 * Formula function that returns "TRUE" for any arguments, passing 2 to its base.
 */
package com.belvovio.watermark.internal.diagram.connector;

class TrueFunction extends FormulaFunction {
    public TrueFunction() {
        super(2);
    }

    @Override
    public String evaluate(String...param) {
        return "TRUE";
    }
}
