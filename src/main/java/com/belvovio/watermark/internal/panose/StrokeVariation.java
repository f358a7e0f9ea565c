/*
 * Names the PANOSE stroke-variation values 0 to 8 that Panose.getStrokeVariation reads from byte
 * 5. After Any and NoFit, the names fall into Gradual_ (2 to 5), Rapid_ (6 and 7) and Instant_
 * (8).
 */
package com.belvovio.watermark.internal.panose;

import com.belvovio.watermark.internal.system.EnumBase;

/**
 * stroke variation enum for panose
 */
public final class StrokeVariation extends com.belvovio.watermark.internal.system.EnumBase
{
    static
    {
        EnumBase.register(new EnumBase.ConstantsBuilder(StrokeVariation.class, Integer.class)
        {
            {
                addConstant("Any", 0L);
                addConstant("NoFit", 1L);
                addConstant("Gradual_Diagonal", 2L);
                addConstant("Gradual_Transitional", 3L);
                addConstant("Gradual_Vertical", 4L);
                addConstant("Gradual_Horizontal", 5L);
                addConstant("Rapid_Vertical", 6L);
                addConstant("Rapid_Horizontal", 7L);
                addConstant("Instant_Vertical", 8L);
            };
        });
    };
}
