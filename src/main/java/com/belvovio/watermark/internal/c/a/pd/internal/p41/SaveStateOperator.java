package com.belvovio.watermark.internal.c.a.pd.internal.p41;

/**
 * The q operator (ISO 32000-1, 8.4.4): saves the graphics state.
 */
public class SaveStateOperator extends com.belvovio.watermark.internal.pdf.internal.p41.i {
}
