/*
 * Maps blend-mode names to integer codes and back through one shared StringIndexMap, so parsing
 * and formatting always use the same table.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

public class BlendModeTable {
    private static final StringIndexMap modeNames = new StringIndexMap(1, new String[]
            {
                    "replace",
                    "modulate",
                    "blend"
            }
    );

    /**
     * Returns the map's index for a name it contains and 0 for any other name, so unknown input
     * falls back to 0 instead of throwing.
     */
    public static int parseMode(String name) {
        if (modeNames.contains(name)) {
            return modeNames.indexOf(name);
        }
        return 0;
    }

    public static String formatMode(int mode) {
        return modeNames.nameOf(mode);
    }
}
