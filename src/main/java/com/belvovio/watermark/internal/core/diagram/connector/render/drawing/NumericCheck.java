package com.belvovio.watermark.internal.core.diagram.connector.render.drawing;

/** Whether a text is a number of a kind. */
public final class NumericCheck {
    private NumericCheck() {
    }

    /**
     * Whether the text is a 32-bit integer in the invariant culture (.NET Int32.TryParse with
     * integer styles: white space around it and a leading sign allowed).
     */
    public static boolean isInteger(String text) {
        if (text == null) {
            return false;
        }
        try {
            Integer.parseInt(text.trim());
            return true;
        }
        catch (NumberFormatException ex) {
            return false;
        }
    }
}
