/*
 * Turns the text of a style node's "display" attribute into a numeric display code and uses that
 * code to show or hide a path segment. applyDisplay trims the raw attribute, and parseDisplayValue
 * lowercases it and finds its position in a table of display keywords. Only the "none" keyword
 * hides the segment. A node without a "display" attribute leaves the segment as it was.
 */
package com.belvovio.watermark.internal.shaded.vendor.graphics.core.css;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.ErrorCodes;
import com.belvovio.watermark.internal.shaded.vendor.graphics.core.rendering.PathSegment;
import com.belvovio.watermark.internal.shaded.vendor.graphics.core.style.StyleNode;

public class CssDisplayParser {
    /**
     * Table positions 0 to 14 map to the same code number, but the last two are swapped: "inherit"
     * at position 15 gives code 16 and "none" at position 16 gives code 15. Reordering this list
     * changes the codes unless the switch is changed with it.
     */
    private static final NameTable displayNames = new NameTable(
            "inline", "block", "list-item", "run-in", "compact", "table", "inline-table", "table-row-group",
            "table-header-group", "table-footer-group", "table-row", "table-column-group", "table-column",
            "table-cell", "table-caption", "inherit", "none");

    public static void applyDisplay(PathSegment segment, StyleNode node) {
        if (node.attributes.containsKey("display")) {
            // The 0 only seeds the one-element output array; a successful parse always overwrites
            // result[0].
            int display = 0;
            String value = ErrorCodes.trim(node.attributes.get("display").toString());
            int[] result = new int[]{display};
            // parseDisplayValue either returns true or throws, so an unknown keyword such as
            // "flex" raises ArgumentException out of applyDisplay and visibility is not touched.
            // Example: "  None " is trimmed to "None", lowercased to "none", found at position 16,
            // coded 15, and the segment is hidden; "inherit" gives 16 and leaves it visible.
            if (parseDisplayValue(value, result)) {
                // 15 is the parsed value of "none"
                segment.setVisible(result[0] != 0x0F);
            }
        }
    }

    /**
     * value is a one-element output array that receives the code; the match ignores case because
     * the text is lowercased first.
     */
    public static boolean parseDisplayValue(String text, int[] value) {
        {
            switch (displayNames.indexOf(ErrorCodes.toLower(text))) {

                case 0:
                    value[0] = 0;
                    break;

                case 1:
                    value[0] = 1;
                    break;

                case 2:
                    value[0] = 2;
                    break;

                case 3:
                    value[0] = 3;
                    break;

                case 4:
                    value[0] = 4;
                    break;

                case 5:
                    value[0] = 5;
                    break;

                case 6:
                    value[0] = 6;
                    break;

                case 7:
                    value[0] = 7;
                    break;

                case 8:
                    value[0] = 8;
                    break;

                case 9:
                    value[0] = 9;
                    break;

                case 10:
                    value[0] = 10;
                    break;

                case 11:
                    value[0] = 11;
                    break;

                case 12:
                    value[0] = 12;
                    break;

                case 13:
                    value[0] = 13;
                    break;

                case 14:
                    value[0] = 14;
                    break;

                // This pair is where position and code differ, so that "none" ends up with code
                // 15.
                case 15:
                    value[0] = 16;
                    break;

                case 16:
                    value[0] = 15;
                    break;

                // A failed lookup throws instead of returning false, so this method never returns
                // false.
                default:
                    throw new ArgumentException("Invalid token.");
            }
            return true;
        }
    }
}
