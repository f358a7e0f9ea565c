package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

/**
 * A point of a shape geometry, such as a corner of its text rectangle: two values in the long
 * encoding of GeometryDefinition (a literal, or a reference to a guide, formula or adjustment).
 */
public class ConnectionSite {
    private long x;
    private long y;

    public ConnectionSite(long x, long y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Parses both texts through the guide names and formulas, as the other geometry parts do.
     */
    ConnectionSite(String x, String y, GenericDictionary<String, Integer> guideIndexes, ResizableList<FormulaNode> formulas) {
        this(GeometryDefinition.parseFormula(x, guideIndexes, formulas), GeometryDefinition.parseFormula(y, guideIndexes, formulas));
    }

    public long getX() {
        return x;
    }

    public void setX(long value) {
        x = value;
    }

    public long getY() {
        return y;
    }

    public void setY(long value) {
        y = value;
    }

    /**
     * The first value, the same as getX.
     */
    long getPosition() {
        return x;
    }

    /**
     * The second value, the same as getY.
     */
    long getFormula() {
        return y;
    }
}
