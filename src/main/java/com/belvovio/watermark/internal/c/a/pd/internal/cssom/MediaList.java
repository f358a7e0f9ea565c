package com.belvovio.watermark.internal.c.a.pd.internal.cssom;

/**
 * The media query list of a rule (CSSOM, 4.1 MediaList), held as its text.
 */
public class MediaList {
    private final String mediaText;

    public MediaList(String mediaText) {
        this.mediaText = mediaText == null ? "" : mediaText;
    }

    /** The serialized media query list (mediaText). */
    public String getMediaText() {
        return mediaText;
    }
}
