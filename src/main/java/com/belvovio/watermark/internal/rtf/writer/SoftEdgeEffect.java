package com.belvovio.watermark.internal.rtf.writer;

/**
 * A soft edge effect (ECMA-376 part 1, 20.1.8.53 softEdge): the radius of the blur in EMUs.
 */
final class SoftEdgeEffect implements Cloneable {
    private long radius;

    long getRadius() {
        return radius;
    }

    void setRadius(long value) {
        radius = value;
    }

    SoftEdgeEffect deepCopy() {
        try {
            return (SoftEdgeEffect) clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
