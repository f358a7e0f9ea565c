/*
 * Names the PANOSE serif-style values 0 to 15 that Panose.getSerifStyle reads from byte 1; for
 * example, 11 is NormalSans.
 */
package com.belvovio.watermark.internal.panose;

import com.belvovio.watermark.internal.system.EnumBase;

/**
 * serif style enum for panose
 */
public final class SerifStyle extends com.belvovio.watermark.internal.system.EnumBase
{

    /**
     * The double-brace form creates an anonymous ConstantsBuilder subclass whose instance
     * initializer adds all sixteen constants before the builder is passed to register.
     */
    static
    {
        EnumBase.register(new EnumBase.ConstantsBuilder(SerifStyle.class, Integer.class)
        {{
            addConstant("Any", 0L);
            addConstant("NoFit", 1L);
            addConstant("Cove", 2L);
            addConstant("ObtuseCove", 3L);
            addConstant("SquareCove", 4L);
            addConstant("ObtuseSquareCove", 5L);
            addConstant("Square", 6L);
            addConstant("Thin", 7L);
            addConstant("Bone", 8L);
            addConstant("Exaggerated", 9L);
            addConstant("Triangle", 10L);
            addConstant("NormalSans", 11L);
            addConstant("ObtuseSans", 12L);
            addConstant("PerpSans", 13L);
            addConstant("Flared", 14L);
            addConstant("Rounded", 15L);
        };
        });
    }
}
