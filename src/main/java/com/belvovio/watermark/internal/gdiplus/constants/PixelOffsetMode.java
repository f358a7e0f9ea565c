/*
 * Registers five pixel offset modes as Byte-typed constants numbered 0x00 to 0x04 in list order,
 * added once in a static initializer by an anonymous ConstantsBuilder. The private constructor
 * blocks instantiation outside the class.
 */
package com.belvovio.watermark.internal.gdiplus.constants;

import com.belvovio.watermark.internal.system.EnumBase;

public final class PixelOffsetMode extends EnumBase {
    private PixelOffsetMode() {

    }

    static {
        register(new ConstantsBuilder(PixelOffsetMode.class, Byte.class) {{
            addConstant("PixelOffsetModeDefault", 0x00L);
            addConstant("PixelOffsetModeHighSpeed", 0x01L);
            addConstant("PixelOffsetModeHighQuality", 0x02L);
            addConstant("PixelOffsetModeNone", 0x03L);
            addConstant("PixelOffsetModeHalf", 0x04L);
        }});
    }
}
