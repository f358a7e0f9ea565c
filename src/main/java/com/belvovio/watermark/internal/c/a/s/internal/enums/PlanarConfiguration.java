package com.belvovio.watermark.internal.c.a.s.internal.enums;

import com.belvovio.watermark.internal.system.EnumBase;

/**
 * Values of the TIFF 6.0 PlanarConfiguration tag (284): how the samples of a pixel are stored.
 */
public final class PlanarConfiguration extends EnumBase {

    private PlanarConfiguration() {

    }

    static {
        register(new ConstantsBuilder(PlanarConfiguration.class, Integer.class) {{
            addConstant("Contiguous", 1L);
            addConstant("Separate", 2L);
        }});
    }
}
