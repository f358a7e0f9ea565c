/*
 * Registers the photometric interpretation codes, which say how sample values map to colour, with
 * the shared Enum registry. Values run from 0 to 10 with 7 skipped, and the two log-encoded modes
 * sit apart at 32844 and 32845.
 */
package com.belvovio.watermark.internal.imaging.tiff.enums;

import com.belvovio.watermark.internal.system.Enum;

/**
 * TIFF photometric interpretation tags
 */
public final class TiffPhotometric extends Enum {
    static {
        register(new SimpleEnumInfo(TiffPhotometric.class, Integer.class) {
            {
                addConstant("MinIsWhite", 0L);
                addConstant("MinIsBlack", 1L);
                addConstant("Rgb", 2L);
                addConstant("Palette", 3L);
                addConstant("Mask", 4L);
                addConstant("Separated", 5L);
                addConstant("Ycbcr", 6L);
                addConstant("Cielab", 8L);
                addConstant("Icclab", 9L);
                addConstant("Itulab", 10L);
                addConstant("Logl", 32844L);
                addConstant("Logluv", 32845L);
            }
        });
    }

    private TiffPhotometric() {
        // Enum class
    }
}
