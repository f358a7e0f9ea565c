package com.belvovio.watermark.internal.rtf.writer;

/**
 * A stream read through its decompression: what a compressed stored stream holds.
 */
final class CompressedStream {
    private final com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream;

    CompressedStream(com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream) {
        this.stream = stream;
    }
}
