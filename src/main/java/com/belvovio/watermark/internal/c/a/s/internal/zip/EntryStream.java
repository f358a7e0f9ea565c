package com.belvovio.watermark.internal.c.a.s.internal.zip;

import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;

/**
 * The uncompressed content of a zip entry, read from its start.
 */
public class EntryStream extends ByteArrayStream {
    EntryStream(byte[] content) {
        super(content, false);
    }
}
