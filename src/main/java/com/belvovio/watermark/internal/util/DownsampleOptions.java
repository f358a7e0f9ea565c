/*
 * Holds three image downsampling settings, and no setter checks its value; a new instance has
 * downsampling off, a resolution of 220 and a threshold of 0.
 */
package com.belvovio.watermark.internal.util;

/** Whether images are downsampled, to what resolution, and above what resolution. */
public class DownsampleOptions {
    private boolean downsampleImages;
    /**
     * The only field with a non-default start value; the other two begin false and 0.
     */
    private int resolution = 220;
    private int resolutionThreshold;

    public boolean getDownsampleImages() {
        return downsampleImages;
    }

    public void setDownsampleImages(boolean value) {
        this.downsampleImages = value;
    }

    public int getResolution() {
        return resolution;
    }

    public void setResolution(int value) {
        this.resolution = value;
    }

    public int getResolutionThreshold() {
        return resolutionThreshold;
    }

    public void setResolutionThreshold(int value) {
        this.resolutionThreshold = value;
    }
}
