package com.belvovio.watermark.internal.diagram.connector;

/**
 * Tells which shapes a page's rendering draws: all but those that do not print (MS-VSDX Misc
 * NonPrinting), by their own cell or, where they set none, their master shape's.
 */
final class ShapePrintFilter {
    private ShapePrintFilter() {
    }

    static boolean isPrintable(Shape shape, Page page) {
        for (Shape source = shape; source != null; source = source.getMasterShape()) {
            FormulaValue nonPrinting = source.aEm().getNonPrinting();
            if (!nonPrinting.isUnset()) {
                return nonPrinting.getValue() == 0;
            }
        }
        return true;
    }
}
