package com.belvovio.watermark.internal.pdf.internal.parser;

/**
 * The options a content stream is read with; its readers take the defaults.
 */
public class ParserOptions {
    public ParserOptions() {
    }
}
