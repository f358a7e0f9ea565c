package com.belvovio.watermark.internal.fonts.generic;

import com.belvovio.watermark.internal.drawing.h;
import com.belvovio.watermark.internal.panose.m;
import com.belvovio.watermark.internal.font.internal.tables.o;

import java.util.HashMap;

public class SystemFontSelector {
    /**
     * Slots 0, 1 and 2 are filled by one scan. After that scan, missing slots hold null, so
     * containsKey is true and no rescan happens.
     */
    private static HashMap<Integer, h> fontsByIndex = new HashMap<Integer, h>(3);

    public static h getFont(Integer index) {
        // An index outside 0 to 2 is never stored, so it rescans on every call and returns null.
        if (!fontsByIndex.containsKey(index)) {
            selectFonts();
        }

        return fontsByIndex.get(index);
    }

    private static void selectFonts() {
        int found = 0;
        com.belvovio.watermark.internal.c.a.s.internal.fn.a fontResolver = new com.belvovio.watermark.internal.c.a.s.internal.fn.a();
        for (h fontFamily : fontResolver.eDJ()) {
            o fontEntry = fontResolver.eDK().aV(fontFamily.new_(), 0);
            if (fontEntry != null) {
                m panose = new m(fontEntry.default_());
                // Each slot takes only the first family that qualifies; the containsKey guards
                // keep found from counting a slot twice.
                if (panose.int_() == 9 && !fontsByIndex.containsKey(2)) {
                    fontsByIndex.put(2, fontFamily);
                    found++;
                }

                if (panose.if__2() == 11 || panose.if__2() == 12 || panose.if__2() == 13) {
                    if (!fontsByIndex.containsKey(1)) {
                        fontsByIndex.put(1, fontFamily);
                        found++;
                    }
                } else if (panose.if__2() != 1 && !fontsByIndex.containsKey(0)) {
                    fontsByIndex.put(0, fontFamily);
                    found++;
                }
            }
            // The scan stops once all three slots are filled.
            if (found >= 3) {
                break;
            }
        }

        if (found < 3) {
            if (!fontsByIndex.containsKey(2)) {
                fontsByIndex.put(2, null);
            }
            if (!fontsByIndex.containsKey(1)) {
                fontsByIndex.put(1, null);
            }
            if (!fontsByIndex.containsKey(0)) {
                fontsByIndex.put(0, null);
            }
        }
    }
}
