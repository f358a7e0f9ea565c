/*
 * Registers five pen alignments under Integer with values 0 to 4 in list order, from
 * PenAlignmentCenter at 0 to PenAlignmentRight at 4. They are plain values, not flags.
 */
package com.belvovio.watermark.internal.gdiplus.constants;

import com.belvovio.watermark.internal.system.EnumBase;

public final class PenAlignment extends EnumBase {
    private PenAlignment() {

    }

    static {
        register(new ConstantsBuilder(PenAlignment.class, Integer.class) {{
            addConstant("PenAlignmentCenter", 0L);
            addConstant("PenAlignmentInset", 1L);
            addConstant("PenAlignmentLeft", 2L);
            addConstant("PenAlignmentOutset", 3L);
            addConstant("PenAlignmentRight", 4L);
        }});
    }
}
