/*
 * Names the PANOSE proportion values 0 to 9 that Panose.getProportion reads from byte 3, ending
 * with Monospaced at 9.
 */
package com.belvovio.watermark.internal.panose;

import com.belvovio.watermark.internal.system.EnumBase;

/**
 * proportion enum for panose
 */
public final class Proportion extends com.belvovio.watermark.internal.system.EnumBase
{
    /**
     * Runs once, when the class is first initialized.
     */
    static
    {
        EnumBase.register(new EnumBase.ConstantsBuilder(Proportion.class, Integer.class)
        {
            {
                addConstant("Any", 0L);
                addConstant("NoFit", 1L);
                addConstant("OldStyle", 2L);
                addConstant("Modern", 3L);
                addConstant("EvenWidth", 4L);
                addConstant("Expanded", 5L);
                addConstant("Condensed", 6L);
                addConstant("VeryExpanded", 7L);
                addConstant("VeryCondensed", 8L);
                addConstant("Monospaced", 9L);
            };
        });
    };
}
