package com.belvovio.watermark.internal.chart.layout;

/**
 * The type of a media item's data: its MIME content type (as the package's [Content_Types] part
 * names it, "video/mp4") and its media type (the kind the presentation files it under, "video").
 */
class ContentInfo {
    private String contentType;
    private String mediaType;

    final String getContentType() {
        return contentType;
    }

    final void setContentType(String value) {
        contentType = value;
    }

    final String getMediaType() {
        return mediaType;
    }

    final void setMediaType(String value) {
        mediaType = value;
    }
}
