/*
 * Registers thirteen pen data flags as Long values with a FlagsBuilder. Each flag is a distinct
 * single bit from 0x01 up to 0x1000, so several can be set together in one mask.
 */
package com.belvovio.watermark.internal.gdiplus.constants;

import com.belvovio.watermark.internal.system.EnumBase;

public final class PenData extends EnumBase {
    private PenData() {

    }

    static {
        // Each value doubles the one before it. For example, PenDataStartCap 0x02, PenDataEndCap
        // 0x04 and PenDataJoin 0x08 together give the mask 0x0E.
        register(new FlagsBuilder(PenData.class, Long.class) {{
            addConstant("PenDataTransform", 0x01L);
            addConstant("PenDataStartCap", 0x02L);
            addConstant("PenDataEndCap", 0x04L);
            addConstant("PenDataJoin", 0x08L);
            addConstant("PenDataMiterLimit", 0x10L);
            addConstant("PenDataLineStyle", 0x20L);
            addConstant("PenDataDashedLineCap", 0x40L);
            addConstant("PenDataDashedLineOffset", 0x80L);
            addConstant("PenDataDashedLine", 0x100L);
            addConstant("PenDataNonCenter", 0x200L);
            addConstant("PenDataCompoundLine", 0x400L);
            addConstant("PenDataCustomStartCap", 0x800L);
            addConstant("PenDataCustomEndCap", 0x1000L);
        }});
    }
}
