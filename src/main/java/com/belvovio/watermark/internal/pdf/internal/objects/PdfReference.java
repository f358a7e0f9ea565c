package com.belvovio.watermark.internal.pdf.internal.objects;

/**
 * A string object (ISO 32000-1, 7.3.4). Its value holds one character per byte (0 to 255), so
 * binary strings such as file identifiers and password hashes pass unchanged.
 */
public class PdfReference extends PdfEntry {
    private final String value;

    public PdfReference(PdfOwner owner, String value) {
        super(owner);
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * The value: one character per byte.
     */
    @Override
    public String toString() {
        return value;
    }

    @Override
    public boolean isString() {
        return true;
    }

    @Override
    public PdfReference getString() {
        return this;
    }

    /**
     * The text of the string as a text string (ISO 32000-1, 7.9.2.2): UTF-16BE after a byte
     * order mark, otherwise PDFDocEncoding.
     */
    public String getText() {
        return com.belvovio.watermark.internal.pdf.internal.util.ObjectProperties.decode(getValue());
    }

    /** The same as getValue: the bytes of the string, one character each. */
    public String getRawText() {
        return getValue();
    }

    /** The number of bytes of the string. */
    public int length() {
        return value.length();
    }

    /** The byte at index, as a character. */
    public char charAt(int index) {
        return value.charAt(index);
    }

    private PdfEntry encoding;

    /**
     * The encoding of the font the string is shown in (the Encoding entry of the font dictionary,
     * 9.6.6, or its CMap, 9.7.5), which its codes are decoded by; null where none was set.
     */
    public PdfEntry getEncoding() {
        return encoding;
    }

    public void setEncoding(PdfEntry value) {
        encoding = value;
    }

    private com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontCodeMap font;

    /** The codes of the font the string is shown in (its ToUnicode CMap or encoding, 9.10), or null. */
    public com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontCodeMap getFont() {
        return font;
    }

    public void setFont(com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontCodeMap value) {
        font = value;
    }

    /** The text the string shows in its font (9.10), where the font is set; else as getText. */
    public String getShownText() {
        return font != null ? font.decode(getValue()) : getText();
    }
}
