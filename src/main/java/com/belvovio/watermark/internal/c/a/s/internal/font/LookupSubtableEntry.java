/*
 * Binds one LookupSubtable to its lookup, adding nothing beyond FormatType29's constructor.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

class LookupSubtableEntry extends FormatType29 {
    LookupSubtableEntry(LookupSubtable subtable, LookupTableBase parent, int scriptIndex, MatcherFactory matcherFactory) {
        super(subtable, parent, scriptIndex, matcherFactory);
    }
}
