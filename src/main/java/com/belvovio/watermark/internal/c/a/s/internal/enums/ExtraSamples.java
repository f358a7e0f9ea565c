package com.belvovio.watermark.internal.c.a.s.internal.enums;

import com.belvovio.watermark.internal.system.EnumBase;

/**
 * Values of the TIFF 6.0 ExtraSamples tag (338): what each extra sample of a pixel holds.
 */
public final class ExtraSamples extends EnumBase {

    private ExtraSamples() {

    }

    static {
        register(new ConstantsBuilder(ExtraSamples.class, Integer.class) {{
            addConstant("Unspecified", 0L);
            addConstant("AssociatedAlpha", 1L);
            addConstant("UnassociatedAlpha", 2L);
        }});
    }
}
