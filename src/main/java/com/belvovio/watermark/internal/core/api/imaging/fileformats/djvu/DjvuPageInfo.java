/*
 * Parses a DjVu page's INFO chunk once, in the constructor, into fields that the getters only
 * read. Bytes after the first five are optional, and any that are missing fall back to defaults.
 */
package com.belvovio.watermark.internal.core.api.imaging.fileformats.djvu;

/**
 * The INFO chunk of a DjVu page (DjVu 3 specification): its size, version, resolution, gamma and
 * rotation flags.
 */
public class DjvuPageInfo {
    private final int width;
    private final int height;
    private final int version;
    private final int dpi;
    private final double gamma;
    private final int flags;

    public DjvuPageInfo(byte[] data) {
        if (data.length < 5) {
            throw new com.belvovio.watermark.internal.drawing.graphics.codecs.Exceptions.DecodeException("INFO chunk is short");
        }
        width = ((data[0] & 0xFF) << 8) | (data[1] & 0xFF);
        height = ((data[2] & 0xFF) << 8) | (data[3] & 0xFF);
        int v = data[4] & 0xFF;
        // A second version byte of 0xFF is ignored, so only the low byte is kept.
        if (data.length >= 6 && (data[5] & 0xFF) != 0xFF) {
            v |= (data[5] & 0xFF) << 8;
        }
        version = v;
        // The resolution is little-endian, unlike the sizes.
        int d = 300;
        if (data.length >= 8 && (data[7] & 0xFF) != 0xFF) {
            // Bytes 6 and 7 of 0x2C and 0x01 give 0x012C, which is 300 dpi.
            d = ((data[7] & 0xFF) << 8) | (data[6] & 0xFF);
        }
        dpi = d < 25 || d > 6000 ? 300 : d;
        // The gamma byte counts tenths, so 22 gives 2.2, and a zero byte is clamped up to 0.3.
        double g = data.length >= 9 ? 0.1 * (data[8] & 0xFF) : 2.2;
        gamma = Math.max(0.3, Math.min(5.0, g));
        flags = data.length >= 10 ? data[9] & 0xFF : 0;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getVersion() {
        return version;
    }

    public int getDpi() {
        return dpi;
    }

    public double getGamma() {
        return gamma;
    }

    public int getFlags() {
        return flags;
    }
}
