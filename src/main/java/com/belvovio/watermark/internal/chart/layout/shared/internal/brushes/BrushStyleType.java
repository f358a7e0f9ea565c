package com.belvovio.watermark.internal.chart.layout.shared.internal.brushes;

import com.belvovio.watermark.internal.system.EnumBase;

/**
 * Brush styles of a LogBrush record, named as the WMF format names them. The private constructor
 * stops instances being made; the named values exist only through the registration below.
 */
public final class BrushStyleType extends EnumBase {

    private BrushStyleType() {

    }

    static {
        register(new ConstantsBuilder(BrushStyleType.class, Long.class) {{
            addConstant("BS_SOLID", 0x0L);
            addConstant("BS_NULL", 0x1L);
            addConstant("BS_HATCHED", 0x2L);
            addConstant("BS_PATTERN", 0x3L);
            addConstant("BS_INDEXED", 0x4L);
            addConstant("BS_DIBPATTERN", 0x5L);
            addConstant("BS_DIBPATTERNPT", 0x6L);
            addConstant("BS_PATTERN8X8", 0x7L);
            addConstant("BS_DIBPATTERN8X8", 0x8L);
            addConstant("BS_MONOPATTERN", 0x9L);
        }});
    }
}
