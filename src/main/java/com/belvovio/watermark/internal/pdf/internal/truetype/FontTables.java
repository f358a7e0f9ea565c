package com.belvovio.watermark.internal.pdf.internal.truetype;

/**
 * The tables of a TrueType font program that give its vertical metrics: 'head' (units per em)
 * and 'hhea' (ascender, descender), read from the program's table directory (TrueType reference,
 * the table directory, 'head' and 'hhea'). A program without them, or without data, gives zeros.
 */
public final class FontTables {
    private final FontHeader header;
    private final HorizontalHeader horizontalHeader;

    private FontTables(FontHeader header, HorizontalHeader horizontalHeader) {
        this.header = header;
        this.horizontalHeader = horizontalHeader;
    }

    /** The tables of the program's bytes (an sfnt: 4-byte version, table count, table records). */
    public static FontTables read(byte[] data) {
        int unitsPerEm = 0;
        int ascender = 0;
        int descender = 0;
        if (data != null && data.length >= 12) {
            int tables = unsignedShort(data, 4);
            for (int i = 0; i < tables && 12 + 16 * i + 16 <= data.length; i++) {
                int record = 12 + 16 * i;
                String tag = new String(data, record, 4, java.nio.charset.StandardCharsets.ISO_8859_1);
                long offset = ((long) unsignedShort(data, record + 8) << 16) | unsignedShort(data, record + 10);
                if ("head".equals(tag) && offset + 20 <= data.length) {
                    unitsPerEm = unsignedShort(data, (int) offset + 18);
                } else if ("hhea".equals(tag) && offset + 8 <= data.length) {
                    ascender = (short) unsignedShort(data, (int) offset + 4);
                    descender = (short) unsignedShort(data, (int) offset + 6);
                }
            }
        }
        return new FontTables(new FontHeader(unitsPerEm), new HorizontalHeader(ascender, descender));
    }

    private static int unsignedShort(byte[] data, int at) {
        return ((data[at] & 0xFF) << 8) | (data[at + 1] & 0xFF);
    }

    public FontHeader getHeader() {
        return header;
    }

    public HorizontalHeader getHorizontalHeader() {
        return horizontalHeader;
    }
}
