package com.belvovio.watermark.internal.diagram.connector;

/**
 * What the Visio page renderer and the geometry converter share: the output resolution in dots
 * per inch and the drawing scale of the page (its DrawingScale over its PageScale, 1 for an
 * unscaled drawing). Lengths of the page (MS-VSDX cells, in inches) become device units at that
 * resolution: 8.5 in at 96 dpi are 816.
 */
abstract class PathConverterBase {
    private final float resolution;
    protected double scale;

    protected PathConverterBase(double resolution, double scale) {
        this.resolution = (float) resolution;
        this.scale = scale;
    }

    /** The output resolution in dots per inch. */
    protected final float getResolution() {
        return resolution;
    }

    /** A length in inches as device units at the resolution. */
    protected final float toDeviceUnits(double inches) {
        return (float) (inches * resolution);
    }
}
