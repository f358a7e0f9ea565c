package com.belvovio.watermark.internal.rtf.writer;

/**
 * The values of the RTF Office Math control words (RTF 1.9.1, ECMA-376 Office Math).
 */
final class MathValueCodes {
    private static final String[] ARGUMENTS = {"\\mnum", "\\mden", "\\mfName", "\\me", "\\mlim", "\\msup",
        "\\msub", "\\mdeg"};
    private static final String[] Y_ALIGNMENTS = {"top", "center", "bot"};

    private MathValueCodes() {
    }

    /**
     * The kind of argument a control word opens, in the order the container handler lists them:
     * \mnum 0, \mden 1, \mfName 2, \me 3 (the base), \mlim 4, \msup 5, \msub 6, \mdeg 7; the base
     * for another word.
     */
    static int getArgumentType(String name) {
        for (int i = 0; i < ARGUMENTS.length; i++) {
            if (ARGUMENTS[i].equals(name)) {
                return i;
            }
        }
        return 3;
    }

    /**
     * A base justification (baseJc, ST_YAlign): top 0, center 1, bot 2; center for another value.
     */
    static int parseJustification(String value) {
        for (int i = 0; i < Y_ALIGNMENTS.length; i++) {
            if (Y_ALIGNMENTS[i].equals(value)) {
                return i;
            }
        }
        return 1;
    }
}
