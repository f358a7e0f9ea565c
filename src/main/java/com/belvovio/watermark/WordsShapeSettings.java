package com.belvovio.watermark;

/**
 * Container for parameters that define appearance of Microsoft Word shapes.
 */
public class WordsShapeSettings extends OfficeShapeSettings
{
    private String name;
    private String alternativeText;
    private boolean locked;

    public WordsShapeSettings()
    {
    }

    /**
     * Gets the name of the watermark shape; null gives the name a watermark of Word has.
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
     * Gets the alternative text of the watermark shape; null for none.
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
     * Gets whether the watermark shape is locked against selection and editing.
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
