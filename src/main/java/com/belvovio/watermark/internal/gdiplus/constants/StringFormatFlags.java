/*
 * Registers ten string format flags as Long values with a FlagsBuilder. Each flag is one bit, so
 * they combine into a single mask: 0x00001000 with 0x00004000 gives 0x00005000.
 */
package com.belvovio.watermark.internal.gdiplus.constants;

import com.belvovio.watermark.internal.system.EnumBase;

public final class StringFormatFlags extends EnumBase {
    private StringFormatFlags() {

    }

    static {
        register(new FlagsBuilder(StringFormatFlags.class, Long.class) {{
            addConstant("StringFormatDirectionRightToLeft", 0x00000001L);
            addConstant("StringFormatDirectionVertical", 0x00000002L);
            addConstant("StringFormatNoFitBlackBox", 0x00000004L);
            addConstant("StringFormatDisplayFormatControl", 0x00000020L);
            addConstant("StringFormatNoFontFallback", 0x00000400L);
            addConstant("StringFormatMeasureTrailingSpaces", 0x00000800L);
            addConstant("StringFormatNoWrap", 0x00001000L);
            addConstant("StringFormatLineLimit", 0x00002000L);
            addConstant("StringFormatNoClip", 0x00004000L);
            // 0x80000000 is bit 31. As a long literal it stays positive (2147483648), whereas the
            // same bit in an int would be negative.
            addConstant("StringFormatBypassGdi", 0x80000000L);
        }});
    }
}
