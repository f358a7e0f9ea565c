package com.belvovio.watermark;

/**
 Container for the parameters of the shape that a watermark is added as to a presentation.
*/
public class SlidesShapeSettings extends OfficeShapeSettings
{
    private String name;
    private String alternativeText;
    private boolean locked;

    /**
     Gets the name of the watermark shape; null keeps the name the slide gives the shape.
     */
    public final String getName()
    {
        return name;
    }

    public final void setName(String value)
    {
        name = value;
    }

    /**
     Gets the alternative text of the watermark shape; null for none.
     */
    public final String getAlternativeText()
    {
        return alternativeText;
    }

    public final void setAlternativeText(String value)
    {
        alternativeText = value;
    }

    /**
     Gets whether the watermark shape is locked against selection and editing.
     */
    public final boolean isLocked()
    {
        return locked;
    }

    public final void setLocked(boolean value)
    {
        locked = value;
    }
}
