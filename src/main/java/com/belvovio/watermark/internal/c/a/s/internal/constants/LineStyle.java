package com.belvovio.watermark.internal.c.a.s.internal.constants;

import com.belvovio.watermark.internal.system.EnumBase;

/**
 * The EMF+ line styles, named and numbered as the EMF+ specification names them.
 */
public final class LineStyle extends EnumBase {
    private LineStyle() {

    }

    static {
        register(new ConstantsBuilder(LineStyle.class, Long.class) {{
            addConstant("LineStyleSolid", 0x0L);
            addConstant("LineStyleDash", 0x1L);
            addConstant("LineStyleDot", 0x2L);
            addConstant("LineStyleDashDot", 0x3L);
            addConstant("LineStyleDashDotDot", 0x4L);
            addConstant("LineStyleCustom", 0x5L);
        }});
    }
}
