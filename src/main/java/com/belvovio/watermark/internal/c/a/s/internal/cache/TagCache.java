package com.belvovio.watermark.internal.c.a.s.internal.cache;

import com.belvovio.watermark.internal.c.a.s.internal.imaging.ExifInfo;
import com.belvovio.watermark.internal.c.a.s.internal.rasterconvert.TiffDataType;

/**
 * The metadata of a TIFF file's first IFD: its entries, with those of its Exif and GPS IFDs.
 */
public class TagCache {
    private TiffDataType[] entries;
    private TiffDataType[] exifEntries;
    private TiffDataType[] gpsEntries;
    private ExifInfo exifInfo;

    public void setEntries(TiffDataType[] entries) {
        this.entries = entries;
    }

    public void setExifEntries(TiffDataType[] exifEntries) {
        this.exifEntries = exifEntries;
    }

    public void setGpsEntries(TiffDataType[] gpsEntries) {
        this.gpsEntries = gpsEntries;
    }

    public void setExifInfo(ExifInfo exifInfo) {
        this.exifInfo = exifInfo;
    }
}
