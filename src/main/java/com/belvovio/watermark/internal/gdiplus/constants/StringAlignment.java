/*
 * Registers three string alignments under Long, valued 0, 1 and 2 for near, center and far. They
 * are plain choices rather than combinable flags.
 */
package com.belvovio.watermark.internal.gdiplus.constants;

import com.belvovio.watermark.internal.system.EnumBase;

public final class StringAlignment extends EnumBase {
    private StringAlignment() {

    }

    static {
        register(new ConstantsBuilder(StringAlignment.class, Long.class) {{
            addConstant("StringAlignmentNear", 0x00000000L);
            addConstant("StringAlignmentCenter", 0x00000001L);
            addConstant("StringAlignmentFar", 0x00000002L);
        }});
    }
}
