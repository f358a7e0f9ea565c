/*
 * Picks one installed family for each of the indexes 0, 1 and 2 by reading each family's PANOSE
 * classification, then caches the picks. getFont triggers selectFonts on a cache miss. selectFonts
 * walks the resolver's families in order, so the first family that qualifies for an index wins it.
 */
package com.belvovio.watermark.internal.fonts.generic;

import com.belvovio.watermark.internal.drawing.FontFamily;
import com.belvovio.watermark.internal.panose.Panose;
import com.belvovio.watermark.internal.font.internal.tables.FontEntry;
import com.belvovio.watermark.internal.text.layout.DefaultFontResolver;

import java.util.HashMap;

public class SystemFontSelector {
    /**
     * Maps an index from 0 to 2 to its chosen family; a key mapped to null means a full selection
     * ran without finding a match for that index.
     */
    private static HashMap<Integer, FontFamily> fontsByIndex = new HashMap<Integer, FontFamily>(3);

    /**
     * An index outside 0 to 2 never gets a key, so each such call reruns the whole selection and
     * returns null.
     */
    public static FontFamily getFont(Integer index) {
        if (!fontsByIndex.containsKey(index)) {
            selectFonts();
        }

        return fontsByIndex.get(index);
    }

    private static void selectFonts() {
        int found = 0;
        DefaultFontResolver fontResolver = new DefaultFontResolver();
        // While the installed fonts are listed, their families are being made (the first family
        // made sets up the generic ones, which ask here): there is no family to select yet, and
        // nothing is stored, so a later call selects.
        if (fontResolver.getHandles() == null) {
            return;
        }
        for (FontFamily fontFamily : fontResolver.getHandles()) {
            // The family's entry is looked up by its name with index 0; families without an entry
            // are skipped and fill no index.
            FontEntry fontEntry = fontResolver.getNativeSource().getFontEntry(fontFamily.getName(), 0);
            if (fontEntry != null) {
                Panose panose = new Panose(fontEntry.default_());
                // Proportion 9 is monospaced in PANOSE, so the family fills index 2; the same
                // family can still fill index 0 or 1 below.
                if (panose.getProportion() == 9 && !fontsByIndex.containsKey(2)) {
                    fontsByIndex.put(2, fontFamily);
                    found++;
                }

                // Serif styles 11 to 13 are the sans-serif styles and fill index 1; style 1 is
                // skipped; any other style fills index 0.
                if (panose.getSerifStyle() == 11 || panose.getSerifStyle() == 12 || panose.getSerifStyle() == 13) {
                    if (!fontsByIndex.containsKey(1)) {
                        fontsByIndex.put(1, fontFamily);
                        found++;
                    }
                } else if (panose.getSerifStyle() != 1 && !fontsByIndex.containsKey(0)) {
                    fontsByIndex.put(0, fontFamily);
                    found++;
                }
            }
            // found counts the indexes filled so far, so 3 means all are set and the rest of the
            // list need not be read.
            if (found >= 3) {
                break;
            }
        }

        // Padding the missing indexes with null makes containsKey true, so later getFont calls
        // return null instead of selecting again.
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
