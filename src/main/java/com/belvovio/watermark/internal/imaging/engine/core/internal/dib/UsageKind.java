package com.belvovio.watermark.internal.imaging.engine.core.internal.dib;

import com.belvovio.watermark.internal.system.EnumBase;

/**
 * What the colour table of a device-independent bitmap holds (MS-EMF DIBColors, MS-WMF
 * 2.1.1.3 ColorUsage).
 */
public final class UsageKind extends EnumBase {

    private UsageKind() {
    }

    static {
        register(new ConstantsBuilder(UsageKind.class, Long.class) {{
            addConstant("DIB_RGB_COLORS", 0L);
            addConstant("DIB_PAL_COLORS", 1L);
            addConstant("DIB_PAL_INDICES", 2L);
        }});
    }
}
