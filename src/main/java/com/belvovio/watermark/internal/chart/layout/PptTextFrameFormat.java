package com.belvovio.watermark.internal.chart.layout;

import org.apache.poi.ddf.EscherPropertyTypes;
import org.apache.poi.hslf.usermodel.HSLFTextShape;
import org.apache.poi.sl.usermodel.TextShape;
import org.apache.poi.xslf.usermodel.XSLFTextShape;

/**
 * The format of a text frame: how the text and the shape fit each other.
 */
public final class PptTextFrameFormat
{
    /**
     * The text neither shrinks nor resizes the shape.
     */
    public static final byte AUTOFIT_NONE = 0;

    /**
     * The text shrinks to fit the shape.
     */
    public static final byte AUTOFIT_NORMAL = 1;

    /**
     * The shape resizes to fit the text.
     */
    public static final byte AUTOFIT_SHAPE = 2;

    // The text boolean properties of a binary shape (MS-ODRAW): fFitShapeToText, and the bit
    // that says that it is set.
    private static final int FIT_SHAPE_TO_TEXT = 0x0002;
    private static final int USE_FIT_SHAPE_TO_TEXT = 0x00020000;

    private final TextShape<?, ?> shape;

    PptTextFrameFormat(TextShape<?, ?> shape)
    {
        this.shape = shape;
    }

    /**
     * Gets the autofit type: {@link #AUTOFIT_NONE}, {@link #AUTOFIT_NORMAL} or
     * {@link #AUTOFIT_SHAPE}.
     */
    public byte getAutofitType()
    {
        if (shape instanceof XSLFTextShape)
        {
            switch (((XSLFTextShape) shape).getTextAutofit())
            {
                case NORMAL:
                    return AUTOFIT_NORMAL;
                case SHAPE:
                    return AUTOFIT_SHAPE;
                default:
                    return AUTOFIT_NONE;
            }
        }
        int flags = ((HSLFTextShape) shape).getEscherProperty(EscherPropertyTypes.TEXT__SIZE_TEXT_TO_FIT_SHAPE);
        return (flags & FIT_SHAPE_TO_TEXT) != 0 ? AUTOFIT_SHAPE : AUTOFIT_NONE;
    }

    /**
     * Sets the autofit type. A binary shape knows no shrinking of its text, and takes
     * {@link #AUTOFIT_NORMAL} as {@link #AUTOFIT_NONE}.
     */
    public void setAutofitType(byte value)
    {
        if (shape instanceof XSLFTextShape)
        {
            ((XSLFTextShape) shape).setTextAutofit(value == AUTOFIT_NORMAL ? TextShape.TextAutofit.NORMAL
                    : value == AUTOFIT_SHAPE ? TextShape.TextAutofit.SHAPE : TextShape.TextAutofit.NONE);
            return;
        }
        HSLFTextShape binaryShape = (HSLFTextShape) shape;
        int flags = binaryShape.getEscherProperty(EscherPropertyTypes.TEXT__SIZE_TEXT_TO_FIT_SHAPE);
        flags |= USE_FIT_SHAPE_TO_TEXT;
        flags = value == AUTOFIT_SHAPE ? flags | FIT_SHAPE_TO_TEXT : flags & ~FIT_SHAPE_TO_TEXT;
        binaryShape.setEscherProperty(EscherPropertyTypes.TEXT__SIZE_TEXT_TO_FIT_SHAPE, flags);
    }
}
