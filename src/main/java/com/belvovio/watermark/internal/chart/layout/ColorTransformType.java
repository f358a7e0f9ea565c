/*
 * Registers the twenty-eight named transform type codes, 0 to 27, with EnumBase as Integer
 * constants. The class has only a private constructor and serves as a lookup from names to the
 * codes that ColorTransformOperation switches on and uses to index its range table.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.system.EnumBase;

public final class ColorTransformType extends EnumBase {

    private ColorTransformType() {

    }

    static {
        // Names and numbers must stay paired as listed: each code selects both a case in
        // ColorTransformOperation.apply and a row of its parameterRanges, so renumbering one here
        // without the other mismatches names and behaviour.
        register( new ConstantsBuilder( ColorTransformType.class, Integer.class ) {
            {
                addConstant( "Tint", 0L );
                addConstant( "Shade", 1L );
                addConstant( "Complement", 2L );
                addConstant( "Inverse", 3L );
                addConstant( "Grayscale", 4L );
                addConstant( "SetAlpha", 5L );
                addConstant( "AddAlpha", 6L );
                addConstant( "MultiplyAlpha", 7L );
                addConstant( "SetHue", 8L );
                addConstant( "AddHue", 9L );
                addConstant( "MultiplyHue", 10L );
                addConstant( "SetSaturation", 11L );
                addConstant( "AddSaturation", 12L );
                addConstant( "MultiplySaturation", 13L );
                addConstant( "SetLuminance", 14L );
                addConstant( "AddLuminance", 15L );
                addConstant( "MultiplyLuminance", 16L );
                addConstant( "SetRed", 17L );
                addConstant( "AddRed", 18L );
                addConstant( "MultiplyRed", 19L );
                addConstant( "SetGreen", 20L );
                addConstant( "AddGreen", 21L );
                addConstant( "MultiplyGreen", 22L );
                addConstant( "SetBlue", 23L );
                addConstant( "AddBlue", 24L );
                addConstant( "MultiplyBlue", 25L );
                addConstant( "Gamma", 26L );
                addConstant( "InverseGamma", 27L );
            }
        } );
    }
}
