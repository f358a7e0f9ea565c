package com.belvovio.watermark.internal.c.a.i.t.fonts;

import com.belvovio.watermark.internal.pdf.internal.truetype.FontFile;

/**
 * A font file on the local file system, by its path.
 */
public class LocalFontFile extends FontFile {
    private final String path;

    public LocalFontFile(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
