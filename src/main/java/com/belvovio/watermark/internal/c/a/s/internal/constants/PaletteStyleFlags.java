package com.belvovio.watermark.internal.c.a.s.internal.constants;

import com.belvovio.watermark.internal.system.EnumBase;

/**
 * The EMF+ palette style flags, named and numbered as the EMF+ specification names them.
 */
public final class PaletteStyleFlags extends EnumBase {
    private PaletteStyleFlags() {

    }

    static {
        register(new FlagsBuilder(PaletteStyleFlags.class, Long.class) {{
            addConstant("PaletteStyleHasAlpha", 0x1L);
            addConstant("PaletteStyleGrayScale", 0x2L);
            addConstant("PaletteStyleHalftone", 0x4L);
        }});
    }
}
