/*
 * Registers eight interpolation modes as Byte-typed constants numbered 0x00 through 0x07 without
 * gaps, added in a static initializer by an anonymous ConstantsBuilder.
 */
package com.belvovio.watermark.internal.gdiplus.constants;

import com.belvovio.watermark.internal.system.EnumBase;

public final class InterpolationMode extends EnumBase {
    private InterpolationMode() {

    }

    static {
        // Every value fits in a signed byte, whose maximum is 0x7F (127); the largest here is
        // 0x07.
        register(new ConstantsBuilder(InterpolationMode.class, Byte.class) {{
            addConstant("InterpolationModeDefault", 0x00L);
            addConstant("InterpolationModeLowQuality", 0x01L);
            addConstant("InterpolationModeHighQuality", 0x02L);
            addConstant("InterpolationModeBilinear", 0x03L);
            addConstant("InterpolationModeBicubic", 0x04L);
            addConstant("InterpolationModeNearestNeighbor", 0x05L);
            addConstant("InterpolationModeHighQualityBilinear", 0x06L);
            addConstant("InterpolationModeHighQualityBicubic", 0x07L);
        }});
    }
}
