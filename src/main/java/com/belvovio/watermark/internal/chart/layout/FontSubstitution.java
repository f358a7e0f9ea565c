package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.system.EnumBase;

/**
 * The font slots of a text run whose fonts a substitution replaces, by the family index the font
 * cache files them under (ECMA-376 Part 1, 21.1.2.3: a:latin, a:ea, a:cs).
 */
final class FontSubstitution extends EnumBase {
    static {
        EnumBase.register(new EnumBase.ConstantsBuilder(FontSubstitution.class, Integer.class) {
            {
                addConstant("Latin", 0L);
                addConstant("EastAsian", 1L);
                addConstant("ComplexScript", 2L);
            }
        });
    }
}
