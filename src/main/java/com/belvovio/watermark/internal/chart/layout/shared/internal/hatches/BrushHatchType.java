package com.belvovio.watermark.internal.chart.layout.shared.internal.hatches;

import com.belvovio.watermark.internal.system.EnumBase;

/**
 * Hatch styles of a LogBrush record, named as the WMF format names them (the same codes as the
 * gdi BrushConverter writes). The private constructor stops instances being made; the named values
 * exist only through the registration below.
 */
public final class BrushHatchType extends EnumBase {

    private BrushHatchType() {

    }

    static {
        register(new ConstantsBuilder(BrushHatchType.class, Long.class) {{
            addConstant("HS_HORIZONTAL", 0x0L);
            addConstant("HS_VERTICAL", 0x1L);
            addConstant("HS_FDIAGONAL", 0x2L);
            addConstant("HS_BDIAGONAL", 0x3L);
            addConstant("HS_CROSS", 0x4L);
            addConstant("HS_DIAGCROSS", 0x5L);
        }});
    }
}
