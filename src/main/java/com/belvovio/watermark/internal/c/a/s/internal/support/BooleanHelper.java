package com.belvovio.watermark.internal.c.a.s.internal.support;

import com.belvovio.watermark.internal.exceptions.InvalidFormatException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;

/**
 * .NET Boolean helpers.
 */
public final class BooleanHelper {

    private BooleanHelper() {
    }

    /**
     * The hash code .NET gives a boolean: 1 for true, 0 for false.
     */
    public static int hashBoolean(boolean value) {
        return value ? 1 : 0;
    }

    /** Boolean.Parse: "True" or "False" in any case, white space around allowed. */
    public static boolean parse(String value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }
        String text = value.trim();
        if (text.equalsIgnoreCase("True")) {
            return true;
        }
        if (text.equalsIgnoreCase("False")) {
            return false;
        }
        throw new InvalidFormatException("String was not recognized as a valid Boolean.");
    }

    /** Boolean.ToString: "True" or "False", as {@link #toString(Boolean)}. */
    public static String toText(boolean value) {
        return toString(Boolean.valueOf(value));
    }

    /** Boolean.ToString: "True" or "False". */
    public static String toString(Boolean value) {
        return value ? "True" : "False";
    }
}
