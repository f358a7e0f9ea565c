package com.belvovio.watermark.internal.rtf.writer;

/**
 * The options HTML is inserted at a document builder's cursor with; the builder makes the
 * defaults where none are given, and no member of them is read yet.
 */
public class HtmlOptions {
}
