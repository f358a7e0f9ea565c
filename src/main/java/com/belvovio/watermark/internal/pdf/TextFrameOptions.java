package com.belvovio.watermark.internal.pdf;

/**
 * How the text frame of a paragraph lays out its lines, where the paragraph's format asks for
 * more than the flow gives: the indent of the lines after a paragraph's first, from the frame's
 * left edge (a hanging or indented paragraph).
 */
public class TextFrameOptions {
    private float subsequentLinesIndent;

    /** The indent of a paragraph's lines after its first, from the left edge. */
    public float getSubsequentLinesIndent() {
        return subsequentLinesIndent;
    }

    public void setSubsequentLinesIndent(float value) {
        subsequentLinesIndent = value;
    }
}
