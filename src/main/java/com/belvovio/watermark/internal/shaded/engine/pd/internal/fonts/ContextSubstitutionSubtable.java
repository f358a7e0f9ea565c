package com.belvovio.watermark.internal.shaded.engine.pd.internal.fonts;

/**
 * A subtable of lookup type 4 or 6, which the lookup handles as context rules: its rule sets are
 * read by the rule handler from where the subtable starts, so only its place and format are kept.
 */
class ContextSubstitutionSubtable extends Subtable {
    ContextSubstitutionSubtable(long offset, int format) {
        super(offset, format);
    }

    @Override
    void read(Node2 reader, Class<? extends Object> type) {
        // The rule handler reads the rule sets from the offset.
    }
}
