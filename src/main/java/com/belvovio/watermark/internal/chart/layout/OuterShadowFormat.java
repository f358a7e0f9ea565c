package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.util.TypeUtils;

/**
 * The outer shadow of an effect list (a:outerShdw, ECMA-376 Part 1, 20.1.8.49), as an effect
 * format holds it for editing: blur radius (@blurRad), direction (@dir, degrees), distance (@dist),
 * alignment (@algn, ST_RectAlignment, bottom by default), whether it rotates with the shape
 * (@rotWithShape, true by default), scale (@sx, @sy, 100% by default), skew (@kx, @ky) and its
 * colour (black until set). Each change counts in its version.
 */
class OuterShadowFormat implements FormatType18, CellCollection, EffectProvider {
    private final Composer parent;
    private final ColorFormat shadowColor;
    private double blurRadius;
    private float direction;
    private double distance;
    private byte rectangleAlign = 1;
    private boolean rotateWithShape = true;
    private double scaleHorizontal = 100;
    private double scaleVertical = 100;
    private double skewHorizontal;
    private double skewVertical;
    private long version;

    OuterShadowFormat(Composer parent) {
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
    public final byte getRectangleAlign() {
        return rectangleAlign;
    }

    final void setRectangleAlign(byte value) {
        rectangleAlign = value;
        version++;
    }

    @Override
    public final boolean getRotateShadowWithShape() {
        return rotateWithShape;
    }

    final void setRotateShadowWithShape(boolean value) {
        rotateWithShape = value;
        version++;
    }

    @Override
    public final double getScaleHorizontal() {
        return scaleHorizontal;
    }

    final void setScaleHorizontal(double value) {
        scaleHorizontal = value;
        version++;
    }

    @Override
    public final double getScaleVertical() {
        return scaleVertical;
    }

    final void setScaleVertical(double value) {
        scaleVertical = value;
        version++;
    }

    @Override
    public final IColorFormat getShadowColorFormat() {
        return shadowColor;
    }

    @Override
    public final double getSkewHorizontal() {
        return skewHorizontal;
    }

    final void setSkewHorizontal(double value) {
        skewHorizontal = value;
        version++;
    }

    @Override
    public final double getSkewVertical() {
        return skewVertical;
    }

    final void setSkewVertical(double value) {
        skewVertical = value;
        version++;
    }

    /** The shadow as it takes effect: its values and its colour now. */
    @Override
    public final Effect getEffect() {
        return new OuterShadowEffectiveData(this);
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
        FormatType18 other = TypeUtils.tryCast(obj, FormatType18.class);
        return other == null ? super.equals(obj)
                : ObjectHelper.equalsNullSafe(blurRadius, other.getBlurRadius()) && direction == other.getDirection()
                && ObjectHelper.equalsNullSafe(distance, other.getDistance()) && rectangleAlign == other.getRectangleAlign()
                && rotateWithShape == other.getRotateShadowWithShape()
                && ObjectHelper.equalsNullSafe(scaleHorizontal, other.getScaleHorizontal())
                && ObjectHelper.equalsNullSafe(scaleVertical, other.getScaleVertical())
                && ObjectHelper.equalsNullSafe(skewHorizontal, other.getSkewHorizontal())
                && ObjectHelper.equalsNullSafe(skewVertical, other.getSkewVertical())
                && shadowColor.equals(other.getShadowColorFormat());
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
