package com.belvovio.watermark.internal.c.a.s;

import com.belvovio.watermark.internal.chart.layout.PptTextFrame;
import com.belvovio.watermark.internal.chart.layout.cT;
import com.belvovio.watermark.internal.chart.layout.hI;

import org.apache.poi.sl.usermodel.Shape;
import org.apache.poi.sl.usermodel.TextShape;

/**
 * An auto shape: a shape of a preset or custom geometry that holds a text frame.
 */
public final class cI extends hI
{
    private PptTextFrame textFrame;

    public cI(cT sheet, Shape<?, ?> shape)
    {
        super(sheet, shape);
    }

    /**
     * Gets the text frame of the shape.
     */
    public PptTextFrame dGk()
    {
        if (textFrame == null)
        {
            textFrame = new PptTextFrame((TextShape<?, ?>) getShape());
        }
        return textFrame;
    }
}
