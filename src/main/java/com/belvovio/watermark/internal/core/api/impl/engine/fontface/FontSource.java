package com.belvovio.watermark.internal.core.api.impl.engine.fontface;

/**
 * One entry of an @font-face src list (CSS Fonts 3, 4.3): a url with its format hint, or a
 * local() face name, which getUrl gives then.
 */
public class FontSource {
    private final String url;
    private final String format;
    private final boolean local;

    public FontSource(String url, String format, boolean local) {
        this.url = url;
        this.format = format;
        this.local = local;
    }

    public String getUrl() {
        return this.url;
    }

    /** The format() hint, or null. */
    public String getFormat() {
        return this.format;
    }

    public boolean isLocal() {
        return this.local;
    }
}
