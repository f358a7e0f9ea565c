package com.belvovio.watermark.internal.c.a.i.t.imaging;

/**
 * What selects a channel codec of the Photoshop image data: the colour mode of the file header (0
 * bitmap, 1 grayscale, 2 indexed, 3 RGB, 4 CMYK ...), the compression method of the image data (0
 * raw, 1 RLE) and the bits per channel (1, 8, 16, 32).
 */
public final class ChannelFormatKey {
    private final int colorMode;
    private final int compression;
    private final int bitsCount;

    public ChannelFormatKey(int colorMode, int compression, int bitsCount) {
        this.colorMode = colorMode;
        this.compression = compression;
        this.bitsCount = bitsCount;
    }

    public int getColorMode() {
        return this.colorMode;
    }

    public int getCompression() {
        return this.compression;
    }

    public int getBitsCount() {
        return this.bitsCount;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ChannelFormatKey)) {
            return false;
        }
        ChannelFormatKey other = (ChannelFormatKey) obj;
        return colorMode == other.colorMode && compression == other.compression && bitsCount == other.bitsCount;
    }

    @Override
    public int hashCode() {
        return (colorMode * 31 + compression) * 31 + bitsCount;
    }
}
