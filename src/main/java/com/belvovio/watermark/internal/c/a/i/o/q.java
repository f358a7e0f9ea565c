package com.belvovio.watermark.internal.c.a.i.o;

import com.belvovio.watermark.internal.c.a.i.f;

/**
 * The options of rasterizing a vector image: the size of the page it is drawn on and the colour
 * of that page's background.
 */
public abstract class q
{
    private f backgroundColor = f.aWK();
    private float pageWidth;
    private float pageHeight;

    protected q()
    {
    }

    public final f getBackgroundColor()
    {
        return backgroundColor;
    }

    /**
     * Sets the background colour.
     */
    public final void g( f value )
    {
        backgroundColor = value;
    }

    public final float getPageWidth()
    {
        return pageWidth;
    }

    public final void setPageWidth( float value )
    {
        pageWidth = value;
    }

    public final float getPageHeight()
    {
        return pageHeight;
    }

    public final void setPageHeight( float value )
    {
        pageHeight = value;
    }
}
