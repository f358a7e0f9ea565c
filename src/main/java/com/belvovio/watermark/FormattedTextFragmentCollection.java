package com.belvovio.watermark;

/**
 * The formatted text fragments of a possible watermark; removing a fragment removes its text
 * through onItemRemoved. This base holds no fragments and has no
 * text to change; the collections of each format override what their text supports.
 */
public class FormattedTextFragmentCollection extends RemoveOnlyListBase<FormattedTextFragment>
{
    private final int flipOrientation;

    FormattedTextFragmentCollection( int flipOrientation )
    {
        this.flipOrientation = flipOrientation;
    }

    final int getFlipOrientation()
    {
        return flipOrientation;
    }

    void setText( String text )
    {
        ArgumentChecks.rejectTextChange();
    }

    void removeFragment( FormattedTextFragment fragment )
    {
        ArgumentChecks.rejectTextChange();
    }

    FormattedTextFragment createFragment( int index, String text, Font font, Color foregroundColor, Color backgroundColor )
    {
        ArgumentChecks.rejectTextChange();
        return null;
    }
}
