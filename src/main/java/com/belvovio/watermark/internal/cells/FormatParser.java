package com.belvovio.watermark.internal.cells;

/**
 * Parses the text typed into a cell as a value of one kind and gives the number format code
 * that shows the value as it was typed.
 */
interface FormatParser {
    /**
     * The value of the text, or null where the text is not of this parser's kind.
     */
    Object parseObject(String value);

    /**
     * The format code found by the last parse.
     */
    String getFormat();
}
