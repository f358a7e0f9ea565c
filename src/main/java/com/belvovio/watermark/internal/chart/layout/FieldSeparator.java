package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.support.ValueHolder;

/**
 * The font substitution rule of a font cache: for a font, the substitute it names, if any. An
 * entry substituted in mode 0 shows its substitute only where the rule names none for its font.
 */
interface FieldSeparator {
    ValueHolder<FontDefinition> lookup(FontDefaults font);
}
