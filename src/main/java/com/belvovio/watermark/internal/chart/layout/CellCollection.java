package com.belvovio.watermark.internal.chart.layout;

/**
 * A part of the presentation model that knows the part holding it. Most implementers, and the
 * caller that reads the link through this type (TabStopCollection), name it getParent; it is a
 * Composer, whose other names for the link answer with it.
 */
public interface CellCollection extends Composer {
    CellCollection getParent();

    // The other names its implementers give the same link.
    default CellCollection getSourceObject() {
        return getParent();
    }

    default CellCollection getChartCollection() {
        return getParent();
    }

    default CellCollection getParentNode() {
        return getParent();
    }

    default CellCollection getParentContainer() {
        return getParent();
    }
}
