package com.belvovio.watermark.internal.c.a.pd.internal.access;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

/**
 * Reads the data of a stream object (ISO 32000-1, 7.3.8).
 */
public interface StreamAccessor {
    /**
     * The stream's data, decoded by the filters its dictionary names (7.4), from the start.
     */
    Stream openStream();

    /**
     * Releases what the accessor holds.
     */
    void dispose();
}
