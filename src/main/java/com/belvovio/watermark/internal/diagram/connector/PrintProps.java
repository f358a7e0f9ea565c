package com.belvovio.watermark.internal.diagram.connector;

/**
 * A page's Print Properties cells that its printing reads (MS-VSDX): PrintPageOrientation, 0 as
 * the printer is set, 1 portrait, 2 landscape.
 */
class PrintProps {
    private final FormulaValue printPageOrientation = new FormulaValue(Integer.MIN_VALUE);

    /** PrintPageOrientation. */
    FormulaValue getPrintPageOrientation() {
        return printPageOrientation;
    }
}
