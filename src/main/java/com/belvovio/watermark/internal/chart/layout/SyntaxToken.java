package com.belvovio.watermark.internal.chart.layout;

/**
 * One token of a transform formula: its type, its text and where it starts, linked to the token
 * queued after it.
 */
public class SyntaxToken
{
    /**
     * The kind of token the lexer found; 0 at the end of the input.
     */
    public int type;

    public String text;

    /**
     * The byte position in the input where the token starts.
     */
    public int startPosition;

    int lineNumber;

    int lineOffset;

    int column;

    SyntaxToken next;
}
