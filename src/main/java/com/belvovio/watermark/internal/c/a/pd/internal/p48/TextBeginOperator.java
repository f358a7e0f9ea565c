package com.belvovio.watermark.internal.c.a.pd.internal.p48;

/**
 * The BT operator (ISO 32000-1, 9.4.1): begins a text object.
 */
public class TextBeginOperator extends com.belvovio.watermark.internal.pdf.internal.p40.a {
}
