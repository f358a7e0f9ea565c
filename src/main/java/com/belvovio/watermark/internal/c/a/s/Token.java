package com.belvovio.watermark.internal.c.a.s;

/**
 * One token of a transform formula: its kind, its text, and where it starts and how long it is.
 */
class Token
{
    public int kind;
    public String text;
    public int position;
    public int length;
}
