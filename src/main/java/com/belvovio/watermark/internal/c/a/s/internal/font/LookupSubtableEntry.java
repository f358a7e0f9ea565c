package com.belvovio.watermark.internal.c.a.s.internal.font;

class LookupSubtableEntry extends FormatType29 {
    LookupSubtableEntry(LookupSubtable subtable, FormatInfo parent, int scriptIndex, MatcherFactory matcherFactory) {
        super(subtable, parent, scriptIndex, matcherFactory);
    }
}
