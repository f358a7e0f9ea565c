package com.belvovio.watermark.internal.gdiplus.constants;

import com.belvovio.watermark.internal.system.EnumBase;

/**
 * Specifies how the source colors are combined with the background colors.
 */
public final class CompositingMode extends EnumBase {

    static {
        // Two constants with Byte as the underlying type, registered once when the class is first
        // initialized.
        EnumBase.register(new EnumBase.ConstantsBuilder(CompositingMode.class, Byte.class) {
            {
                addConstant("CompositingModeSourceOver", 0L);
                addConstant("CompositingModeSourceCopy", 1L);
            }
        });
    }

    // Enums can't be instantiated
    private CompositingMode() {
    }
}
