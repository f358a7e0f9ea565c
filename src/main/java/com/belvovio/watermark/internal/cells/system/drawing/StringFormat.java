package com.belvovio.watermark.internal.cells.system.drawing;

/**
 * How text is laid out (.NET StringFormat): typographic (no padding around the glyphs, as
 * GenericTypographic) or not, and its flags.
 */
public class StringFormat {
    private final boolean typographic;
    private int formatFlags;

    public StringFormat() {
        this(false);
    }

    private StringFormat(boolean typographic) {
        this.typographic = typographic;
    }

    /**
     * A copy of the format.
     */
    public StringFormat(StringFormat format) {
        this.typographic = format.typographic;
        this.formatFlags = format.formatFlags;
    }

    public static StringFormat getGenericTypographic() {
        return new StringFormat(true);
    }

    public boolean isTypographic() {
        return typographic;
    }

    public int getFormatFlags() {
        return formatFlags;
    }

    public void setFormatFlags(int value) {
        formatFlags = value;
    }
}
