package com.belvovio.watermark.internal.rtf.writer;

/**
 * A formatted data point (ECMA-376 part 1, 21.2.2.52 dPt).
 */
class DataPoint {
    private final ChartGroup group;

    /** A formatted data point (c:dPt) of the group's series. */
    DataPoint(ChartGroup group) {
        this.group = group;
    }

    private final DataPointValues pointProperties = new DataPointValues();

    /** The point's properties by slot (see the reader). */
    DataPointValues getPointProperties() {
        return pointProperties;
    }
}
