package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.FontSource;

/**
 * How pages are drawn: the colour mode, 0 to keep the colours as drawn and 1 to convert the drawn
 * page with a ColorConverter (PageRenderer); the rendering mode the image save options set (2);
 * and, on a copy made for a saver, the font source the page is drawn with.
 */
public class RenderOptions
{
    private int colorMode;
    private int renderingMode;
    private FontSource fontSource;

    public int getColorMode()
    {
        return this.colorMode;
    }

    public int getRenderingMode()
    {
        return this.renderingMode;
    }

    public void setRenderingMode(final int renderingMode)
    {
        this.renderingMode = renderingMode;
    }

    public FontSource getFontSource()
    {
        return this.fontSource;
    }

    /**
     * A copy of these options for one saver, drawn with the given fonts; later changes to these
     * options do not reach the copy.
     */
    public RenderOptions createRenderingOptions(final FontSource fontSource)
    {
        final RenderOptions copy = new RenderOptions();
        copy.colorMode = this.colorMode;
        copy.renderingMode = this.renderingMode;
        copy.fontSource = fontSource;
        return copy;
    }
}
