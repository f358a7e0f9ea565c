package com.belvovio.watermark.internal.chart.layout;

/**
 * The content type of a media part (its MIME type, the part's content type in the package, ECMA-376
 * Part 2, 10.1.2.2) and its media category (the extension of the detected format), as AudioContent
 * keeps them: null until set, given at construction or filled in by format detection.
 */
final class ContentTypeInfo {
    private String contentType;
    private String mediaCategory;

    String getContentType() {
        return contentType;
    }

    void setContentType(String value) {
        contentType = value;
    }

    String getMediaCategory() {
        return mediaCategory;
    }

    void setMediaCategory(String value) {
        mediaCategory = value;
    }
}
