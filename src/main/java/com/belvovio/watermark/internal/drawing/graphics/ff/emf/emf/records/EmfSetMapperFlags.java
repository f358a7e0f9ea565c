package com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records;

import com.belvovio.watermark.internal.metafile.records.EmfRecord;

/**
 * EMR_SETMAPPERFLAGS (MS-EMF 2.3.11.20: the font mapper flags (1: match the aspect ratio)), record type 16.
 */
public class EmfSetMapperFlags extends EmfRecord {
    /** The flags. */
    private int flags;

    public EmfSetMapperFlags() {
        setType(16);
    }

    public EmfSetMapperFlags(EmfRecord source) {
        super(source);
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(int value) {
        flags = value;
    }
}
