/*
 * Registers two graphics version constants under Integer, 0x00000001 and 0x00000002, so the stored
 * value is a sequence number rather than the version digits in the names.
 */
package com.belvovio.watermark.internal.gdiplus.constants;

import com.belvovio.watermark.internal.system.EnumBase;

public final class GraphicsVersion extends EnumBase {

    private GraphicsVersion() {

    }

    static {
        register(new ConstantsBuilder(GraphicsVersion.class, Integer.class) {{
            addConstant("GraphicsVersion1", 0x00000001L);
            addConstant("GraphicsVersion1_1", 0x00000002L);
        }});
    }
}
