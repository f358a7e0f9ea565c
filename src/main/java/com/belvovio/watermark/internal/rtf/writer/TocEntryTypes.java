package com.belvovio.watermark.internal.rtf.writer;

/**
 * The table a TC field's entry goes to (ECMA-376 part 1, 17.16.5.69 \f; TOC \f): a letter, A
 * to Z, numbered 0 to 25.
 */
final class TocEntryTypes {
    private TocEntryTypes() {
    }

    /** The number of the letter (case ignored); -1 for anything else. */
    static int fromIdentifier(String identifier) {
        if (identifier == null || identifier.length() != 1) {
            return -1;
        }
        char c = Character.toUpperCase(identifier.charAt(0));
        return c >= 'A' && c <= 'Z' ? c - 'A' : -1;
    }
}
