package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.lookup.Collections.Hashtable2;

/**
 * A font given as a subset of glyphs rather than a whole font file: its settings (the font name
 * and size), its character map name, and its glyphs or its bitmap characters by index. Settings
 * of kind {@link Kind} carry TrueType glyph data taken from a font; {@link MetricsEntry}
 * settings carry bitmap characters drawn at a size in a cell of so many units per em.
 */
public class FontSource extends FontDefinition
{
    private Settings settings;
    private String cmap;
    private Hashtable2 glyphs = new Hashtable2();
    private Hashtable2 chars = new Hashtable2();

    public FontSource(Settings settings, String cmap)
    {
        super(0, new FontInfo[0]);
        this.settings = settings;
        this.cmap = cmap;
    }

    public final Settings getSettings()
    {
        return settings;
    }

    /**
     * The name the character map of the font is kept under.
     */
    public final String getCmap()
    {
        return cmap;
    }

    /**
     * The glyphs by glyph index ({@link GlyphEntry} values).
     */
    public final Hashtable2 getGlyphs()
    {
        return glyphs;
    }

    /**
     * The bitmap characters by index ({@link CharEntry} values).
     */
    public final Hashtable2 getChars()
    {
        return chars;
    }

    /**
     * The font name and the size in points.
     */
    public static class Settings
    {
        private String name;
        private double size;

        public Settings(String name, double size)
        {
            this.name = name;
            this.size = size;
        }

        public final String getName()
        {
            return name;
        }

        public final double getSize()
        {
            return size;
        }
    }

    /**
     * Settings of a subset whose glyphs are TrueType glyph data.
     */
    public static class Kind extends Settings
    {
        public Kind(String name, double size)
        {
            super(name, size);
        }
    }

    /**
     * Settings of a subset of bitmap characters, with the units per em of their cell.
     */
    public static class MetricsEntry extends Settings
    {
        private int unitsPerEm;

        public MetricsEntry(String name, double size, int unitsPerEm)
        {
            super(name, size);
            this.unitsPerEm = unitsPerEm;
        }

        public final int getUnitsPerEm()
        {
            return unitsPerEm;
        }
    }

    /**
     * A glyph of the subset: its TrueType glyph data ('glyf' format), advance width and character
     * code.
     */
    public static class GlyphEntry
    {
        private byte[] data;
        private double width;
        private int code;

        public GlyphEntry(byte[] data, double width, int code)
        {
            this.data = data;
            this.width = width;
            this.code = code;
        }

        public final byte[] getData()
        {
            return data;
        }

        public final double getWidth()
        {
            return width;
        }

        public final int getCode()
        {
            return code;
        }
    }

    /**
     * A bitmap character of the subset and its character code.
     */
    public static class CharEntry extends BitmapFont.BitmapData
    {
        private int code;

        public CharEntry(int width, int height, byte[] data, int offsetX, int bottomOffset, int code)
        {
            super(width, height, data, offsetX, bottomOffset);
            this.code = code;
        }

        public final int getCode()
        {
            return code;
        }
    }
}
