package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ArrayList2;

/**
 * The styles a {@link StyleChecker} counts.
 */
class StyleList extends ArrayList2 {
    public final int getCount() {
        return size();
    }
}
