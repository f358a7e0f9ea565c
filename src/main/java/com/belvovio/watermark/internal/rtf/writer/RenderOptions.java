package com.belvovio.watermark.internal.rtf.writer;

/**
 * How pages are drawn: the colour mode, 0 to keep the colours as drawn and 1 to convert the drawn
 * page with a ColorConverter (PageRenderer).
 */
public class RenderOptions
{
    private int colorMode;

    public int getColorMode()
    {
        return this.colorMode;
    }
}
