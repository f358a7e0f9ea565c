/*
 * Registers three path point flags under Integer with a FlagsBuilder. The values 0x01, 0x02 and
 * 0x08 are single bits, so 0x01 | 0x08 gives 0x09.
 */
package com.belvovio.watermark.internal.gdiplus.constants;

import com.belvovio.watermark.internal.system.EnumBase;

public final class PathPointType extends EnumBase {
    private PathPointType() {

    }

    static {
        register(new FlagsBuilder(PathPointType.class, Integer.class) {{
            addConstant("PathPointTypeDashMode", 0x01L);
            addConstant("PathPointTypePathMarker", 0x02L);
            addConstant("PathPointTypeCloseSubpath", 0x08L);
        }});
    }
}
