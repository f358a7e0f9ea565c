package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.chart.layout.shared.internal.records.LongPoint;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

/**
 * A connection site of a shape geometry: its position and its angle, each held in the long
 * encoding of GeometryDefinition (a literal, or a reference to a guide, formula or adjustment).
 */
public class ArcDescriptor {
    private final LongPoint position;
    private long angle;

    public ArcDescriptor(long x, long y, long angle) {
        this.position = new LongPoint(x, y);
        this.angle = angle;
    }

    /**
     * Parses the position and angle texts of a connection site through the guide names and
     * formulas, as the other geometry parts do.
     */
    ArcDescriptor(String x, String y, String angle, GenericDictionary<String, Integer> guideIndexes, ResizableList<FormulaNode> formulas) {
        this(GeometryDefinition.parseFormula(x, guideIndexes, formulas), GeometryDefinition.parseFormula(y, guideIndexes, formulas),
                GeometryDefinition.parseFormula(angle, guideIndexes, formulas));
    }

    LongPoint getPosition() {
        return position;
    }

    /**
     * The same point as getPosition.
     */
    public LongPoint getCenter() {
        return position;
    }

    public long getAngle() {
        return angle;
    }

    public void setAngle(long value) {
        angle = value;
    }

    /**
     * The same reference as getAngle; writePaths stores it as the site's angle text.
     */
    long getNameRef() {
        return angle;
    }
}
