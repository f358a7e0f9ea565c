/*
 * Holds the path of a font file on disk, as the folder scanners build it for each font file they
 * read.
 */
package com.belvovio.watermark.internal.pdf.internal.fontdefinitions;

/**
 * A font file on disk.
 */
public class FileFontSource extends FontSource {
    private final String filePath;

    public FileFontSource(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }
}
