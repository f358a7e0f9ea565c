package com.belvovio.watermark.internal.cells;

/**
 * What a value compares as when a lookup or a criterion matches values: the key a value offers
 * for the comparison. A Boolean offers TRUE_RESULT or FALSE_RESULT.
 */
final class MatchResult
{
    static final MatchResult TRUE_RESULT = new MatchResult( true );
    static final MatchResult FALSE_RESULT = new MatchResult( false );

    final boolean value;

    private MatchResult( boolean value )
    {
        this.value = value;
    }
}
