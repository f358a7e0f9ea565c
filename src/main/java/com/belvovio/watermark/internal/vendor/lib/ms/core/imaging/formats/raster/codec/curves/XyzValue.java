package com.belvovio.watermark.internal.vendor.lib.ms.core.imaging.formats.raster.codec.curves;

/**
 * A CIE XYZ triple (ICC.1, 4.14, XYZNumber).
 */
class XyzValue {
    public float X;
    public float Y;
    public float Z;
}
