package com.belvovio.watermark.internal.vendor.lib.ms.core.imaging.formats.raster.codec.curves;

/**
 * A one-dimensional tone curve tag (curveType or parametricCurveType, ICC.1, 10.5 and 10.16):
 * its parameters or samples in _data, and the curve applied to an input from 0 to 1.
 */
abstract class Border2 extends IccTag {
    protected float[] _data;

    /**
     * Whether the curve leaves every input as it is.
     */
    public abstract boolean isIdentity();

    public abstract float apply(float x);
}
