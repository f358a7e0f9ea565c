package com.belvovio.watermark.internal.c.a.s.internal.zip;

/**
 * The uncompressed content of a zip archive entry, read from its start.
 */
public class ZipEntryStream extends EntryStream {
    ZipEntryStream(byte[] content) {
        super(content);
    }
}
