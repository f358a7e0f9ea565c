package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.support.ValueHolder;

/**
 * The font settings of a presentation as its font caches reach them: its font table, and the
 * substitution rule of a cache (for a font, the substitute it names, if any; an entry substituted
 * in mode 0 shows its substitute only where the rule names none for its font).
 */
interface FieldSeparator {
    ValueHolder<FontDefinition> lookup(FontDefaults font);

    /**
     * The presentation's font table (`CacheResolver.findCache` hands it out).
     */
    FontCache getDefaultCache();
}
