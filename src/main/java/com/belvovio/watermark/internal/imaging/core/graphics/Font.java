package com.belvovio.watermark.internal.imaging.core.graphics;

/**
 * A font, as .NET's System.Drawing.Font: the face name, the size in the font's unit, the style
 * flags (1 bold, 2 italic, 4 underline, 8 strikeout), the unit (the GraphicsUnit values: 3 point,
 * the default) and the GDI character set (1, DEFAULT_CHARSET, by default).
 */
public class Font {
    private final String name;

    private final float size;

    private final int style;

    private final int unit;

    private final int characterSet;

    public Font(String name, float size) {
        this(name, size, 0, 3, 1);
    }

    public Font(String name, float size, int style, int unit, int characterSet) {
        this.name = name;
        this.size = size;
        this.style = style;
        this.unit = unit;
        this.characterSet = characterSet;
    }

    public String getName() {
        return this.name;
    }

    public float getSize() {
        return this.size;
    }

    public int getStyle() {
        return this.style;
    }

    public int getUnit() {
        return this.unit;
    }

    public int getCharacterSet() {
        return this.characterSet;
    }
}
