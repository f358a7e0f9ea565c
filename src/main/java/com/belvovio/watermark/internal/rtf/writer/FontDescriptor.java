/*
 * Pairs a font name with an integer character code. No setters exist, so neither value changes
 * after construction, and copy gives a caller a separate instance holding the same two values.
 */
package com.belvovio.watermark.internal.rtf.writer;

final class FontDescriptor implements Cloneable {
    /**
     * The two presets use the same font and differ only in character code; they are shared by
     * every holder that has not copied them.
     */
    static FontDescriptor CHECKED = new FontDescriptor("MS Gothic", 9746);
    static FontDescriptor UNCHECKED = new FontDescriptor("MS Gothic", 9744);
    private String fontName;
    private int charCode;

    FontDescriptor(String fontName, int charCode) {
        this.fontName = fontName;
        this.charCode = charCode;
    }

    /**
     * This is a shallow clone, which copies the int and the String reference.
     */
    final FontDescriptor copy() {
        FontDescriptor ref = (FontDescriptor) memberwiseClone();
        return ref;
    }

    final String getFontName() {
        return fontName;
    }

    final int getCharCode() {
        return charCode;
    }

    private Object memberwiseClone() {
        try {
            return clone();
        } catch (java.lang.CloneNotSupportedException cnse) {
            throw new java.lang.IllegalStateException(cnse);
        }
    }
}
