/*
 * Maps font style names to a style index: normal and regular give 0, bold 1, italic 2, and
 * bolditalic or "bold italic" 3, with further spellings in other languages. The table is filled
 * once in the static initializer. getStyleIndex throws IllegalArgumentException for a name whose
 * lookup yields -1, and parseStyle just delegates to it.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.StringHelper;

/// <summary>
/// Resolves font styles by given style names.
/// </summary>
final class FontStyleResolver {
    private static NameTable styleNames;

    static {
        styleNames = new NameTable();

        styleNames.add("normal", 0);
        styleNames.add("regular", 0);
        styleNames.add("bold", 1);
        styleNames.add("italic", 2);
        styleNames.add("bolditalic", 3);
        styleNames.add("bold italic", 3);

        styleNames.add("normaali", 0);
        styleNames.add("säännöllinen", 0);
        styleNames.add("lihavoitu", 1);
        styleNames.add("kursivoitu", 2);
        styleNames.add("lihavoitukursivoitu", 3);
        styleNames.add("lihavoitu kursivoitu", 3);

        styleNames.add("standaard", 0);
        styleNames.add("gedurfd", 1);
        styleNames.add("italiek", 2);
        styleNames.add("gedurfd italiek", 3);
    }

    /**
     * The style index of a style name (see getStyleIndex).
     */
    static int parseStyle(String name) {
        return getStyleIndex(name);
    }

    static int getStyleIndex(String name) {
        Object oIndex = styleNames.get(name);
        // The lookup result is unboxed, and -1 is taken to mean that the name is not in the table.
        if ((Integer) oIndex == -1) {
            throw new IllegalArgumentException(StringHelper.format("Unknown embedded font style name: {0}.", name));
        }

        return (int) oIndex;
    }
}
