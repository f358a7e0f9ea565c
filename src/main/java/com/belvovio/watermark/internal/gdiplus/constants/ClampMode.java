package com.belvovio.watermark.internal.gdiplus.constants;

import com.belvovio.watermark.internal.system.EnumBase;

/**
 * The class enumerates the clamp mode of a bitmap or texture.
 */
public final class ClampMode extends EnumBase {

    static {
        // Two constants with Integer as the underlying type, registered when the class is first
        // initialized.
        EnumBase.register(new EnumBase.ConstantsBuilder(ClampMode.class, Integer.class) {
            {
                addConstant("RectClamp", 0L);
                addConstant("BitmapClamp", 1L);
            }
        });
    }

    // Enums can't be instantiated
    private ClampMode() {
    }
}
