/*
 * Detached record of a gradient fill's settings: tile flip, direction, linear angle and scaling,
 * shape, two transform rectangles and a stop list keyed by position. copyFrom fills it from any
 * GradientFillState, and takes the rectangles only when the source is another snapshot or a
 * GradientFill. equals compares fields according to the gradient shape. hashCode is constant, so
 * equal snapshots always hash alike.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.util.TypeUtils;

public final class GradientFillSnapshot implements GradientFillState {
    private int tileFlip;
    private int gradientDirection;
    private float linearGradientAngle;
    private boolean linearGradientScaled;
    private byte gradientShape;
    private RelativeRect tileTransform = new RelativeRect();
    private RelativeRect scaleTransform = new RelativeRect();
    private GradientStopList stops;

    GradientFillSnapshot() {
        this.reset();
    }

    /**
     * Puts the fields into their unset state: -1 for tileFlip, direction and shape, NaN for the
     * angle, false for scaling and an empty new stop list; the rectangles keep their current
     * values.
     */
    private void reset() {
        this.stops = new GradientStopList();
        this.tileFlip = -1;
        this.gradientDirection = -1;
        this.linearGradientAngle = Float.NaN;
        this.linearGradientScaled = false;
        this.gradientShape = -1;
        this.stops.clear();
    }

    final void copyFrom(GradientFillState source) {
        this.tileFlip = source.getTileFlip();
        this.gradientDirection = source.getGradientDirection();
        this.linearGradientAngle = source.getLinearGradientAngle();
        this.linearGradientScaled = source.getLinearGradientScaled();
        this.gradientShape = source.getGradientShape();
        // Rectangles come only from these two source types; for any other GradientFillState they
        // keep whatever they held before.
        if (TypeUtils.isInstance(source, GradientFillSnapshot.class)) {
            this.tileTransform.copyFrom(((GradientFillSnapshot) source).tileTransform);
            this.scaleTransform.copyFrom(((GradientFillSnapshot) source).scaleTransform);
        } else if (TypeUtils.isInstance(source, GradientFill.class)) {
            this.tileTransform.copyFrom(((GradientFill) (Object) source).getPrimaryPath());
            this.scaleTransform.copyFrom(((GradientFill) (Object) source).getSecondaryPath());
        }

        // Clearing first drops stops left from an earlier copy, because GradientStopList.copyFrom
        // only adds entries.
        this.stops.clear();
        this.stops.copyFrom(source.getStops());
    }

    @Override
    public boolean equals(Object obj) {
        GradientFillSnapshot v = TypeUtils.tryCast(obj, GradientFillSnapshot.class);
        if (v == null) {
            return super.equals(obj);
        } else if (this.gradientDirection != v.gradientDirection) {
            return false;
        } else if (this.gradientShape != v.gradientShape) {
            return false;
        } else {
            // Shape 0 compares angle, scaling, tile flip and each stop's position and color in
            // index order. Shapes 1 and 2 compare only the direction, which already matched above.
            // Any other shape counts as equal once direction and shape match. The two rectangles
            // never take part.
            switch (this.gradientShape) {
                case 0:
                    if (this.linearGradientAngle != v.linearGradientAngle) {
                        return false;
                    }

                    if (this.linearGradientScaled != v.linearGradientScaled) {
                        return false;
                    }

                    if (this.tileFlip != v.tileFlip || this.stops.size() != v.stops.size()) {
                        return false;
                    }

                    for (int i = 0; i < this.stops.size(); ++i) {
                        // The casts need both lists to hold GradientStopItem entries, which is
                        // what GradientStopList.addStop stores.
                        if (this.stops.getItem(i).getPosition() != v.stops.getItem(i).getPosition() || Color2.notEquals(((GradientStopItem) this.stops.getItem(i)).getColorHolder(), ((GradientStopItem) v.stops.getItem(i)).getColorHolder())) {
                            return false;
                        }
                    }

                    return true;
                case 1:
                case 2:
                    return this.gradientDirection == v.gradientDirection;
                default:
                    return true;
            }
        }
    }

    @Override
    public int hashCode() {
        // A single constant keeps hashCode consistent with the shape-dependent equals; every
        // snapshot falls into the same hash bucket.
        return 23456;
    }

    @Override
    public int getTileFlip() {
        return this.tileFlip;
    }

    @Override
    public int getGradientDirection() {
        return this.gradientDirection;
    }

    @Override
    public float getLinearGradientAngle() {
        return this.linearGradientAngle;
    }

    @Override
    public boolean getLinearGradientScaled() {
        return this.linearGradientScaled;
    }

    @Override
    public byte getGradientShape() {
        return this.gradientShape;
    }

    @Override
    public StopItemCollection getStops() {
        return this.stops;
    }
}
