package com.belvovio.watermark.internal.rtf.writer;

public class WordMlEnumParser {
    public static Object parseCharacterSpacingControl(String value) {
        return null;
    }

    public static Object parseDocumentType(String value) {
        return null;
    }

    public static Object parseEditRestriction(String value) {
        return null;
    }

    public static Object parseProofState(String value) {
        return null;
    }

    public static int parseViewType(String value) {
        return 0;
    }

    public static Object parseZoomType(String value) {
        return null;
    }
}
