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
    /**
     * Gets the text of the fragments joined; "" when there are none.
     */
    final String getText()
    {
        StringBuilder text = new StringBuilder();
        for ( FormattedTextFragment fragment : this )
        {
            text.append( fragment.getText() );
        }
        return text.toString();
    }

    /**
     * Removes every fragment, each as remove does.
     */
    final void clear()
    {
        while ( getCount() > 0 )
        {
            removeAt( getCount() - 1 );
        }
    }

    /**
     * Appends a fragment of the text in the default font (Times New Roman, 10 points, the
     * defaults of a run without properties), black on no background.
     */
    final void add( String text )
    {
        getInnerList().addItem( createFragment( getCount(), text, new Font( "Times New Roman", 10f, false, false, false, false ),
                                                Color.getBlack(), Color.getEmpty() ) );
    }
}
