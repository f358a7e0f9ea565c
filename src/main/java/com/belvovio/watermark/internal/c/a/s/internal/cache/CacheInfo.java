package com.belvovio.watermark.internal.c.a.s.internal.cache;

import com.belvovio.watermark.internal.c.a.s.internal.rasterconvert.TiffDataType;

/**
 * The directories that a TIFF frame carries besides its own fields: the main IFD's entries where
 * the Exif or GPS pointer leads back to it, the Exif IFD and the GPS IFD (TIFF 6.0; Exif 2.3,
 * 4.6.3), kept to be written with the frame again.
 */
public class CacheInfo {
    private TiffDataType[] mainEntries;
    private TiffDataType[] exifEntries;
    private TiffDataType[] gpsEntries;
    private boolean streamBased;

    public TiffDataType[] getMainEntries() {
        return mainEntries;
    }

    public void setMainEntries(TiffDataType[] mainEntries) {
        this.mainEntries = mainEntries;
    }

    public TiffDataType[] getExifEntries() {
        return exifEntries;
    }

    public void setExifEntries(TiffDataType[] exifEntries) {
        this.exifEntries = exifEntries;
    }

    public TiffDataType[] getGpsEntries() {
        return gpsEntries;
    }

    public void setGpsEntries(TiffDataType[] gpsEntries) {
        this.gpsEntries = gpsEntries;
    }

    /** Whether the entries were read through a stream reader (their values are read as needed). */
    public boolean isStreamBased() {
        return streamBased;
    }

    public void setStreamBased(boolean streamBased) {
        this.streamBased = streamBased;
    }
}
