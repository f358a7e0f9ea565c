package com.belvovio.watermark.internal.c.a.s;

import com.belvovio.watermark.internal.drawing.FloatPoint;

/**
 * A data label waiting to be placed: its series and point, the anchor it goes to and, for a label
 * with an orientation, whether it hangs below the anchor (below the origin) or stands on it.
 */
class PlacedLabel {
    private final int seriesIndex;
    private final int pointIndex;
    private final FloatPoint position;
    private final boolean orientation;
    private final boolean belowOrigin;

    /** A label centred on its anchor. */
    PlacedLabel(int seriesIndex, int pointIndex, FloatPoint position) {
        this(seriesIndex, pointIndex, position, false, false);
    }

    /** A label with an orientation: its top edge on the anchor, or its bottom edge below the origin. */
    PlacedLabel(int seriesIndex, int pointIndex, FloatPoint position, boolean belowOrigin) {
        this(seriesIndex, pointIndex, position, true, belowOrigin);
    }

    private PlacedLabel(int seriesIndex, int pointIndex, FloatPoint position, boolean orientation, boolean belowOrigin) {
        this.seriesIndex = seriesIndex;
        this.pointIndex = pointIndex;
        this.position = position.copy();
        this.orientation = orientation;
        this.belowOrigin = belowOrigin;
    }

    int getSeriesIndex() {
        return seriesIndex;
    }

    int getPointIndex() {
        return pointIndex;
    }

    FloatPoint getPosition() {
        return position.copy();
    }

    boolean hasOrientation() {
        return orientation;
    }

    boolean isBelowOrigin() {
        return belowOrigin;
    }
}
