package com.belvovio.watermark.internal.pdf;

/**
 * The icons that an annotation's Name entry selects (ISO 32000-1, Table 172, with the icons
 * that viewers add to it), numbered as the appearance builders draw them: Note, Comment, Key,
 * Help, NewParagraph, Paragraph, Insert, Check, Cross, Circle, Star.
 */
final class IconTypes
{
    private static final String[] NAMES = { "Note", "Comment", "Key", "Help", "NewParagraph", "Paragraph", "Insert", "Check", "Cross", "Circle", "Star" };

    private IconTypes()
    {
    }

    /**
     * The number of the icon name; no name gives Note, the default of Table 172, and an unknown
     * one -1.
     */
    static int toEnum( String name )
    {
        if ( name == null )
        {
            return 0;
        }
        for ( int i = 0; i < NAMES.length; i++ )
        {
            if ( NAMES[i].equals( name ) )
            {
                return i;
            }
        }
        return -1;
    }
}
