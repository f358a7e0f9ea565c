package com.belvovio.watermark.internal.util;

/**
 * The header of a WMF record (MS-WMF 2.3): its size in 16-bit words and its record function.
 */
final class WmfRecordHeader {
    private long size;
    private int type;

    void set(long size, int type) {
        this.size = size;
        this.type = type;
    }

    /** The record function (MS-WMF 2.1.1.1), e.g. 0x0F43 META_STRETCHDIB. */
    public int getType() {
        return type;
    }

    /** The record size in bytes. */
    public long getSize() {
        return size * 2;
    }

    /** The bytes of the record after its 6-byte size and function fields. */
    public int getDataSize() {
        return (int) (size * 2 - 6);
    }
}
