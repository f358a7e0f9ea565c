package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * An entry of a TrueType table directory: the four-character tag, the checksum of the table, its
 * offset from the start of the font file and its length in bytes (all ULONG but the tag).
 */
class TableRecord {
    public String tag;
    public long checksum;
    public long offset;
    public long length;

    TableRecord(String tag, long length) {
        this.tag = tag;
        this.length = length;
    }
}
