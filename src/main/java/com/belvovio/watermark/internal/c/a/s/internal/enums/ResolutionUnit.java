package com.belvovio.watermark.internal.c.a.s.internal.enums;

import com.belvovio.watermark.internal.system.EnumBase;

/**
 * Values of the TIFF 6.0 ResolutionUnit tag (296): the unit of XResolution and YResolution.
 */
public final class ResolutionUnit extends EnumBase {

    private ResolutionUnit() {

    }

    static {
        register(new ConstantsBuilder(ResolutionUnit.class, Integer.class) {{
            addConstant("None", 1L);
            addConstant("Inch", 2L);
            addConstant("Centimeter", 3L);
        }});
    }
}
