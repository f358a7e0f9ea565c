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

    /** A string written in hexadecimal (7.3.4.3), as the file read holds it. */
    public PdfReference(PdfOwner owner, String value, boolean hex) {
        this(owner, value);
        this.hex = hex;
    }

    private boolean hex;

    /** Whether the string was written in hexadecimal (7.3.4.3), not as a literal string. */
    public boolean isHex() {
        return hex;
    }

    /** The bytes of the string as hexadecimal digits, two a byte (7.3.4.3). */
    public String getHexString() {
        StringBuilder digits = new StringBuilder(value.length() * 2);
        for (int i = 0; i < value.length(); i++) {
            digits.append(String.format("%02X", value.charAt(i) & 0xFF));
        }
        return digits.toString();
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
