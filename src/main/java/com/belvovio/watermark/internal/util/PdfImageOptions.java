/*
 * Holds the image settings a PDF or PDF/A save reads, as plain fields with a getter and setter
 * each. The downsampling settings are the exception: they have no setter, so callers change them
 * through the object the getter returns.
 */
package com.belvovio.watermark.internal.util;

/** The image settings of a PDF save: compression, JPEG quality, colour handling and downsampling. */
public class PdfImageOptions {
    private int imageCompression;
    /**
     * Starts at 100 when no quality is set; the setter stores any value without checking its
     * range.
     */
    private int jpegQuality = 100;
    private boolean disableIcc;
    /**
     * Created once with these options; getDownsample returns this same instance on every call.
     */
    private final DownsampleOptions downsample = new DownsampleOptions();
    /**
     * Null until setLogger is called.
     */
    private ExportLogger logger;
    private boolean preblendImages;
    private int imageColorSpaceExportMode;

    public int getImageCompression() {
        return imageCompression;
    }

    public void setImageCompression(int value) {
        this.imageCompression = value;
    }

    public int getJpegQuality() {
        return jpegQuality;
    }

    public void setJpegQuality(int value) {
        this.jpegQuality = value;
    }

    public boolean isDisableIcc() {
        return disableIcc;
    }

    public void setDisableIcc(boolean value) {
        this.disableIcc = value;
    }

    public DownsampleOptions getDownsample() {
        return downsample;
    }

    public ExportLogger getLogger() {
        return logger;
    }

    public void setLogger(ExportLogger value) {
        this.logger = value;
    }

    public boolean getPreblendImages() {
        return preblendImages;
    }

    public void setPreblendImages(boolean value) {
        this.preblendImages = value;
    }

    /** 0 keeps the image's colour space, 1 exports it as given. */
    public int getImageColorSpaceExportMode() {
        return imageColorSpaceExportMode;
    }

    public void setImageColorSpaceExportMode(int value) {
        this.imageColorSpaceExportMode = value;
    }
}
