package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.util.TypeUtils;

/**
 * The soft edge of an effect list (a:softEdge, ECMA-376 Part 1, 20.1.8.53): the radius (@rad) over
 * which the shape's edges fade. Each change counts in its version.
 */
class SoftEdgeFormat implements FormatType04, CellCollection, EffectProvider {
    private final Composer parent;
    private double radius;
    private long version;

    SoftEdgeFormat(Composer parent) {
        this.parent = parent;
    }

    @Override
    public final double getRadius() {
        return radius;
    }

    final void setRadius(double value) {
        radius = value;
        version++;
    }

    /** The soft edge as it takes effect. */
    @Override
    public final Effect getEffect() {
        return new SoftEdgeEffectiveData(radius);
    }

    final long getCombinedVersion() {
        return version & 4294967295L;
    }

    @Override
    public final CellCollection getParent() {
        return parent instanceof CellCollection ? (CellCollection) parent : null;
    }

    /** The effect format that holds the soft edge. */
    @Override
    public final Composer getOwner() {
        return parent;
    }

    @Override
    public boolean equals(Object obj) {
        FormatType04 other = TypeUtils.tryCast(obj, FormatType04.class);
        return other == null ? super.equals(obj) : ObjectHelper.equalsNullSafe(radius, other.getRadius());
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
