package com.belvovio.watermark;

/**
 * A piece of text with one font and one pair of colors.
 */
public abstract class FormattedTextFragment
{
    FormattedTextFragment()
    {
    }

    /**
     * Gets the fragment text.
     */
    public abstract String getText();

    /**
     * Gets the text font.
     */
    public abstract Font getFont();

    /**
     * Gets the text foreground (font) color.
     */
    public abstract Color getForegroundColor();

    /**
     * Gets the text background color.
     */
    public abstract Color getBackgroundColor();
}
