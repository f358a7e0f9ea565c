/*
 * Registers six string trimming modes under Integer, valued 0 to 5 in list order, through a
 * ConstantsBuilder in a static initializer.
 */
package com.belvovio.watermark.internal.gdiplus.constants;

import com.belvovio.watermark.internal.system.EnumBase;

public final class StringTrimming extends EnumBase {
    private StringTrimming() {

    }

    static {
        register(new ConstantsBuilder(StringTrimming.class, Integer.class) {{
            addConstant("StringTrimmingNone", 0x00000000L);
            addConstant("StringTrimmingCharacter", 0x00000001L);
            addConstant("StringTrimmingWord", 0x00000002L);
            // The three ellipsis variants take the top values 3, 4 and 5, after StringTrimmingNone
            // at 0, StringTrimmingCharacter at 1 and StringTrimmingWord at 2.
            addConstant("StringTrimmingEllipsisCharacter", 0x00000003L);
            addConstant("StringTrimmingEllipsisWord", 0x00000004L);
            addConstant("StringTrimmingEllipsisPath", 0x00000005L);
        }});
    }
}
