/*
 * Carries the image export settings as plain fields with a getter and setter each, and applies
 * none of them itself. No setter checks its value, so a quality, version or compression code out
 * of range is stored as given. A new instance has JPEG quality 100 and transparency preserved;
 * every other flag is false, every other number 0, and the logger and source id are null.
 */
package com.belvovio.watermark.internal.util;

/**
 * The settings an image is written into a PDF with: the compression (1 none, 2 LZW, 3 Flate,
 * 4 and 5 CCITT, 6 JPEG, 7 and 8 JPEG 2000; 0 chooses), the JPEG quality, the colour handling,
 * downsampling, and the logger messages go to.
 */
public class ExportOptions {
    /**
     * Zero by default, the code that leaves the compression to be chosen.
     */
    private int imageCompression;
    /**
     * Starts at 100; setJpegQuality accepts any int.
     */
    private int jpegQuality = 100;
    private boolean respectIcc;
    private boolean downsampleImages;
    private int downsampleResolution;
    private int downsampleThreshold;
    /**
     * Null until set, so a caller that sends messages through getLogger must allow for a missing
     * logger.
     */
    private ExportLogger logger;
    /**
     * An Object kept as given, of the same type that ExportLogger.log takes as its source.
     */
    private Object sourceId;
    /**
     * Zero until set, which by the tenths rule of getVersion reads as PDF 1.0.
     */
    private int version;
    private boolean preblendImages;
    private boolean colorSpaceExport;
    private boolean cmykColorSpace;
    /**
     * The only flag that starts true; it is set apart from preserveAlpha, which starts false.
     */
    private boolean preserveTransparency = true;
    private boolean preserveAlpha;
    /**
     * Zero by default, which getMaxDimension treats as no limit.
     */
    private int maxDimension;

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

    public boolean isRespectIcc() {
        return respectIcc;
    }

    public void setRespectIcc(boolean value) {
        this.respectIcc = value;
    }

    public boolean getDownsampleImages() {
        return downsampleImages;
    }

    public void setDownsampleImages(boolean value) {
        this.downsampleImages = value;
    }

    public int getDownsampleResolution() {
        return downsampleResolution;
    }

    public void setDownsampleResolution(int value) {
        this.downsampleResolution = value;
    }

    public int getDownsampleThreshold() {
        return downsampleThreshold;
    }

    public void setDownsampleThreshold(int value) {
        this.downsampleThreshold = value;
    }

    public ExportLogger getLogger() {
        return logger;
    }

    public void setLogger(ExportLogger value) {
        this.logger = value;
    }

    public Object getSourceId() {
        return sourceId;
    }

    public void setSourceId(Object value) {
        this.sourceId = value;
    }

    /** The PDF version written, in tenths above 1.0 (6 is PDF 1.6). */
    public int getVersion() {
        return version;
    }

    public void setVersion(int value) {
        this.version = value;
    }

    public boolean getPreblendImages() {
        return preblendImages;
    }

    public void setPreblendImages(boolean value) {
        this.preblendImages = value;
    }

    public boolean isColorSpaceExport() {
        return colorSpaceExport;
    }

    public void setColorSpaceExport(boolean value) {
        this.colorSpaceExport = value;
    }

    public boolean isCmykColorSpace() {
        return cmykColorSpace;
    }

    public void setCmykColorSpace(boolean value) {
        this.cmykColorSpace = value;
    }

    public boolean isPreserveTransparency() {
        return preserveTransparency;
    }

    public void setPreserveTransparency(boolean value) {
        this.preserveTransparency = value;
    }

    public boolean isPreserveAlpha() {
        return preserveAlpha;
    }

    public void setPreserveAlpha(boolean value) {
        this.preserveAlpha = value;
    }

    /** The largest scale at which an image is left as it is; 0 for none. */
    public int getMaxDimension() {
        return maxDimension;
    }

    public void setMaxDimension(int value) {
        this.maxDimension = value;
    }
}
