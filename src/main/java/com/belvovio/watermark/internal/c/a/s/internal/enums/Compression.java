package com.belvovio.watermark.internal.c.a.s.internal.enums;

import com.belvovio.watermark.internal.system.EnumBase;

/**
 * The compression of a device-independent bitmap, named and numbered as the WMF specification
 * names them.
 */
public final class Compression extends EnumBase {

    private Compression() {

    }

    static {
        register(new ConstantsBuilder(Compression.class, Long.class) {{
            addConstant("BI_RGB", 0x0L);
            addConstant("BI_RLE8", 0x1L);
            addConstant("BI_RLE4", 0x2L);
            addConstant("BI_BITFIELDS", 0x3L);
            addConstant("BI_JPEG", 0x4L);
            addConstant("BI_PNG", 0x5L);
            addConstant("BI_CMYK", 0xBL);
            addConstant("BI_CMYKRLE8", 0xCL);
            addConstant("BI_CMYKRLE4", 0xDL);
        }});
    }
}
