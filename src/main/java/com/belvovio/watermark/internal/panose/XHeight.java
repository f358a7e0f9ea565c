/*
 * Names the PANOSE x-height values 0 to 7 that Panose.getXHeight reads from byte 9, the last byte.
 * Values 2 to 4 are Constant_ and 5 to 7 are Ducking_, each ordered Small, Standard, Large, so a
 * Ducking_ value is its Constant_ partner plus 3.
 */
package com.belvovio.watermark.internal.panose;

import com.belvovio.watermark.internal.system.EnumBase;

/**
 * x height enum for panose
 */
public final class XHeight extends com.belvovio.watermark.internal.system.EnumBase
{

    static
    {
        EnumBase.register(new EnumBase.ConstantsBuilder(XHeight.class, Integer.class)
        {
            {
                addConstant("Any", 0L);
                addConstant("NoFit", 1L);
                addConstant("Constant_Small", 2L);
                addConstant("Constant_Standard", 3L);
                addConstant("Constant_Large", 4L);
                addConstant("Ducking_Small", 5L);
                addConstant("Ducking_Standard", 6L);
                addConstant("Ducking_Large", 7L);
            };
        });
    };
}
