package com.belvovio.watermark.internal.c.a.s.internal.zip;

/**
 * An entry of a zip archive (APPNOTE.TXT 4.3): its name, its uncompressed content and the time it
 * was last modified.
 */
public class ZipEntry {
    private final String name;
    private final byte[] content;
    private final long lastModified;

    ZipEntry(String name, byte[] content, long lastModified) {
        this.name = name;
        this.content = content;
        this.lastModified = lastModified;
    }

    public String getName() {
        return name;
    }

    /**
     * The uncompressed size in bytes.
     */
    public long getSize() {
        return content.length;
    }

    /**
     * The time of the last modification, in milliseconds since 1970 (-1 where the entry has none).
     */
    public long getLastModified() {
        return lastModified;
    }

    /**
     * A directory entry's name ends with a slash.
     */
    public boolean isDirectory() {
        return name.endsWith("/");
    }

    public EntryStream open() {
        return new EntryStream(content);
    }

    /** Writes the uncompressed content to the stream at its position. */
    public void writeTo(com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream) {
        stream.write(content, 0, content.length);
    }

    byte[] getContent() {
        return content;
    }
}
