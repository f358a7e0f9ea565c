/*
 * Registers four font style flags under Integer with a FlagsBuilder. Each flag is a separate bit,
 * so styles combine by OR: bold 0x01 with italic 0x02 gives 0x03.
 */
package com.belvovio.watermark.internal.gdiplus.constants;

import com.belvovio.watermark.internal.system.EnumBase;

public final class FontStyle extends EnumBase {
    private FontStyle() {

    }

    static {
        register(new FlagsBuilder(FontStyle.class, Integer.class) {{
            addConstant("FontStyleBold", 0x01L);
            addConstant("FontStyleItalic", 0x02L);
            addConstant("FontStyleUnderline", 0x04L);
            addConstant("FontStyleStrikeout", 0x08L);
        }});
    }
}
