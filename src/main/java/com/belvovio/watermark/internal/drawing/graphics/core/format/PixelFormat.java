package com.belvovio.watermark.internal.drawing.graphics.core.format;

/**
 * The layout of the image a PNG encoder writes (ISO/IEC 15948, 11.2.2 and 7.2): its size, the bits
 * a sample, the samples a pixel, the interlace method (0 none, 1 Adam7), the row filter type
 * (0 to 4; 5 picks a filter for each row) and the zlib compression level (0 to 9).
 */
public class PixelFormat {
    private final long width;
    private final long height;
    private final byte bitDepth;
    private final int channels;
    private final byte interlace;
    private final int filter;
    private final int options;

    public PixelFormat(long width, long height, byte bitDepth, int channels, byte interlace, int filter, int options) {
        this.width = width;
        this.height = height;
        this.bitDepth = bitDepth;
        this.channels = channels;
        this.interlace = interlace;
        this.filter = filter;
        this.options = options;
    }

    public long getWidth() {
        return width;
    }

    public long getHeight() {
        return height;
    }

    public byte getBitDepth() {
        return bitDepth;
    }

    public int getChannels() {
        return channels;
    }

    public byte getInterlace() {
        return interlace;
    }

    public int getFilter() {
        return filter;
    }

    /** The zlib compression level of the image data. */
    public int getOptions() {
        return options;
    }

    /** The bytes a complete pixel takes, at least 1 (the "bpp" of the row filters, 9.2). */
    public int getBytesPerPixel() {
        return Math.max(1, channels * (bitDepth & 0xFF) / 8);
    }

    /** The bytes of a row of the width, its samples packed (7.2). */
    public int getStride(int width) {
        return (int) (((long) width * channels * (bitDepth & 0xFF) + 7) / 8);
    }
}
