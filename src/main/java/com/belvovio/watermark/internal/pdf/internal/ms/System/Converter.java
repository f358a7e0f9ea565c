package com.belvovio.watermark.internal.pdf.internal.ms.System;

import com.belvovio.watermark.internal.util.TypeUtils;

/** The casts and type tests of {@link TypeUtils}, under the name this code calls them by. */
public final class Converter extends TypeUtils {
    private Converter() {
    }
}
