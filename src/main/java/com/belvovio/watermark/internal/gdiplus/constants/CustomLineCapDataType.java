package com.belvovio.watermark.internal.gdiplus.constants;

import com.belvovio.watermark.internal.system.EnumBase;

/**
 * Specifies the type of data for a custom line cap.
 */
public final class CustomLineCapDataType extends EnumBase {

    static {
        // Uses the long-valued builder. Numbering starts at 1, so no constant here has the value
        // 0.
        EnumBase.register(new EnumBase.LongConstantsBuilder(CustomLineCapDataType.class, Long.class) {
            {
                addConstant("CustomLineCapDataFillPath", 1L);
                addConstant("CustomLineCapDataLinePath", 2L);
            }
        });
    }

    // Enums can't be instantiated
    private CustomLineCapDataType() {
    }
}
