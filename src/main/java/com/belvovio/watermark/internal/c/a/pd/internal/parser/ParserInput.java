package com.belvovio.watermark.internal.c.a.pd.internal.parser;

/**
 * The tokens a parser reads: the index of the current one, and the token i places ahead (1 is
 * the current one).
 */
public interface ParserInput {
    int index();

    Symbol lookAhead(int i);
}
