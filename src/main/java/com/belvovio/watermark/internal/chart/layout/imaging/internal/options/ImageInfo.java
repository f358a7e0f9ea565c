package com.belvovio.watermark.internal.chart.layout.imaging.internal.options;

import com.belvovio.watermark.internal.c.a.s.internal.imaging.PointD;
import com.belvovio.watermark.internal.chart.layout.imaging.internal.imaging.Palette;

/**
 * The header of a PNG image to write (ISO/IEC 15948): the colour type (0 grey, 2 truecolour,
 * 3 indexed, 4 grey with alpha, 6 truecolour with alpha), the bit depth, the palette of an indexed
 * image, the resolution in dots per inch (pHYs; none where both are 0) and the deflate level
 * (0 none to 9 best).
 */
public class ImageInfo {
    private int compression = 6;
    private int colorType = 6;
    private byte bitDepth = 8;
    private Palette palette;
    private PointD physicalDimensions;

    public int getCompression() {
        return compression;
    }

    public void setCompression(int value) {
        compression = value;
    }

    public int getColorType() {
        return colorType;
    }

    public void setColorType(int value) {
        colorType = value;
    }

    public byte getBitDepth() {
        return bitDepth;
    }

    public void setBitDepth(byte value) {
        bitDepth = value;
    }

    public Palette getPalette() {
        return palette;
    }

    public void setPalette(Palette value) {
        palette = value;
    }

    /** The resolution, x and y in dots per inch; null where the image has none. */
    public PointD getPhysicalDimensions() {
        return physicalDimensions;
    }

    public void setPhysicalDimensions(PointD value) {
        physicalDimensions = value;
    }

    /** The header as the encoder takes it: a copy, which later changes to this one leave alone. */
    public ImageInfo getEncodingParams() {
        ImageInfo copy = new ImageInfo();
        copy.compression = compression;
        copy.colorType = colorType;
        copy.bitDepth = bitDepth;
        copy.palette = palette;
        copy.physicalDimensions = physicalDimensions == null ? null : physicalDimensions.copy();
        return copy;
    }
}
