package com.belvovio.watermark.internal.c.a.s.internal.streams;

import com.belvovio.watermark.internal.c.a.s.internal.imaging.ReadResult;

/**
 * A source of data read chunk by chunk: each readChunk gives the next chunk, or a status of 1 at
 * the end and 2 on a failed read.
 */
public interface FieldEndNode {
    ReadResult readChunk();
}
