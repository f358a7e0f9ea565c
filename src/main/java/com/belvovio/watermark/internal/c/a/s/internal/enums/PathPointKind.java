package com.belvovio.watermark.internal.c.a.s.internal.enums;

import com.belvovio.watermark.internal.system.EnumBase;

/**
 * The EMF+ path point types (the low nibble of a path point type), named and numbered as the EMF+ specification names them.
 */
public final class PathPointKind extends EnumBase {
    private PathPointKind() {

    }

    static {
        register(new ConstantsBuilder(PathPointKind.class, Long.class) {{
            addConstant("PathPointTypeStart", 0x0L);
            addConstant("PathPointTypeLine", 0x1L);
            addConstant("PathPointTypeBezier", 0x3L);
        }});
    }
}
