package com.belvovio.watermark.internal.c.a.s.internal.constants;

import com.belvovio.watermark.internal.system.EnumBase;

/**
 * The EMF+ custom line cap types, named and numbered as the EMF+ specification names them.
 */
public final class CustomLineCapType extends EnumBase {
    private CustomLineCapType() {

    }

    static {
        register(new ConstantsBuilder(CustomLineCapType.class, Long.class) {{
            addConstant("CustomLineCapTypeDefault", 0x0L);
            addConstant("CustomLineCapTypeAdjustableArrow", 0x1L);
        }});
    }
}
