package com.belvovio.watermark.internal.shaded.engine.pd.internal.fonts;

import com.belvovio.watermark.internal.io.MemoryStream;

/**
 * A table of an OpenType font file (OpenType specification, "Table directory"): the font data it
 * is read from, its length and where it starts in that data.
 */
public abstract class FormatType25 {
    protected FontStream stream;
    protected long length;
    protected long tableOffset;
    protected long globalSubrOffset;
    protected TableDirectory sourceTable;
    protected FontProgram font;

    FormatType25(FontStream stream, long length, long offset, long globalSubrOffset) {
        this.stream = stream;
        this.length = length;
        this.tableOffset = offset;
        this.globalSubrOffset = globalSubrOffset;
    }

    /**
     * A table built from another table of the font rather than read: its fields are written.
     */
    FormatType25(TableDirectory sourceTable, FontProgram font) {
        this.sourceTable = sourceTable;
        this.font = font;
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

    /**
     * Whether the table is to be written from its fields: a table built rather than read from font
     * data.
     */
    boolean isChanged() {
        return stream == null;
    }

    /**
     * Gives the table's bytes, padded with zeros to a multiple of four bytes, with its length and
     * padded length (OpenType specification, "Table directory": each table begins on a four-byte
     * boundary); each argument is a one-element array that receives the value. This base writes
     * the table as it stands in the font data.
     */
    void writeTable(byte[][] data, long[] origLengths, long[] alignedLengths) {
        byte[] bytes = stream.getBytes(tableOffset, (int) length);
        setData(bytes, data, origLengths, alignedLengths);
    }

    /**
     * Gives the bytes written to the stream, as writeTable does.
     */
    void writeData(TableWriter writer, MemoryStream written, byte[][] data, long[] origLengths, long[] alignedLengths) {
        setData(written.toArray(), data, origLengths, alignedLengths);
    }

    private static void setData(byte[] bytes, byte[][] data, long[] origLengths, long[] alignedLengths) {
        long aligned = (bytes.length + 3) & ~3L;
        byte[] padded = new byte[(int) aligned];
        System.arraycopy(bytes, 0, padded, 0, bytes.length);
        data[0] = padded;
        origLengths[0] = bytes.length;
        alignedLengths[0] = aligned;
    }
}
