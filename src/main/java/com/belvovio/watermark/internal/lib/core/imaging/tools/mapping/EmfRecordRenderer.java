package com.belvovio.watermark.internal.lib.core.imaging.tools.mapping;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.lib.core.imaging.tools.header.MetafileHeader;

/**
 * Plays the window records of a metafile (MS-WMF 2.3.5.30, 2.3.5.31) into the logical window
 * they set up, the area of the picture.
 */
public class EmfRecordRenderer
{
    private final MetafileHeader header;
    private int windowX;
    private int windowY;
    private int windowWidth;
    private int windowHeight;

    public EmfRecordRenderer(MetafileHeader header)
    {
        this.header = header;
    }

    public MetafileHeader getHeader()
    {
        return header;
    }

    public void setWindowOrigin(int x, int y)
    {
        windowX = x;
        windowY = y;
    }

    public void setWindowExtent(int width, int height)
    {
        windowWidth = width;
        windowHeight = height;
    }

    /**
     * The window as a rectangle; a negative extent runs from the origin toward smaller values.
     */
    public Rectangle2 getBounds()
    {
        int x = windowWidth < 0 ? windowX + windowWidth : windowX;
        int y = windowHeight < 0 ? windowY + windowHeight : windowY;
        return new Rectangle2(x, y, Math.abs(windowWidth), Math.abs(windowHeight));
    }
}
