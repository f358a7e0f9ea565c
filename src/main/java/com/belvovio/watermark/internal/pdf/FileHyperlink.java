package com.belvovio.watermark.internal.pdf;

/** A link that opens a file (a launch action, ISO 32000-1 12.6.4.5). */
public class FileHyperlink extends Hyperlink {
    private String path;

    public FileHyperlink(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String value) {
        this.path = value;
    }
}
