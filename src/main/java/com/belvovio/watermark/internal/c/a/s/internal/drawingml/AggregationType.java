/*
 * Registers three named integer constants with EnumBase in a static block: NotDefined as 0, aNone
 * as 1 and aSum as 2. The private constructor prevents instances.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.EnumBase;

public final class AggregationType extends EnumBase
{
    static
    {
        EnumBase.register(new EnumBase.ConstantsBuilder(AggregationType.class, Integer.class)
        {
            {
                addConstant("NotDefined", 0L);
                addConstant("aNone", 1L);
                addConstant("aSum", 2L);
            }
        });
    }

    private AggregationType()
    {
    }
}
