/*
 * Names the PANOSE midline values 0 to 13 that Panose.getMidline reads from byte 8. Values 2 to 13
 * come in four groups of three (Standard, High, Constant, Low), each ordered Trimmed, Pointed,
 * Serifed. So High_Serifed is 2 + 1*3 + 2 = 7.
 */
package com.belvovio.watermark.internal.panose;

import com.belvovio.watermark.internal.system.EnumBase;

/**
 * midline enum for panose
 */
public final class Midline extends com.belvovio.watermark.internal.system.EnumBase
{
    static
    {
        EnumBase.register(new EnumBase.ConstantsBuilder(Midline.class, Integer.class)
        {
            {
                addConstant("Any", 0L);
                addConstant("NoFit", 1L);
                addConstant("Standard_Trimmed", 2L);
                addConstant("Standard_Pointed", 3L);
                addConstant("Standard_Serifed", 4L);
                addConstant("High_Trimmed", 5L);
                addConstant("High_Pointed", 6L);
                addConstant("High_Serifed", 7L);
                addConstant("Constant_Trimmed", 8L);
                addConstant("Constant_Pointed", 9L);
                addConstant("Constant_Serifed", 10L);
                addConstant("Low_Trimmed", 11L);
                addConstant("Low_Pointed", 12L);
                addConstant("Low_Serifed", 13L);
            };
        });
    };
}
