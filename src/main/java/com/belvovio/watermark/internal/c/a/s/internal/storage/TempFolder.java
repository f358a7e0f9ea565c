package com.belvovio.watermark.internal.c.a.s.internal.storage;

/**
 * The folder the temporary files of a presentation's blobs go to: the one given, else the
 * system's temporary folder (java.io.tmpdir).
 */
public final class TempFolder {
    private final String path;

    public TempFolder(String path) {
        this.path = path != null ? path : System.getProperty("java.io.tmpdir");
    }

    public String getPath() {
        return path;
    }
}
