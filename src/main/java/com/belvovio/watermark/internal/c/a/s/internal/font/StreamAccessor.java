package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;

/**
 * Exposes a byte array stream with an enabled switch.
 */
interface StreamAccessor {

    /**
     * Stream getter
     */
    ByteArrayStream getStream();

    /**
     * Returns True if stream is enabled
     */
    boolean isEnabled();

    /**
     * Sets whether stream is enabled
     */
    void setEnabled(boolean value);
}
