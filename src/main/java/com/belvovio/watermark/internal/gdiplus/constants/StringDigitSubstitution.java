/*
 * Registers four digit substitution choices as Long constants numbered 0 to 3 in list order, from
 * StringDigitSubstitutionUser at 0 to StringDigitSubstitutionTraditional at 3. They are plain
 * values, not bit flags.
 */
package com.belvovio.watermark.internal.gdiplus.constants;

import com.belvovio.watermark.internal.system.EnumBase;

public final class StringDigitSubstitution extends EnumBase {
    private StringDigitSubstitution() {

    }

    static {
        register(new ConstantsBuilder(StringDigitSubstitution.class, Long.class) {{
            addConstant("StringDigitSubstitutionUser", 0x00000000L);
            addConstant("StringDigitSubstitutionNone", 0x00000001L);
            addConstant("StringDigitSubstitutionNational", 0x00000002L);
            addConstant("StringDigitSubstitutionTraditional", 0x00000003L);
        }});
    }
}
