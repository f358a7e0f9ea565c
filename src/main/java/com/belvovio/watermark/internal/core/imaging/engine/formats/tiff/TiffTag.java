package com.belvovio.watermark.internal.core.imaging.engine.formats.tiff;

import com.belvovio.watermark.internal.c.a.s.internal.rasterconvert.TiffDataType;

/**
 * A tag of TIFF options: its id and the field that holds its values.
 */
public class TiffTag {
    private final TiffDataType data;

    public TiffTag(TiffDataType data) {
        this.data = data;
    }

    /** The tag's id (TIFF 6.0: 256 ImageWidth, 258 BitsPerSample ...). */
    public int getTagId() {
        return data.getTag();
    }

    /** The field that holds the tag's type, count and values. */
    public TiffDataType getData() {
        return data;
    }
}
