/*
 * Reads a float ratio and then an int flag into a Toggle.
 */
package com.belvovio.watermark.internal.emf.plus.parse;

import com.belvovio.watermark.internal.c.a.s.internal.layout.Toggle;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;

public class EmfPlusFontReader {
    public static Toggle readFont(BinaryReader reader)
    {
        Toggle font = new Toggle();
        font.setRatio(reader.readFloat());
        // Only strictly positive values enable the toggle, so both 0 and negative values give
        // false.
        font.setEnabled(reader.readInt() > 0);
        return font;
    }
}
