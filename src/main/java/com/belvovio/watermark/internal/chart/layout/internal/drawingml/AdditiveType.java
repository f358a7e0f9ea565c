package com.belvovio.watermark.internal.chart.layout.internal.drawingml;

import com.belvovio.watermark.internal.system.EnumBase;

/**
 * How an OpenDocument animation combines its value with the one below it (smil:additive, SMIL
 * 2.0), as the import reads it: 0 where the attribute is not given, 1 replace, 2 sum.
 */
public final class AdditiveType extends EnumBase
{
    static
    {
        EnumBase.register(new EnumBase.ConstantsBuilder(AdditiveType.class, Integer.class)
        {
            {
                addConstant("NotDefined", 0L);
                addConstant("aReplace", 1L);
                addConstant("aSum", 2L);
            }
        });
    }

    private AdditiveType()
    {
    }
}
