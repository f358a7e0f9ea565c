package com.belvovio.watermark.internal.core.api.system.internal.compression;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

/**
 * A gzip stream (RFC 1952, .NET GZipStream) over the zlib stream of the gzip package: mode 1
 * decompresses what is read from the stream, mode 0 compresses what is written to it, at the
 * default level 6.
 */
public class GzipStream extends com.belvovio.watermark.internal.c.a.s.internal.gzip.GzipStream {
    public GzipStream(Stream stream, int mode) {
        super(stream, mode, 6, 1952, false);
    }
}
