/*
 * Registers named bit-flag values for colour space families with EnumBase under this class, stored
 * as Integer; the private constructor leaves the class as a holder for that registration only.
 */
package com.belvovio.watermark.internal.pdf.internal.colorspaces;

import com.belvovio.watermark.internal.system.EnumBase;

public final class ColorSpaceType extends EnumBase {
    private ColorSpaceType() {
    }

    // Bit flags, one per PDF colour space family.
    static {
        EnumBase.register(new EnumBase.ValueTable(ColorSpaceType.class, Integer.class) {
            {
                add("DeviceGray", 1L);
                add("DeviceRGB", 2L);
                add("DeviceCMYK", 4L);
                // Value 8 is skipped, so CalGray starts at 16; every value is a distinct power of
                // two, so several families can be OR-ed into one mask.
                add("CalGray", 16L);
                add("CalRGB", 32L);
                add("Lab", 64L);
                add("ICCBased", 128L);
                add("Indexed", 256L);
                add("Pattern", 512L);
                add("Separation", 1024L);
                add("DeviceN", 2048L);
                add("Unknown", 4096L);
            }
        });
    }
}
