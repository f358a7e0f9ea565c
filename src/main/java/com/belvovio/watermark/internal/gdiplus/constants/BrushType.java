/*
 * Registers the five brush kinds as Long constants, valued 0 to 4 in list order, through a
 * ConstantsBuilder passed to register in a static initializer that runs once when the class is
 * initialized.
 */
package com.belvovio.watermark.internal.gdiplus.constants;

import com.belvovio.watermark.internal.system.EnumBase;

public final class BrushType extends EnumBase {

    private BrushType() {

    }

    static {
        register(new ConstantsBuilder(BrushType.class, Long.class) {{
            addConstant("BrushTypeSolidColor", 0L);
            addConstant("BrushTypeHatchFill", 1L);
            addConstant("BrushTypeTextureFill", 2L);
            addConstant("BrushTypePathGradient", 3L);
            addConstant("BrushTypeLinearGradient", 4L);
        }});
    }
}
