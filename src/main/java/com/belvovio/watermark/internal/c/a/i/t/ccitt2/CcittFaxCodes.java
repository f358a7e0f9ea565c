/*
 * Registers thirteen named code kinds, valued 0 through 12 in declaration order, as a Byte-typed
 * enumeration with the shared EnumUtil registry when the class is first initialised.
 */
package com.belvovio.watermark.internal.c.a.i.t.ccitt2;

import com.belvovio.watermark.internal.system.EnumUtil;

/**
 * CCITT fax code kinds.
 */
public final class CcittFaxCodes extends EnumUtil {
    static {
        // The double-brace block runs addConstant on the new descriptor before register receives
        // it, so every constant is present by the time the descriptor is registered.
        register(new EnumUtil.EnumDescriptor(CcittFaxCodes.class, Byte.class) {{
            addConstant("Null", 0L);
            addConstant("Pass", 1L);
            addConstant("Horiz", 2L);
            addConstant("V0", 3L);
            addConstant("VR", 4L);
            addConstant("VL", 5L);
            addConstant("Ext", 6L);
            addConstant("TermW", 7L);
            addConstant("TermB", 8L);
            addConstant("MakeUpW", 9L);
            addConstant("MakeUpB", 10L);
            addConstant("MakeUp", 11L);
            addConstant("EOL", 12L);
        }});
    }

    /**
     * The private constructor means no instances exist; the class serves only as the key for its
     * registered constants.
     */
    private CcittFaxCodes() {
    }

}
