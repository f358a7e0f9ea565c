/*
 * An EnumBase enumeration whose static block registers LeftToRight as 0 and RightToLeft as 1; the
 * private constructor prevents any other instances.
 */
package com.belvovio.watermark.internal.c.a.s.internal.path;

import com.belvovio.watermark.internal.system.EnumBase;

public final class TextDirection extends EnumBase {
    static {
        register(new ConstantsBuilder(TextDirection.class, Integer.class) {
            {
                addConstant("LeftToRight", 0x00000000L);
                addConstant("RightToLeft", 0x00000001L);

            }

        });

    }

    private TextDirection() {
    }
}
