package com.belvovio.watermark.internal.shaded.vendor.graphics.core.lang;

import com.belvovio.watermark.internal.util.IntHelper2;

/**
 * Int32.Parse(text, styles) of .NET: styles is a NumberStyles value, 512 (AllowHexSpecifier) for
 * hexadecimal digits.
 */
public final class IntegerParser {
    private IntegerParser() {
    }

    public static int parse(String text, int styles) {
        return IntHelper2.parseWithStyles(text, styles);
    }
}
