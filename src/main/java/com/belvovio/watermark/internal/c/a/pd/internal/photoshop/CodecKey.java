/*
 * Identifies a codec by color mode, compression method and bits count, with value equality so that
 * it can serve as a dictionary key.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.photoshop;

import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.util.TypeConverter;

/// <summary>
/// Defines key for using as a key for storing collection of codecs
/// </summary>
public class CodecKey {
    private final short colorMode;
    private final short compressionMethod;
    private final int bitsCount;

    public CodecKey(short colorMode, short compressionMethod, int bitsCount) {
        this.colorMode = colorMode;
        this.compressionMethod = compressionMethod;
        this.bitsCount = bitsCount;
    }

    @Override
    public boolean equals(Object obj) {
        CodecKey other = TypeConverter.tryCast(obj, CodecKey.class);
        boolean result = false;
        if (other != null) {
            // Two keys are equal only when all three fields match; anything that does not cast to
            // CodecKey leaves result false.
            result = other.colorMode == colorMode && other.compressionMethod == compressionMethod
                    && other.bitsCount == bitsCount;
        }

        return result;
    }

    @Override
    public int hashCode() {
        // Packs the low 2 bits of the compression method, the low 4 bits of the color mode shifted
        // left by 2, and the bits count shifted left by 6. For example, mode 3, compression 1 and
        // 8 bits give 1 | 12 | 512 = 525. Keys that differ only in the dropped high bits share a
        // hash, and equals tells them apart.
        return compressionMethod & 3 | (colorMode & 0xf) << 2 | (bitsCount << 6);
    }

    @Override
    public String toString() {
        return Strings.format("Color mode:{0} Compression method:{1} Bits count:{2}",
                new Object[]{
                        TypeConverter.box(colorMode),
                        TypeConverter.box(compressionMethod),
                        TypeConverter.box(bitsCount)
                }
        );
    }
}
