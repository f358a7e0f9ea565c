package com.belvovio.watermark.internal.c.a.s;

import com.belvovio.watermark.internal.drawing.TextFont;

/**
 * What a text draw call carries: the font of the run, its line spacing and the spacing percent
 * (DrawingML a:spcPct, in percent).
 */
final class RenderContext
{
    private final FontHolder fontHolder;
    private final float spacing;
    private final float spacingPercent;

    RenderContext(TextFont font, float spacing, float spacingPercent)
    {
        this.fontHolder = new FontHolder(font);
        this.spacing = spacing;
        this.spacingPercent = spacingPercent;
    }

    public FontHolder getFontHolder()
    {
        return fontHolder;
    }

    public float getSpacing()
    {
        return spacing;
    }

    public float getSpacingPercent()
    {
        return spacingPercent;
    }

    /** The font a run is drawn with. */
    static final class FontHolder
    {
        private final TextFont font;

        FontHolder(TextFont font)
        {
            this.font = font;
        }

        public TextFont getFont()
        {
            return font;
        }
    }
}
