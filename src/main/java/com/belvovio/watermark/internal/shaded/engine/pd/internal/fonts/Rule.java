package com.belvovio.watermark.internal.shaded.engine.pd.internal.fonts;

/**
 * One rule of a rule set table: the position in the input glyph sequence (sequenceIndex) and the
 * lookup table that applies at that position.
 */
public class Rule
{
    private final int sequenceIndex;
    private final Paragraph lookup;

    Rule(int sequenceIndex, Paragraph lookup)
    {
        this.sequenceIndex = sequenceIndex;
        this.lookup = lookup;
    }
}
