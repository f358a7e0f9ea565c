/*
 * A lookup rule that sets the glyph run's modified flag when the base match succeeds; a failed
 * match leaves the flag unchanged.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

abstract class FlaggedLookupRule extends LookupRule {
    FlaggedLookupRule(LookupTableBase table, int recordOffset) {
        super(table, recordOffset);
    }

    @Override
    public boolean matches(GlyphRun data) {
        boolean matches = super.matches(data);

        if (matches && !data.isModified()) {
            data.setModified(true);
        }

        return matches;
    }
}
