package com.belvovio.watermark.internal.c.a.s.internal.enums;

import com.belvovio.watermark.internal.system.EnumBase;

/**
 * The kinds of EMF+ bitmap data: pixel data or a compressed image (the two cases
 * BitmapObjectReader reads).
 */
public final class BitmapDataType extends EnumBase {

    static {
        EnumBase.register(new EnumBase.ConstantsBuilder(BitmapDataType.class, Long.class) {
            {
                addConstant("BitmapDataTypePixel", 0L);
                addConstant("BitmapDataTypeCompressed", 1L);
            }
        });
    }

    // Enums can't be instantiated
    private BitmapDataType() {
    }
}
