package com.belvovio.watermark.internal.gdiplus.constants;

import com.belvovio.watermark.internal.system.EnumBase;

/**
 * The class enumerates the wrap modes of a texture.
 */
public final class WrapMode extends EnumBase {

    static {
        // Registered on first class initialization. Long is the declared underlying type, unlike
        // the Byte and Integer tables in this package.
        EnumBase.register(new EnumBase.ConstantsBuilder(WrapMode.class, Long.class) {
            {
                addConstant("WrapModeTile", 0L);
                addConstant("WrapModeTileFlipX", 1L);
                addConstant("WrapModeTileFlipY", 2L);
                addConstant("WrapModeTileFlipXY", 3L);
                addConstant("WrapModeClamp", 4L);
            }
        });
    }

    // Enums can't be instantiated
    private WrapMode() {
    }
}
