package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.util.TypeUtils;

/**
 * The inner shadow of an effect list (a:innerShdw, ECMA-376 Part 1, 20.1.8.40): blur radius
 * (@blurRad), direction (@dir, degrees) and distance (@dist), all 0 by default, and its colour
 * (black until set). Each change counts in its version.
 */
class FormatResult implements IInnerShadow, CellCollection, EffectProvider {
    private final Composer parent;
    private final ColorFormat shadowColor;
    private double blurRadius;
    private float direction;
    private double distance;
    private long version;

    FormatResult(Composer parent) {
        this.parent = parent;
        this.shadowColor = new ColorFormat(this, Color2.fromArgb(255, 0, 0, 0));
    }

    @Override
    public final double getBlurRadius() {
        return blurRadius;
    }

    final void setBlurRadius(double value) {
        blurRadius = value;
        version++;
    }

    @Override
    public final float getDirection() {
        return direction;
    }

    final void setDirection(float value) {
        direction = value;
        version++;
    }

    @Override
    public final double getDistance() {
        return distance;
    }

    final void setDistance(double value) {
        distance = value;
        version++;
    }

    @Override
    public final IColorFormat getShadowColorFormat() {
        return shadowColor;
    }

    /** The shadow as it takes effect: its values and its colour now. */
    @Override
    public final Effect getEffect() {
        return new InnerShadowEffectiveData(blurRadius, direction, distance, shadowColor.getColorValue());
    }

    /** Its own changes and its colour's, each masked to 32 bits, the sum wrapping at 32 bits. */
    final long getCombinedVersion() {
        return (version & 4294967295L) + (shadowColor.getVersion() & 4294967295L) & 4294967295L;
    }

    @Override
    public final CellCollection getParent() {
        return parent instanceof CellCollection ? (CellCollection) parent : null;
    }

    /** The effect format that holds the shadow. */
    @Override
    public final Composer getOwner() {
        return parent;
    }

    @Override
    public boolean equals(Object obj) {
        IInnerShadow other = TypeUtils.tryCast(obj, IInnerShadow.class);
        return other == null ? super.equals(obj)
                : ObjectHelper.equalsNullSafe(blurRadius, other.getBlurRadius()) && direction == other.getDirection()
                && ObjectHelper.equalsNullSafe(distance, other.getDistance()) && shadowColor.equals(other.getShadowColorFormat());
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
