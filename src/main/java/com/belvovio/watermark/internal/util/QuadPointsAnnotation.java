package com.belvovio.watermark.internal.util;

/**
 * Reads a number written in Hebrew letters, one character at a time: letters from the largest
 * value down (hundreds, tens, units; tav may repeat), then a geresh after a single letter, or a
 * gershayim before the last letter of several (as in 5785 written as tav-shin-pe, gershayim, he).
 * scanChar gives 0 for an invalid number, 1 for a character that is not a Hebrew digit, 2 when
 * the number ends with this character and 3 to read on.
 */
public final class QuadPointsAnnotation {
    private static final int INVALID = 0;
    private static final int NOT_DIGIT = 1;
    private static final int FOUND_END = 2;
    private static final int CONTINUE = 3;

    private QuadPointsAnnotation() {
    }

    /**
     * The value of a Hebrew letter (alef 1 ... tet 9, yod 10 ... tsadi 90, qof 100 ... tav 400),
     * or 0 for any other character.
     */
    static int digitValue(char ch) {
        switch (ch) {
            case '\u05d0': return 1;
            case '\u05d1': return 2;
            case '\u05d2': return 3;
            case '\u05d3': return 4;
            case '\u05d4': return 5;
            case '\u05d5': return 6;
            case '\u05d6': return 7;
            case '\u05d7': return 8;
            case '\u05d8': return 9;
            case '\u05d9': return 10;
            case '\u05db': return 20;
            case '\u05dc': return 30;
            case '\u05de': return 40;
            case '\u05e0': return 50;
            case '\u05e1': return 60;
            case '\u05e2': return 70;
            case '\u05e4': return 80;
            case '\u05e6': return 90;
            case '\u05e7': return 100;
            case '\u05e8': return 200;
            case '\u05e9': return 300;
            case '\u05ea': return 400;
            default: return 0;
        }
    }

    public static boolean isStart(char ch) {
        return digitValue(ch) != 0;
    }

    public static int scanChar(char ch, HebrewNumberState state) {
        if (ch == '\u05f3' || ch == '\'') {
            // A geresh ends a number of one letter.
            return state.count == 1 && !state.gershayim ? FOUND_END : INVALID;
        }
        if (ch == '\u05f4' || ch == '"') {
            // The gershayim stands before the last letter.
            if (state.count == 0 || state.gershayim) {
                return INVALID;
            }
            state.gershayim = true;
            return CONTINUE;
        }
        int digit = digitValue(ch);
        if (digit == 0) {
            return NOT_DIGIT;
        }
        if (state.count > 0 && (digit > state.last || (digit == state.last && digit != 400))) {
            return INVALID;
        }
        state.value += digit;
        state.last = digit;
        state.count++;
        return state.gershayim ? FOUND_END : CONTINUE;
    }
}
