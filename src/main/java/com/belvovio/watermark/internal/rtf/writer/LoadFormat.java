/*
 * Maps the integer load format codes to their names. The codes fall in groups by tens, and any
 * code not listed comes back as its decimal digits.
 */
package com.belvovio.watermark.internal.rtf.writer;

/**
 * The names of the load formats (see Document2 for the codes).
 */
final class LoadFormat {
    private LoadFormat() {
    }

    /**
     * Returns the name for a listed code. For example, 31 gives "Rtf", 0 gives "Auto" and 255
     * gives "Unknown".
     */
    static String toString(int loadFormat) {
        switch (loadFormat) {
            case 0:
                return "Auto";
            case 10:
                return "Doc";
            case 11:
                return "Dot";
            case 12:
                return "DocPreWord60";
            case 20:
                return "Docx";
            case 21:
                return "Docm";
            case 22:
                return "Dotx";
            case 23:
                return "Dotm";
            case 30:
                return "FlatOpc";
            case 31:
                return "Rtf";
            case 50:
                return "Html";
            case 51:
                return "WordML";
            case 52:
                return "Mhtml";
            case 60:
                return "Odt";
            case 61:
                return "Ott";
            case 62:
                return "Text";
            case 255:
                return "Unknown";
            // An unlisted code such as 40 yields "40", so the result is never null or empty.
            default:
                return Integer.toString(loadFormat);
        }
    }
}
