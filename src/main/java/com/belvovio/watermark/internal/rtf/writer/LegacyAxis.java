package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.LegacyFormat;

/**
 * An axis of the binary chart model: the format it keeps from it.
 */
interface LegacyAxis {
    LegacyFormat getLegacyFormat();

    void setLegacyFormat(LegacyFormat legacyFormat);
}
