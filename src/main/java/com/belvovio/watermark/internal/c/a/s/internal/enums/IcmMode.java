package com.belvovio.watermark.internal.c.a.s.internal.enums;

import com.belvovio.watermark.internal.system.EnumBase;

/**
 * Image colour management modes of the EMR_SETICMMODE record, named as the EMF format names them.
 * The private constructor stops instances being made; the named values exist only through the
 * registration below.
 */
public final class IcmMode extends EnumBase {

    private IcmMode() {

    }

    static {
        register(new ConstantsBuilder(IcmMode.class, Long.class) {{
            addConstant("ICM_OFF", 0x1L);
            addConstant("ICM_ON", 0x2L);
            addConstant("ICM_QUERY", 0x3L);
            addConstant("ICM_DONE_OUTSIDEDC", 0x4L);
        }});
    }
}
