package com.belvovio.watermark.internal.c.a.s.internal.enums;

import com.belvovio.watermark.internal.system.EnumBase;

/**
 * Bits per pixel of a device-independent bitmap, named as the WMF format names them. The private
 * constructor stops instances being made; the named values exist only through the registration below.
 */
public final class BitCount extends EnumBase {

    private BitCount() {

    }

    static {
        register(new ConstantsBuilder(BitCount.class, Long.class) {{
            addConstant("BI_BITCOUNT_0", 0x0L);
            addConstant("BI_BITCOUNT_1", 0x1L);
            addConstant("BI_BITCOUNT_2", 0x4L);
            addConstant("BI_BITCOUNT_3", 0x8L);
            addConstant("BI_BITCOUNT_4", 0x10L);
            addConstant("BI_BITCOUNT_5", 0x18L);
            addConstant("BI_BITCOUNT_6", 0x20L);
        }});
    }
}
