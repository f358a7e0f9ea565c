package com.belvovio.watermark.internal.c.a.s.internal.jpeg;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

/**
 * The Adobe application segment of a JPEG file (APP14, Adobe Technical Note 5116, "Supporting the
 * DCT Filters in PostScript Level 2"): the version (100), the two flag words and the colour
 * transform of the components (0 none: RGB or CMYK, 1 YCbCr, 2 YCCK).
 */
public class JpegFrameInfo {
    private int quality;
    private int flags;
    private int density;
    private byte colorType;

    /** The version of the segment. */
    public void setQuality(int value) {
        quality = value;
    }

    /** The first flag word (flags0). */
    public void setFlags(int value) {
        flags = value;
    }

    /** The second flag word (flags1). */
    public void setDensity(int value) {
        density = value;
    }

    /** The colour transform. */
    public void setColorType(byte value) {
        colorType = value;
    }

    /**
     * Writes the segment: the marker FF EE, the length 14, "Adobe", the version and the two flag
     * words as big-endian 16-bit values, then the transform byte.
     */
    public static void writeTo(Stream stream, JpegFrameInfo info) {
        byte[] segment = new byte[] {
                (byte) 0xFF, (byte) 0xEE, 0, 14,
                'A', 'd', 'o', 'b', 'e',
                (byte) (info.quality >> 8), (byte) info.quality,
                (byte) (info.flags >> 8), (byte) info.flags,
                (byte) (info.density >> 8), (byte) info.density,
                info.colorType
        };
        stream.write(segment, 0, segment.length);
    }
}
