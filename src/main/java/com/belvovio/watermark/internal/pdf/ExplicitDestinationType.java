package com.belvovio.watermark.internal.pdf;

/**
 * The kinds of explicit destination (ISO 32000-1, 12.3.2.2, Table 151) by their codes: 0 XYZ,
 * 1 Fit, 2 FitH, 3 FitV, 4 FitR, 5 FitB, 6 FitBH, 7 FitBV.
 */
public final class ExplicitDestinationType {
    private static final String[] NAMES = {"XYZ", "Fit", "FitH", "FitV", "FitR", "FitB", "FitBH", "FitBV"};

    private ExplicitDestinationType() {
    }

    /**
     * The code of a destination name, or -1 for a name that is none of them.
     */
    public static int toEnum(String name) {
        for (int i = 0; i < NAMES.length; i++) {
            if (NAMES[i].equals(name)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The name of a destination code.
     */
    public static String toString(int type) {
        if (type < 0 || type >= NAMES.length) {
            throw new IllegalArgumentException("Unknown explicit destination type " + type);
        }
        return NAMES[type];
    }
}
