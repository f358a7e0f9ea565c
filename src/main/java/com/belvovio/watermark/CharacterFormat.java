package com.belvovio.watermark;

/**
 * The kind of content a search pattern is built for, as flags: 0 any, 1 text, -1 content that no
 * text pattern finds (images). Combining the flags of two criteria gives the flags of the
 * combination.
 */
abstract class CharacterFormat
{
    CharacterFormat()
    {
    }

    /**
     * Both operands must match: content that no pattern finds stays so, else text is asked for
     * when either operand asks for it.
     */
    static int andFlags( int left, int right )
    {
        if ( left == -1 || right == -1 )
        {
            return -1;
        }
        return left | right;
    }

    /**
     * Either operand may match: one pattern cannot find both text and content that no pattern
     * finds, else text is asked for when either operand asks for it.
     */
    static int orFlags( int left, int right )
    {
        if ( left == -1 || right == -1 )
        {
            return -1;
        }
        return left | right;
    }

    /**
     * The negation: what is not text is content that no pattern finds, and the other way round.
     */
    static int notFlags( int flags )
    {
        return -flags;
    }
}
