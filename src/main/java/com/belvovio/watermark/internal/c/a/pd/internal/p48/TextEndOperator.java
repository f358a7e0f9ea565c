package com.belvovio.watermark.internal.c.a.pd.internal.p48;

/**
 * The ET operator (ISO 32000-1, 9.4.1): ends a text object.
 */
public class TextEndOperator extends com.belvovio.watermark.internal.pdf.internal.p40.b {
}
