/*
 * Registers each TIFF compression scheme name with its numeric code through the shared Enum
 * registry, using Integer as the backing type. The static block runs once, when the class is first
 * initialized. The private constructor means the class is never instantiated; only the registered
 * names and values are used.
 */
package com.belvovio.watermark.internal.imaging.tiff.enums;

import com.belvovio.watermark.internal.system.Enum;

/**
 * Defines TIFF compression types
 */
public final class TiffCompression extends Enum {
    static {
        register(new SimpleEnumInfo(TiffCompression.class, Integer.class) {
            {
                addConstant("None", 1L);
                addConstant("CcittRle", 2L);
                addConstant("CcittFax3", 3L);
                addConstant("CcittFax4", 4L);
                addConstant("Lzw", 5L);
                addConstant("Ojpeg", 6L);
                addConstant("Jpeg", 7L);
                addConstant("Next", 32766L);
                addConstant("CcittRleW", 32771L);
                addConstant("Packbits", 32773L);
                addConstant("Thunderscan", 32809L);
                addConstant("It8Ctpad", 32895L);
                addConstant("It8Lw", 32896L);
                addConstant("It8Mp", 32897L);
                addConstant("It8Bl", 32898L);
                addConstant("PixarFilm", 32908L);
                addConstant("PixarLog", 32909L);
                addConstant("Deflate", 32946L);
                // Constants are added in listed order, not in value order: AdobeDeflate with code
                // 8 follows Deflate with 32946, so code that walks the registry should not assume
                // ascending values.
                addConstant("AdobeDeflate", 8L);
                addConstant("Dcs", 32947L);
                addConstant("Jbig", 34661L);
                addConstant("Sgilog", 34676L);
                addConstant("Sgilog24", 34677L);
                addConstant("Jp2000", 34712L);
            }
        });
    }

    private TiffCompression() {
        // Enum class
    }
}
