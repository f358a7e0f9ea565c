package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.LegacyFormat;

final class LegacyFormats {
    private LegacyFormats() {
    }

    /** A copy of the format; null for none. */
    static LegacyFormat copy(LegacyFormat format) {
        return format == null ? null : format.copy();
    }
}
