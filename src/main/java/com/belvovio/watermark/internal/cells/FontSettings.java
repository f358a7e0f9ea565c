package com.belvovio.watermark.internal.cells;

/**
 * The font settings of a text or run: its size in points, where given.
 */
class FontSettings {
    private NullableFloat size = new NullableFloat();
    private String name;
    private boolean bold;
    private boolean italic;

    NullableFloat getSize() {
        return size;
    }

    String getName() {
        return name;
    }

    void setName(String value) {
        this.name = value;
    }

    boolean isBold() {
        return bold;
    }

    void setBold(boolean value) {
        this.bold = value;
    }

    boolean isItalic() {
        return italic;
    }

    void setItalic(boolean value) {
        this.italic = value;
    }
}
