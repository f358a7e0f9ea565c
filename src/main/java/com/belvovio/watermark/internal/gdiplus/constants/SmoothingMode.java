/*
 * Registers six smoothing modes as Byte-typed constants from 0x00 to 0x05 in list order, once in
 * the static initializer. The two anti-alias modes take the top values 0x04 and 0x05.
 */
package com.belvovio.watermark.internal.gdiplus.constants;

import com.belvovio.watermark.internal.system.EnumBase;

public final class SmoothingMode extends EnumBase {
    private SmoothingMode() {

    }

    static {
        register(new ConstantsBuilder(SmoothingMode.class, Byte.class) {{
            addConstant("SmoothingModeDefault", 0x00L);
            addConstant("SmoothingModeHighSpeed", 0x01L);
            addConstant("SmoothingModeHighQuality", 0x02L);
            addConstant("SmoothingModeNone", 0x03L);
            addConstant("SmoothingModeAntiAlias8x4", 0x04L);
            addConstant("SmoothingModeAntiAlias8x8", 0x05L);
        }});
    }
}
