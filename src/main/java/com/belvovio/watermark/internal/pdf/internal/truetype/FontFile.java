package com.belvovio.watermark.internal.pdf.internal.truetype;

/**
 * The base of the font programs whose tables the cmap subtables read from.
 */
public abstract class FontFile {
    /** The bytes of the program, or null where the file holds none. */
    protected byte[] getData() {
        return null;
    }

    /** The vertical metrics tables of the program (zeros where it has no data). */
    public FontTables getTables() {
        return FontTables.read(getData());
    }

    /** The same as getTables().getHeader(). */
    public FontHeader getHeader() {
        return getTables().getHeader();
    }
}
