/*
 * Enumeration of seventeen formula operation codes, 0 through 16. They are registered with
 * EnumBase so that EnumBase.isDefined can check a numeric code, as SgStructure does with the low
 * byte of its flag word.
 */
package com.belvovio.watermark.internal.c.a.s.internal.path;

import com.belvovio.watermark.internal.system.EnumBase;

public final class FormulaOperation extends EnumBase {

    private FormulaOperation() {
    }

    static {
        // Registration runs when the class initializes. Any value outside 0 to 16 is not defined,
        // and SgStructure then throws.
        EnumBase.register(new ConstantsBuilder(FormulaOperation.class, Integer.class) {
            {
                addConstant("Sum", 0L);
                addConstant("Product", 1L);
                addConstant("Mid", 2L);
                addConstant("Absolute", 3L);
                addConstant("Min", 4L);
                addConstant("Max", 5L);
                addConstant("If", 6L);
                addConstant("Mod", 7L);
                addConstant("ATan2", 8L);
                addConstant("Sin", 9L);
                addConstant("Cos", 10L);
                addConstant("CosATan2", 11L);
                addConstant("SinATan2", 12L);
                addConstant("Sqrt", 13L);
                addConstant("SumAngle", 14L);
                addConstant("Ellipse", 15L);
                addConstant("Tan", 16L);
            }
        });
    }
}
