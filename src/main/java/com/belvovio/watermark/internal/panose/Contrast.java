/*
 * Names the PANOSE contrast values 0 to 9 that Panose.getContrast reads from byte 4; for example,
 * 6 is Medium.
 */
package com.belvovio.watermark.internal.panose;

import com.belvovio.watermark.internal.system.EnumBase;

/**
 * contrast enum for panose
 */
public final class Contrast extends com.belvovio.watermark.internal.system.EnumBase
{
    static
    {
        EnumBase.register(new EnumBase.ConstantsBuilder(Contrast.class, Integer.class)
        {
            {
                // The values are long literals although the builder declares Integer as the value
                // type; 0 Any and 1 NoFit open every PANOSE enum in this package.
                addConstant("Any", 0L);
                addConstant("NoFit", 1L);
                addConstant("None", 2L);
                addConstant("VeryLow", 3L);
                addConstant("Low", 4L);
                addConstant("MediumLow", 5L);
                addConstant("Medium", 6L);
                addConstant("MediumHigh", 7L);
                addConstant("High", 8L);
                addConstant("VeryHigh", 9L);
            };
        });
    };
}
