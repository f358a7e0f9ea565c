/*
 * Registers the line cap type names with their values for lookup through EnumBase.
 */
package com.belvovio.watermark.internal.c.a.s.internal.constants;

import com.belvovio.watermark.internal.system.EnumBase;

/**
 * The EMF+ line cap types, named and numbered as the EMF+ specification names them.
 */
public final class LineCapType extends EnumBase {
    private LineCapType() {

    }

    static {
        register(new ConstantsBuilder(LineCapType.class, Long.class) {{
            addConstant("LineCapTypeFlat", 0x0L);
            addConstant("LineCapTypeSquare", 0x1L);
            addConstant("LineCapTypeRound", 0x2L);
            addConstant("LineCapTypeTriangle", 0x3L);
            // The anchor caps take values 0x10 to 0x14, above the plain caps 0x0 to 0x3.
            addConstant("LineCapTypeNoAnchor", 0x10L);
            addConstant("LineCapTypeSquareAnchor", 0x11L);
            addConstant("LineCapTypeRoundAnchor", 0x12L);
            addConstant("LineCapTypeDiamondAnchor", 0x13L);
            addConstant("LineCapTypeArrowAnchor", 0x14L);
            // ANDing with 0xF0 keeps the high nibble, so 0x13 gives 0x10 while the plain caps give
            // 0.
            addConstant("LineCapTypeAnchorMask", 0xF0L);
            addConstant("LineCapTypeCustom", 0xFFL);
        }});
    }
}
