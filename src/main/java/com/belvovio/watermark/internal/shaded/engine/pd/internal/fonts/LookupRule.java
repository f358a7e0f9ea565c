package com.belvovio.watermark.internal.shaded.engine.pd.internal.fonts;

/**
 * Applies one subtable of a lookup at a position of the glyph run.
 */
interface LookupRule {
    /**
     * position is a one-element in/out cursor; on success it stands after what the rule changed.
     * Gives whether the rule applied.
     */
    boolean applyRule(LayoutEngine engine, int[] position);
}
