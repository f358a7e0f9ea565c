/*
 * Holds one resolution value of any type, which can only be set.
 */
package com.belvovio.watermark.internal.rtf.writer;

public class ImageProperties {
    private Object resolution;

    public void setResolution(Object value) {
        this.resolution = value;
    }
}
