/*
 * Registers two polygon fill mode constants with EnumBase: Alternate as 1 and Winding as 2.
 */
package com.belvovio.watermark.internal.content.internal.operators;

import com.belvovio.watermark.internal.system.EnumBase;

public final class PolygonFillMode extends EnumBase
{
    private PolygonFillMode()
    {
    }

    static
    {
        register(new ConstantsBuilder(PolygonFillMode.class, Integer.class)
        {
            {
                addConstant("Alternate", 1L);
                addConstant("Winding", 2L);
            }
        });
    }
}
