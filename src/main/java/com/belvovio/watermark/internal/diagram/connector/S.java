package com.belvovio.watermark.internal.diagram.connector;

/**
 * A colour of the word-processing engine: an ARGB value, or the empty colour (no colour set),
 * which differs from every ARGB colour.
 */
public final class S
{
    private static final S EMPTY = new S( 0, true );

    private final int argb;
    private final boolean empty;

    private S( int argb, boolean empty )
    {
        this.argb = argb;
        this.empty = empty;
    }

    /**
     * Gets the empty colour.
     */
    public static S awM()
    {
        return EMPTY;
    }

    /**
     * Gets the colour of an ARGB value (alpha in the highest byte).
     */
    public static S ni( int argb )
    {
        return new S( argb, false );
    }

    public boolean isEmpty()
    {
        return empty;
    }

    public int toArgb()
    {
        return argb;
    }

    @Override
    public boolean equals( Object obj )
    {
        return obj instanceof S && ( (S) obj ).argb == argb && ( (S) obj ).empty == empty;
    }

    @Override
    public int hashCode()
    {
        return empty ? -1 : argb;
    }
}
