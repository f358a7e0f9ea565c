package com.belvovio.watermark.internal.c.a.s.internal.enums;

import com.belvovio.watermark.internal.system.EnumBase;

/**
 * Values of the TIFF 6.0 Predictor tag (317), applied before LZW compression.
 */
public final class Predictor extends EnumBase {

    private Predictor() {

    }

    static {
        register(new ConstantsBuilder(Predictor.class, Integer.class) {{
            addConstant("None", 1L);
            addConstant("Horizontal", 2L);
        }});
    }
}
