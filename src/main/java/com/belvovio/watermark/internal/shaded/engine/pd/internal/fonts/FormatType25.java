package com.belvovio.watermark.internal.shaded.engine.pd.internal.fonts;

/**
 * A table of an OpenType font file (OpenType specification, "Table directory"): the font data it
 * is read from, its length and where it starts in that data.
 */
public abstract class FormatType25 {
    protected FontStream stream;
    protected long length;
    protected long tableOffset;
    protected long globalSubrOffset;

    FormatType25(FontStream stream, long length, long offset, long globalSubrOffset) {
        this.stream = stream;
        this.length = length;
        this.tableOffset = offset;
        this.globalSubrOffset = globalSubrOffset;
    }

    /**
     * Where the table starts, from the start of the font data.
     */
    public long getTableOffset() {
        return tableOffset;
    }

    public long getLength() {
        return length;
    }

    /**
     * Reads the table's fields. A subclass reads its own fields and then calls this one; the
     * table record itself holds nothing more to read.
     */
    void readTable(Node2 reader) {
    }
}
