package com.belvovio.watermark.internal.rtf.writer;

/**
 * The attribute values of an absolute position tab (ECMA-376 Part 1, 17.3.3.23 w:ptab) as the
 * codes of AbsoluteTab, the reverse of the names EnumMapper writes: ST_PTabAlignment (left 0,
 * center 1, right 2), ST_PTabLeader (none 0, dot 1, hyphen 2, underscore 3, middleDot 4) and
 * ST_PTabRelativeTo (margin 0, indent 1). A value that is none of these, or missing, gives 0.
 */
final class PositionTabParser {
    private static final String[] ALIGNMENTS = {"left", "center", "right"};
    private static final String[] LEADERS = {"none", "dot", "hyphen", "underscore", "middleDot"};
    private static final String[] RELATIVE_TO = {"margin", "indent"};

    private PositionTabParser() {
    }

    static int parseAlignment(String value) {
        return codeOf(ALIGNMENTS, value);
    }

    static int parseLeader(String value) {
        return codeOf(LEADERS, value);
    }

    static int parseRelativeTo(String value) {
        return codeOf(RELATIVE_TO, value);
    }

    private static int codeOf(String[] names, String value) {
        if (value != null) {
            for (int i = 0; i < names.length; i++) {
                if (names[i].equals(value)) {
                    return i;
                }
            }
        }
        return 0;
    }
}
