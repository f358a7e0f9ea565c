package com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records;

import com.belvovio.watermark.internal.metafile.records.EmfRecord;

/**
 * EMR_PIXELFORMAT (MS-EMF 2.3.11.10: the pixel format of the metafile), record type 104.
 */
public class EmfPixelFormat extends EmfRecord {
    /** The PixelFormatDescriptor structure as stored. */
    private byte[] pixelFormat;

    public EmfPixelFormat() {
        setType(104);
    }

    public EmfPixelFormat(EmfRecord source) {
        super(source);
    }

    public byte[] getPixelFormat() {
        return pixelFormat;
    }

    public void setPixelFormat(byte[] value) {
        pixelFormat = value;
    }
}
