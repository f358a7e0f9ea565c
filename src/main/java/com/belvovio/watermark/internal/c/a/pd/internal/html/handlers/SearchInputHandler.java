package com.belvovio.watermark.internal.c.a.pd.internal.html.handlers;

/**
 * A search input (HTML 4.10.5.1.2): its value as a text input shows it.
 */
public class SearchInputHandler extends TextInputHandler {
}
