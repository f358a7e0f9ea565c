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
    /**
     * The object the font belongs to (a shape, a border, a picture), where it is not a font.
     */
    private Object source;
    /**
     * The values set on the font rather than left as it came: 1 name, 2 size, 4 bold, 16 colour.
     */
    private int flags;
    /**
     * The theme font the name stands for: 0 none, 1 major, 2 minor.
     */
    private int themeFont;

    FontDescriptor(DocumentModel workbook, Object source, boolean isDefault) {
        this(workbook, (FontDescriptor) null, isDefault);
        this.source = source;
    }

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

    /**
     * Whether the font is changed through its owner rather than shared; see EditableFont.
     */
    boolean isEditable() {
        return false;
    }

    /**
     * Whether the value of the flag was set (1 name, 2 size, 4 bold, 16 colour); the colour also
     * counts as set where it is marked modified.
     */
    boolean isSet(int flag) {
        return (flags & flag) != 0 || flag == 16 && color.isModified();
    }

    /**
     * Sets the name; where theme is true the name stands for the theme font given (1 major,
     * 2 minor).
     */
    void setName(String value, boolean theme, int themeFont) {
        name = value;
        this.themeFont = theme ? themeFont : 0;
        flags |= 1;
    }

    /**
     * Sets the size in points.
     */
    void setSizeValue(double points) {
        size = (int) Math.round(points * 20);
        flags |= 2;
    }

    void setBold(boolean value) {
        weight = value ? 700 : 400;
        flags |= 4;
    }

    void setColor(FontColor value) {
        color = value;
        flags |= 16;
    }

    /**
     * Marks the font's values as the defaults, none of them set.
     */
    void markAsDefault() {
        flags = 0;
    }

    int getFontId() {
        return index;
    }

    /**
     * Takes the values of another font.
     */
    void copyFrom(FontDescriptor other, CopyOptions options) {
        index = other.index;
        name = other.name;
        size = other.size;
        italic = other.italic;
        strikeout = other.strikeout;
        weight = other.weight;
        scriptOffset = other.scriptOffset;
        underline = other.underline;
        scheme = other.scheme;
        color = other.color;
        family = other.family;
        charset = other.charset;
        flags = other.flags;
        themeFont = other.themeFont;
        properties.clear();
        properties.putAll(other.properties);
    }
}
