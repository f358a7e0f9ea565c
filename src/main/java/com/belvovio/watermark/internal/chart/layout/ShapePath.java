package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.chart.layout.shared.internal.records.LongPoint;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

/**
 * An adjust handle of a shape geometry, polar or XY. Each value is in the long encoding of
 * GeometryDefinition; Long.MAX_VALUE marks a value that is not given. For an XY handle the radius
 * slots hold X1, X2 and X3 and the angle slots Y1, Y2 and Y3, the mapping ShapeGeometryConverter
 * reads and writes.
 */
public class ShapePath {
    final boolean polar;
    public long refRadius;
    public long minRadius;
    public long maxRadius;
    public long refAngle;
    public long minAngle;
    public long maxAngle;
    public final LongPoint position;

    public ShapePath(boolean polar, long refRadius, long minRadius, long maxRadius, long refAngle, long minAngle, long maxAngle, long x, long y) {
        this.polar = polar;
        this.refRadius = refRadius;
        this.minRadius = minRadius;
        this.maxRadius = maxRadius;
        this.refAngle = refAngle;
        this.minAngle = minAngle;
        this.maxAngle = maxAngle;
        this.position = new LongPoint(x, y);
    }

    /**
     * Parses each text through the guide names and formulas, as the other geometry parts do.
     */
    ShapePath(boolean polar, String refRadius, String minRadius, String maxRadius, String refAngle, String minAngle, String maxAngle,
            String x, String y, GenericDictionary<String, Integer> guideIndexes, ResizableList<FormulaNode> formulas) {
        this(polar, GeometryDefinition.parseFormula(refRadius, guideIndexes, formulas), GeometryDefinition.parseFormula(minRadius, guideIndexes, formulas),
                GeometryDefinition.parseFormula(maxRadius, guideIndexes, formulas), GeometryDefinition.parseFormula(refAngle, guideIndexes, formulas),
                GeometryDefinition.parseFormula(minAngle, guideIndexes, formulas), GeometryDefinition.parseFormula(maxAngle, guideIndexes, formulas),
                GeometryDefinition.parseFormula(x, guideIndexes, formulas), GeometryDefinition.parseFormula(y, guideIndexes, formulas));
    }
}
