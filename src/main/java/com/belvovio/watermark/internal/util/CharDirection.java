package com.belvovio.watermark.internal.util;

/**
 * The bidirectional class of a character (Unicode UAX #9), numbered as .NET's BidiCategory: 0 L,
 * 1 LRE, 2 LRO, 3 R, 4 AL, 5 RLE, 6 RLO, 7 PDF, 8 EN, 9 ES, 10 ET, 11 AN, 12 CS, 13 NSM, 14 BN,
 * 15 B, 16 S, 17 WS, 18 ON, 19 LRI, 20 RLI, 21 FSI, 22 PDI. The JDK's character data gives it.
 */
public final class CharDirection {
    private CharDirection() {
    }

    public static int getDirection(char ch) {
        switch (Character.getDirectionality(ch)) {
            case Character.DIRECTIONALITY_LEFT_TO_RIGHT:
                return 0;
            case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
                return 1;
            case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
                return 2;
            case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
                return 3;
            case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
                return 4;
            case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
                return 5;
            case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
                return 6;
            case Character.DIRECTIONALITY_POP_DIRECTIONAL_FORMAT:
                return 7;
            case Character.DIRECTIONALITY_EUROPEAN_NUMBER:
                return 8;
            case Character.DIRECTIONALITY_EUROPEAN_NUMBER_SEPARATOR:
                return 9;
            case Character.DIRECTIONALITY_EUROPEAN_NUMBER_TERMINATOR:
                return 10;
            case Character.DIRECTIONALITY_ARABIC_NUMBER:
                return 11;
            case Character.DIRECTIONALITY_COMMON_NUMBER_SEPARATOR:
                return 12;
            case Character.DIRECTIONALITY_NONSPACING_MARK:
                return 13;
            case Character.DIRECTIONALITY_BOUNDARY_NEUTRAL:
                return 14;
            case Character.DIRECTIONALITY_PARAGRAPH_SEPARATOR:
                return 15;
            case Character.DIRECTIONALITY_SEGMENT_SEPARATOR:
                return 16;
            case Character.DIRECTIONALITY_WHITESPACE:
                return 17;
            case Character.DIRECTIONALITY_LEFT_TO_RIGHT_ISOLATE:
                return 19;
            case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ISOLATE:
                return 20;
            case Character.DIRECTIONALITY_FIRST_STRONG_ISOLATE:
                return 21;
            case Character.DIRECTIONALITY_POP_DIRECTIONAL_ISOLATE:
                return 22;
            default:
                // Other neutrals, and characters the data does not class.
                return 18;
        }
    }
}
