package com.belvovio.watermark.internal.c.a.s.internal.properties;

import com.belvovio.watermark.internal.util.ByteUtil;

/**
 * The EMF+ header record (MS-EMFPLUS 2.3.3.3, EmfPlusHeader): the version, the EMF+ flags and the
 * logical resolution. Bit 0 of the record flags marks a dual metafile, whose EMF records draw the
 * picture too.
 */
public final class OffsetRecord extends ObjectRecord {
    public OffsetRecord(int type, int flags, byte[] data) {
        super(type, flags, data);
    }

    public int getVersion() {
        return ByteUtil.readInt(data, 0);
    }

    public int getEmfPlusFlags() {
        return ByteUtil.readInt(data, 4);
    }

    public float getDpiX() {
        return ByteUtil.readInt(data, 8);
    }

    public float getDpiY() {
        return ByteUtil.readInt(data, 12);
    }

    public boolean isPlaceable() {
        return (getHeader().getFlagsValue() & 1) != 0;
    }
}
