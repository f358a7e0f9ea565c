package com.belvovio.watermark.internal.cells.system.drawing;

/**
 * A font as .NET System.Drawing gives it: its family, its size in points and its style (1 bold, 2
 * italic, 4 underline, 8 strikeout).
 */
public class Font {
    private final FontFamily family;
    private final int size;
    private final int style;

    public Font(String name, int size, int style) {
        this.family = new FontFamily(name);
        this.size = size;
        this.style = style;
    }

    public FontFamily getFontFamily() {
        return family;
    }

    public String getName() {
        return family.getName();
    }

    public int getSize() {
        return size;
    }

    public int getStyle() {
        return style;
    }

    /**
     * The style as java.awt.Font takes it (bold, italic).
     */
    static int toAwtStyle(int style) {
        return ((style & 1) != 0 ? java.awt.Font.BOLD : 0) | ((style & 2) != 0 ? java.awt.Font.ITALIC : 0);
    }

    public java.awt.Font toAwtFont() {
        return new java.awt.Font(family.getName(), toAwtStyle(style), size);
    }
}
