package com.belvovio.watermark.internal.pdf;

/**
 * How the paragraphs of a text frame follow each other: 0 starts each paragraph on a line of its
 * own; 2 lets a paragraph go on at the end of the line the one before it ended on (in-line text).
 */
public final class TextFlowMode {
    private final int value;

    public TextFlowMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** True where a paragraph continues the line the one before it ended on. */
    public boolean isInLine() {
        return value == 2;
    }
}
