/*
 * Names the PANOSE weight values 0 to 11 that Panose.getWeight reads from byte 2, running from
 * VeryLight at 2 through Black at 10, with Nord at 11.
 */
package com.belvovio.watermark.internal.panose;

import com.belvovio.watermark.internal.system.EnumBase;

/**
 * weight enum for panose
 */
public final class Weight extends com.belvovio.watermark.internal.system.EnumBase
{
    static
    {
        // Registered with Integer as the value type, while each value is given as a long literal.
        EnumBase.register(new EnumBase.ConstantsBuilder(Weight.class, Integer.class)
        {
            {
                addConstant("Any", 0L);
                addConstant("NoFit", 1L);
                addConstant("VeryLight", 2L);
                addConstant("Light", 3L);
                addConstant("Thin", 4L);
                addConstant("Book", 5L);
                addConstant("Medium", 6L);
                addConstant("Demi", 7L);
                addConstant("Bold", 8L);
                addConstant("Heavy", 9L);
                addConstant("Black", 10L);
                addConstant("Nord", 11L);
            };
        });
    };
}
