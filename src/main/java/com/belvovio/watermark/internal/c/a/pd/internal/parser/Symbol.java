package com.belvovio.watermark.internal.c.a.pd.internal.parser;

/**
 * A token read by a parser: its type, its text and where it starts.
 */
public class Symbol {
    private final int type;
    private final String text;
    private final int line;
    private final int column;

    public Symbol(int type, String text, int line, int column) {
        this.type = type;
        this.text = text;
        this.line = line;
        this.column = column;
    }

    public int getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public int getLine() {
        return line;
    }

    public int getColumn() {
        return column;
    }
}
