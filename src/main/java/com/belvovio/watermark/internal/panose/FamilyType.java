/*
 * Names the PANOSE family kind that Panose.getFamilyType reads from byte 0, the first byte of the
 * classification; values 2 to 5 run from TextAndDisplay to Pictorial.
 */
package com.belvovio.watermark.internal.panose;

import com.belvovio.watermark.internal.system.EnumBase;

/**
 * Family type enum for panose
 */
public final class FamilyType extends com.belvovio.watermark.internal.system.EnumBase

{

    static
    {
        EnumBase.register(new EnumBase.ConstantsBuilder(FamilyType.class, Integer.class)
        {
            {
                addConstant("Any", 0L);
                addConstant("NoFit", 1L);
                addConstant("TextAndDisplay", 2L);
                addConstant("Script", 3L);
                addConstant("Decorative", 4L);
                addConstant("Pictorial", 5L);
            };
        });
    }
}
