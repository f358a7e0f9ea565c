package com.belvovio.watermark.internal.c.a.pd.internal.pen;

import java.awt.Paint;

/**
 * Fills the shape it is attached to with a paint.
 */
public class Fill extends Attachment
{
    private final Paint paint;

    public Fill(Paint paint)
    {
        this.paint = paint;
    }

    public Paint getPaint()
    {
        return paint;
    }
}
