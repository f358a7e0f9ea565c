package com.belvovio.watermark.internal.pdf;

/**
 * The format of the entries of one level of a table of contents: the text state they take, their
 * margin, the indent of their lines after the first and how their leader lines are drawn.
 */
public class LevelFormat {
    private Padding textState = new Padding();
    private Margins margin = new Margins();
    private float subsequentLinesIndent;
    private int lineDash;

    public Padding getTextState() {
        return textState;
    }

    public void setTextState(Padding value) {
        textState = value;
    }

    public Margins getMargin() {
        return margin;
    }

    public void setMargin(Margins value) {
        margin = value;
    }

    public float getSubsequentLinesIndent() {
        return subsequentLinesIndent;
    }

    public void setSubsequentLinesIndent(float value) {
        subsequentLinesIndent = value;
    }

    public int getLineDash() {
        return lineDash;
    }

    public void setLineDash(int value) {
        lineDash = value;
    }
}
