package com.belvovio.watermark.internal.gdiplus.constants;

import com.belvovio.watermark.internal.system.EnumBase;

/**
 * Specifies the text that will be displayed for a keyboard mnemonic.
 */
public final class HotkeyPrefix extends EnumBase {

    static {
        // Registers three constants, 0 through 2, on first class initialization, with Integer as
        // the declared underlying type.
        EnumBase.register(new EnumBase.ConstantsBuilder(HotkeyPrefix.class, Integer.class) {
            {
                addConstant("HotkeyPrefixNone", 0L);
                addConstant("HotkeyPrefixShow", 1L);
                addConstant("HotkeyPrefixHide", 2L);
            }
        });
    }

    // Enums can't be instantiated
    private HotkeyPrefix() {
    }
}
