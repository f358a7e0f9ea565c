package com.belvovio.watermark.internal.drawing.graphics.engine.render.lang;

import com.belvovio.watermark.internal.system.Strings;

/** The string helpers of {@link Strings}, under the name the SVG code calls them by. */
public final class StringUtil extends Strings {
    private StringUtil() {
    }
}
