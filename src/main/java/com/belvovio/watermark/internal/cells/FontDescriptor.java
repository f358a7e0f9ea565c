package com.belvovio.watermark.internal.cells;

import java.util.HashMap;

/**
 * A font that a revision-log record brings (MS-XLS 2.4.122 Font): its name, size, style, script
 * offset, underline, family, character set, scheme and colour, and the further properties it
 * holds by their ids.
 */
class FontDescriptor {
    private final DocumentModel workbook;
    private final FontDescriptor baseFont;
    private final boolean isDefault;
    private final HashMap<Integer, Object> properties = new HashMap<Integer, Object>();
    private int index;
    private String name;
    private int size;
    private boolean italic;
    private boolean strikeout;
    private int weight;
    private byte scriptOffset;
    private int underline;
    private String scheme;
    private FontColor color = new FontColor(0, 0, 0, (short) 0);
    byte family;
    byte charset;

    FontDescriptor(DocumentModel workbook, FontDescriptor baseFont, boolean isDefault) {
        this.workbook = workbook;
        this.baseFont = baseFont;
        this.isDefault = isDefault;
    }

    int getIndex() {
        return index;
    }

    String getName() {
        return name;
    }

    void setName(String value) {
        name = value;
    }

    /**
     * The height in twips.
     */
    int getSize() {
        return size;
    }

    void setSize(int value) {
        size = value;
    }

    void setHeight(int value) {
        size = value;
    }

    boolean isItalic() {
        return italic;
    }

    void setItalic(boolean value) {
        italic = value;
    }

    boolean isStrikeout() {
        return strikeout;
    }

    void setStrikeout(boolean value) {
        strikeout = value;
    }

    int getWeight() {
        return weight;
    }

    void setWeight(int value) {
        weight = value;
    }

    /**
     * 0 none, 1 superscript, 2 subscript.
     */
    byte getScriptOffset() {
        return scriptOffset;
    }

    void setSuperscript(boolean value) {
        scriptOffset = value ? (byte) 1 : (scriptOffset == 1 ? 0 : scriptOffset);
    }

    void setSubscript(boolean value) {
        scriptOffset = value ? (byte) 2 : (scriptOffset == 2 ? 0 : scriptOffset);
    }

    /**
     * 0 none, 1 single, 2 double, 3 single accounting, 4 double accounting.
     */
    int getUnderline() {
        return underline;
    }

    void setUnderline(int value) {
        underline = value;
    }

    void setFamily(byte value) {
        family = value;
    }

    void setCharset(byte value) {
        charset = value;
    }

    void setScheme(String value) {
        scheme = value;
    }

    FontColor getColor() {
        return color;
    }

    void setThemeColor(FontColor value) {
        if (value != null) {
            color = value;
        }
    }

    HashMap<Integer, Object> getProperties() {
        return properties;
    }
}
