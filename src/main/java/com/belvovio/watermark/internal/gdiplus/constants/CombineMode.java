package com.belvovio.watermark.internal.gdiplus.constants;

import com.belvovio.watermark.internal.system.EnumBase;

/**
 * The class enumerates the modes used to specify how two regions are combined.
 */
public final class CombineMode extends EnumBase {

    static {
        // Registers six constants numbered 0 to 5 on first class initialization. Byte is the
        // underlying type, so added values must stay within a byte.
        EnumBase.register(new EnumBase.ConstantsBuilder(CombineMode.class, Byte.class) {
            {
                addConstant("CombineModeReplace", 0L);
                addConstant("CombineModeIntersect", 1L);
                addConstant("CombineModeUnion", 2L);
                addConstant("CombineModeXor", 3L);
                addConstant("CombineModeExclude", 4L);
                addConstant("CombineModeComplement", 5L);
            }
        });
    }

    // Enums can't be instantiated
    private CombineMode() {
    }
}
