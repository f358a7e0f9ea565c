package com.belvovio.watermark.internal.gdiplus.constants;

import com.belvovio.watermark.internal.system.EnumBase;

/**
 * Specifies the quality of compositing, as the EMF+ format names and numbers its values.
 */
public final class CompositingQuality extends EnumBase {

    static {
        EnumBase.register(new EnumBase.ConstantsBuilder(CompositingQuality.class, Byte.class) {
            {
                addConstant("CompositingQualityDefault", 1L);
                addConstant("CompositingQualityHighSpeed", 2L);
                addConstant("CompositingQualityHighQuality", 3L);
                addConstant("CompositingQualityGammaCorrected", 4L);
                addConstant("CompositingQualityAssumeLinear", 5L);
            }
        });
    }

    // Enums can't be instantiated
    private CompositingQuality() {
    }
}
