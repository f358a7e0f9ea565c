package com.belvovio.watermark;

/**
 * Specifies effects of the text of a watermark added to a Microsoft Word document.
 */
public class WordsTextEffects extends OfficeTextEffects
{
    private int flipOrientation;

    public WordsTextEffects()
    {
    }

    /**
     * Gets the orientation of the watermark shape (a WordsFlipOrientation value).
     */
    public final int getFlipOrientation()
    {
        return flipOrientation;
    }

    public final void setFlipOrientation(int value)
    {
        flipOrientation = value;
    }
}
