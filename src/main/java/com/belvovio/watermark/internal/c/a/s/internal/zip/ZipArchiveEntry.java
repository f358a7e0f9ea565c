package com.belvovio.watermark.internal.c.a.s.internal.zip;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

/**
 * An entry of a {@link ZipArchive}, under the name that the archive's readers give it.
 */
public class ZipArchiveEntry extends ZipEntry {
    ZipArchiveEntry(String name, byte[] content, long lastModified) {
        super(name, content, lastModified);
    }

    public ZipEntryStream openStream() {
        return new ZipEntryStream(getContent());
    }

    /** A stream over the uncompressed content (= openStream). */
    public ZipEntryStream getInputStream() {
        return openStream();
    }

    /**
     * Writes the uncompressed content to the stream at its position.
     */
    public void extractTo(Stream stream) {
        byte[] content = getContent();
        stream.write(content, 0, content.length);
    }
}
