/*
 * Registers seven unit-of-measure constants, with codes 0 through 6, in the EnumBase registry
 * under an Integer underlying type when the class is initialised. PenData's toString resolves its
 * unit code by name against this class.
 */
package com.belvovio.watermark.internal.gdiplus.constants;

import com.belvovio.watermark.internal.system.EnumBase;

/**
 * Specifies the unit of measure for a given graphics object.
 */
public final class UnitType extends EnumBase {

    static {
        // A pen unit outside 0 to 6 has no constant registered here.
        EnumBase.register(new EnumBase.ConstantsBuilder(UnitType.class, Integer.class) {
            {
                addConstant("UnitTypeWorld", 0L);
                addConstant("UnitTypeDisplay", 1L);
                addConstant("UnitTypePixel", 2L);
                addConstant("UnitTypePoint", 3L);
                addConstant("UnitTypeInch", 4L);
                addConstant("UnitTypeDocument", 5L);
                addConstant("UnitTypeMillimeter", 6L);
            }
        });
    }

    // Enums can't be instantiated
    private UnitType() {
    }
}
