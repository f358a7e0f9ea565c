/*
 * Names the PANOSE letterform values 0 to 15 that Panose.getLetterform reads from byte 7. After
 * Any and NoFit, seven Normal_ names (2 to 8) are followed by seven Oblique_ names (9 to 15) with
 * the same suffixes in the same order. Each Oblique_ value is therefore its Normal_ partner plus
 * 7; for example, Normal_Boxed is 4 and Oblique_Boxed is 11.
 */
package com.belvovio.watermark.internal.panose;

import com.belvovio.watermark.internal.system.EnumBase;

/**
 * letterform enum for panose
 */
public final class Letterform extends com.belvovio.watermark.internal.system.EnumBase
{
    static
    {
        EnumBase.register(new EnumBase.ConstantsBuilder(Letterform.class, Integer.class)
        {
            {
                addConstant("Any", 0L);
                addConstant("NoFit", 1L);
                addConstant("Normal_Contact", 2L);
                addConstant("Normal_Weighted", 3L);
                addConstant("Normal_Boxed", 4L);
                addConstant("Normal_Flattened", 5L);
                addConstant("Normal_Rounded", 6L);
                addConstant("Normal_OffCenter", 7L);
                addConstant("Normal_Square", 8L);
                addConstant("Oblique_Contact", 9L);
                addConstant("Oblique_Weighted", 10L);
                addConstant("Oblique_Boxed", 11L);
                addConstant("Oblique_Flattened", 12L);
                addConstant("Oblique_Rounded", 13L);
                addConstant("Oblique_OffCenter", 14L);
                addConstant("Oblique_Square", 15L);
            };
        });
    };
}
