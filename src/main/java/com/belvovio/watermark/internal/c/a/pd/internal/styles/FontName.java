package com.belvovio.watermark.internal.c.a.pd.internal.styles;

/**
 * One source of a font face (CSS Fonts 4, 4.3 the src descriptor): a url() with the file name of
 * its path, or a local() face by its name, which has no URL.
 */
public class FontName {
    private final String url;
    private final String fileName;

    public FontName(String url, String fileName) {
        this.url = url;
        this.fileName = fileName;
    }

    /** The URL as written, or null for a local() source. */
    public String getUrl() {
        return url;
    }

    /** The last segment of the URL's path (without query or fragment), or the local face's name. */
    public String getFileName() {
        return fileName;
    }
}
