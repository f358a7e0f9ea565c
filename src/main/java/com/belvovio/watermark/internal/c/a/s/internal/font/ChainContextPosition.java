package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * Applies a chained contextual positioning lookup of the GPOS table, as {@link ContextPosition}
 * does.
 */
class ChainContextPosition extends ContextPosition {
    ChainContextPosition(LookupTableBase lookup, int featType, MatcherFactory matcherFactory) {
        super(lookup, featType, matcherFactory);
    }
}
