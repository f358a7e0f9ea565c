package com.belvovio.watermark.internal.shaded.engine.pd.internal.tiff;

/**
 * The fields of a TIFF image file directory that its strips are read by (TIFF 6.0): the size, the
 * bits of each sample, the samples a pixel, the photometric interpretation (0 WhiteIsZero, 1
 * BlackIsZero, 2 RGB, 3 palette, 5 CMYK), the compression (1 none), the predictor (1 none, 2
 * horizontal differencing), the planar configuration (1 chunky, 2 planar), the rows a strip, the
 * strip offsets, the colour map of a palette image, the extra samples (0 unspecified, 1
 * associated alpha, 2 unassociated alpha) and the byte order.
 */
public class TiffDirectory {
    private final int width;
    private final int height;
    private final int[] bitsPerSample;
    private final int samplesPerPixel;
    private final int photometric;
    private final long[] stripOffsets;
    private final long rowsPerStrip;
    private int compression = 1;
    private int predictor = 1;
    private int planarConfiguration = 1;
    private int[] colorMap;
    private int[] extraSamples = new int[0];
    private boolean littleEndian;

    public TiffDirectory(int width, int height, int[] bitsPerSample, int samplesPerPixel, int photometric,
            long[] stripOffsets, long rowsPerStrip) {
        this.width = width;
        this.height = height;
        this.bitsPerSample = bitsPerSample.clone();
        this.samplesPerPixel = samplesPerPixel;
        this.photometric = photometric;
        this.stripOffsets = stripOffsets.clone();
        this.rowsPerStrip = rowsPerStrip;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    /** The bits of the sample (the first value given where fewer values than samples are). */
    public int getBitsPerSample(int sample) {
        return this.bitsPerSample[Math.min(sample, this.bitsPerSample.length - 1)];
    }

    /** The bits of a pixel: of all its samples. */
    public int getBitsPerPixel() {
        int bits = 0;
        for (int i = 0; i < this.samplesPerPixel; i++) {
            bits += getBitsPerSample(i);
        }
        return bits;
    }

    public int getSamplesPerPixel() {
        return this.samplesPerPixel;
    }

    public int getPhotometric() {
        return this.photometric;
    }

    public long[] getStripOffsets() {
        return this.stripOffsets;
    }

    public long getRowsPerStrip() {
        return this.rowsPerStrip;
    }

    public int getCompression() {
        return this.compression;
    }

    public void setCompression(int value) {
        this.compression = value;
    }

    public int getPredictor() {
        return this.predictor;
    }

    public void setPredictor(int value) {
        this.predictor = value;
    }

    public int getPlanarConfiguration() {
        return this.planarConfiguration;
    }

    public void setPlanarConfiguration(int value) {
        this.planarConfiguration = value;
    }

    public int[] getColorMap() {
        return this.colorMap;
    }

    public void setColorMap(int[] value) {
        this.colorMap = value;
    }

    public int[] getExtraSamples() {
        return this.extraSamples;
    }

    public void setExtraSamples(int[] value) {
        this.extraSamples = value;
    }

    public boolean isLittleEndian() {
        return this.littleEndian;
    }

    public void setLittleEndian(boolean value) {
        this.littleEndian = value;
    }
}
