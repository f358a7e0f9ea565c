package com.belvovio.watermark.internal.cells;

/**
 * A piece of cell text that a tokenizer matched: its type (1 year, 2 month, 4 day, 8 hour,
 * 16 minute, 32 second, 64 day of the week, 128 year of an era), where it starts and ends, the
 * value it stands for and the text matched.
 */
class Token {
    int type;
    int start;
    int end;
    int value;
    String text;
}
