package com.belvovio.watermark;

/**
 * Specifies effects of the image of a watermark added to a Microsoft Word document.
 */
public class WordsImageEffects
{
    private double brightness = 0.5;
    private double contrast = 0.5;
    private Color chromaKey = Color.getEmpty();
    private boolean grayScale;
    private int flipOrientation;

    public WordsImageEffects()
    {
    }

    /**
     * Gets the brightness of the image: 0.0 darkest, 1.0 brightest, 0.5 as it is.
     */
    public final double getBrightness()
    {
        return brightness;
    }

    public final void setBrightness(double value)
    {
        ArgumentChecks.checkInRange("value", value, 0.0, 1.0);
        brightness = value;
    }

    /**
     * Gets the contrast of the image: 0.0 least, 1.0 most, 0.5 as it is.
     */
    public final double getContrast()
    {
        return contrast;
    }

    public final void setContrast(double value)
    {
        ArgumentChecks.checkInRange("value", value, 0.0, 1.0);
        contrast = value;
    }

    /**
     * Gets the colour of the image that is shown transparent; empty for none.
     */
    public final Color getChromaKey()
    {
        return chromaKey;
    }

    public final void setChromaKey(Color value)
    {
        ArgumentChecks.checkNotNull("value", value);
        chromaKey = value;
    }

    /**
     * Gets whether the image is shown in shades of grey.
     */
    public final boolean getGrayScale()
    {
        return grayScale;
    }

    public final void setGrayScale(boolean value)
    {
        grayScale = value;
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
