/*
 * Registers the color-mode constants in a static initializer, so each name maps to a fixed numeric
 * code stored with Short as its underlying type. The private constructor keeps the class from
 * being instantiated.
 */
package com.belvovio.watermark.internal.imaging.psd;

import com.belvovio.watermark.internal.system.Enum;

/**
 * Color Mode of the file.
 */
public final class ColorMode extends Enum {
    private ColorMode() {

    }

    static {
        register(new SimpleEnumInfo(ColorMode.class, Short.class) {
            {
                addConstant("Bitmap", 0L);
                addConstant("Grayscale", 1L);
                addConstant("Indexed", 2L);
                addConstant("Rgb", 3L);
                addConstant("Cmyk", 4L);
                addConstant("Multichannel", 7L);
                addConstant("Duotone", 8L);
                addConstant("Lab", 9L);
            }
        });
    }
}
