package com.belvovio.watermark.internal.c.a.s.internal.metafile;

import com.belvovio.watermark.internal.metafile.records.RangeBase;

/**
 * The public comment that carries a Windows metafile in an EMF (MS-EMF 2.3.3.4.5
 * EMR_COMMENT_WINDOWS_METAFILE): the WMF version, a reserved field, the checksum, the flags and
 * the size of the WMF data that follows.
 */
public class Bitmap2 extends RangeBase {
    private int level;
    private short reserved;
    private long anchor;
    private int padding;
    private long extent;

    /**
     * The start and end offsets are copied from the base record after the superclass constructor.
     */
    public Bitmap2(RangeBase baseRecord) {
        super(baseRecord);
        setStartOffset(baseRecord.getStartOffset());
        setEndOffset(baseRecord.getEndOffset());
    }

    /** The WMF version (2 bytes). */
    public final void setLevel(int value) {
        level = value;
    }

    /** The reserved field (2 bytes). */
    public final void setReserved(short value) {
        reserved = value;
    }

    /** The checksum of the WMF data. */
    public final void setAnchor(long value) {
        anchor = value;
    }

    /** The flags (0). */
    public final void setPadding(int value) {
        padding = value;
    }

    /** The size in bytes of the WMF data. */
    public final void setExtent(long value) {
        extent = value;
    }
}
