package com.belvovio.watermark.internal.c.a.pd.internal.html.handlers;

/**
 * A telephone input (HTML 4.10.5.1.3): its value as a text input shows it.
 */
public class TelInputHandler extends TextInputHandler {
}
