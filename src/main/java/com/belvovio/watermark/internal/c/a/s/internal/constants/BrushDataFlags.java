/*
 * Registers the BrushData flag names with their values for lookup through EnumBase.
 */
package com.belvovio.watermark.internal.c.a.s.internal.constants;

import com.belvovio.watermark.internal.system.EnumBase;

/**
 * The EMF+ BrushData flags, named and numbered as the EMF+ specification names them.
 */
public final class BrushDataFlags extends EnumBase {
    private BrushDataFlags() {

    }

    static {
        // Each value is a single bit, so flags combine by OR, e.g. Path with Transform gives 0x3.
        register(new FlagsBuilder(BrushDataFlags.class, Long.class) {{
            addConstant("BrushDataPath", 0x1L);
            addConstant("BrushDataTransform", 0x2L);
            addConstant("BrushDataPresetColors", 0x4L);
            addConstant("BrushDataBlendFactorsH", 0x8L);
            addConstant("BrushDataBlendFactorsV", 0x10L);
            addConstant("BrushDataFocusScales", 0x40L);
            addConstant("BrushDataIsGammaCorrected", 0x80L);
            addConstant("BrushDataDoNotTransform", 0x100L);
        }});
    }
}
