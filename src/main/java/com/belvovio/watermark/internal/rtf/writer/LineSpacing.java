package com.belvovio.watermark.internal.rtf.writer;

/**
 * The spacing between the lines of a paragraph (ECMA-376 spacing line and lineRule; MS-DOC LSPD):
 * its rule, 0 at least, 1 exactly, 2 a multiple of single spacing, and its value, in twips for
 * the first two and in 240ths of a line for the third.
 */
final class LineSpacing {
    private final int rule;
    private final int value;

    LineSpacing(int rule, int value) {
        this.rule = rule;
        this.value = value;
    }

    int getRule() {
        return rule;
    }

    int getValue() {
        return value;
    }
}
