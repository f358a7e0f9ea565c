/*
 * Registers the names for the PANOSE arm-style value that Panose.getArmStyle reads from byte 6, so
 * EnumBase.getName can turn 0 to 11 into text such as StraightArms_Wedge for 3.
 */
package com.belvovio.watermark.internal.panose;

import com.belvovio.watermark.internal.system.EnumBase;

/**
 * arm style enum for panose
 */
public final class ArmStyle extends com.belvovio.watermark.internal.system.EnumBase
{

    /**
     * Runs once at class initialization; the anonymous ConstantsBuilder subclass adds every
     * constant in its instance initializer before register receives it.
     */
    static
    {
        EnumBase.register(new EnumBase.ConstantsBuilder(ArmStyle.class, Integer.class)
        {
            {
                addConstant("Any", 0L);
                addConstant("NoFit", 1L);
                addConstant("StraightArms_Horizontal", 2L);
                addConstant("StraightArms_Wedge", 3L);
                addConstant("StraightArms_Vertical", 4L);
                addConstant("StraightArms_SingleSerif", 5L);
                addConstant("StraightArms_DoubleSerif", 6L);
                addConstant("NonStraightArms_Horizontal", 7L);
                addConstant("NonStraightArms_Wedge", 8L);
                addConstant("NonStraightArms_Vertical", 9L);
                addConstant("NonStraightArms_SingleSerif", 10L);
                addConstant("NonStraightArms_DoubleSerif", 11L);
            };
        });
    };
}
