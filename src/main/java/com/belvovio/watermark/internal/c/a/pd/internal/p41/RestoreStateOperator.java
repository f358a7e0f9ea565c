package com.belvovio.watermark.internal.c.a.pd.internal.p41;

/**
 * The Q operator (ISO 32000-1, 8.4.4): restores the graphics state last saved.
 */
public class RestoreStateOperator extends com.belvovio.watermark.internal.pdf.internal.p41.j {
}
