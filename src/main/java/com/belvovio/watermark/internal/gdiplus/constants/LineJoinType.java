/*
 * Registers four line join types under Integer with values 0 to 3 in list order, from
 * LineJoinTypeMiter at 0 to LineJoinTypeMiterClipped at 3, through a builder in a static
 * initializer.
 */
package com.belvovio.watermark.internal.gdiplus.constants;

import com.belvovio.watermark.internal.system.EnumBase;

public final class LineJoinType extends EnumBase {
    private LineJoinType() {

    }

    static {
        register(new ConstantsBuilder(LineJoinType.class, Integer.class) {{
            addConstant("LineJoinTypeMiter", 0x00000000L);
            addConstant("LineJoinTypeBevel", 0x00000001L);
            addConstant("LineJoinTypeRound", 0x00000002L);
            addConstant("LineJoinTypeMiterClipped", 0x00000003L);
        }});
    }
}
