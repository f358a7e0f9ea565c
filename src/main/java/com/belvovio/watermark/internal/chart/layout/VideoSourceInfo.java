/*
 * Holds a content type and a link path, both set once in the constructor.
 */
package com.belvovio.watermark.internal.chart.layout;

public class VideoSourceInfo {
    private String contentType;

    public VideoSourceInfo(String contentType, String linkPath) {
        this.contentType = contentType;
        this.linkPath = linkPath;
    }

    private String linkPath;
}
