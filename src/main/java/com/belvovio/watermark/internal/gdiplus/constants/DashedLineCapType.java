/*
 * Registers three dashed-line cap kinds under Integer with values 0, 2 and 3, so the value 1 has
 * no name in this set.
 */
package com.belvovio.watermark.internal.gdiplus.constants;

import com.belvovio.watermark.internal.system.EnumBase;

public final class DashedLineCapType extends EnumBase {
    private DashedLineCapType() {

    }

    static {
        register(new ConstantsBuilder(DashedLineCapType.class, Integer.class) {{
            addConstant("DashedLineCapTypeFlat", 0x00000000L);
            addConstant("DashedLineCapTypeRound", 0x00000002L);
            addConstant("DashedLineCapTypeTriangle", 0x00000003L);
        }});
    }
}
