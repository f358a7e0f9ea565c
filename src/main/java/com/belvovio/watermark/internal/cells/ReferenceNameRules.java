package com.belvovio.watermark.internal.cells;

import java.util.regex.Pattern;

/**
 * Whether a name is quoted where it stands as a reference: as in a formula, and also a name that
 * reads as a cell reference (A1 or R1C1 style) or as a Boolean.
 */
final class ReferenceNameRules {
    private static final Pattern A1 = Pattern.compile("\\$?[A-Za-z]{1,3}\\$?[0-9]+");
    private static final Pattern R1C1 = Pattern.compile("[Rr]([0-9]+)?([Cc]([0-9]+)?)?|[Cc]([0-9]+)?");

    private ReferenceNameRules() {
    }

    static boolean needsQuotes(String name) {
        if (FormulaNameRules.needsQuotes(name)) {
            return true;
        }
        return A1.matcher(name).matches() || R1C1.matcher(name).matches()
                || name.equalsIgnoreCase("TRUE") || name.equalsIgnoreCase("FALSE");
    }
}
