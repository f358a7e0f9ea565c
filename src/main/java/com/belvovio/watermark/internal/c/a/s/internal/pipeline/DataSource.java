package com.belvovio.watermark.internal.c.a.s.internal.pipeline;

import com.belvovio.watermark.internal.c.a.s.internal.imaging.ReadResult;

/**
 * A source of data read chunk by chunk: read() starts the read of the next chunk, and the read()
 * of what it hands back gives that chunk (a status of 0, or 1 at the end and 2 on a failed read).
 */
public interface DataSource {
    PendingRead read();

    /** One chunk read of a source. */
    interface PendingRead {
        ReadResult read();
    }
}
