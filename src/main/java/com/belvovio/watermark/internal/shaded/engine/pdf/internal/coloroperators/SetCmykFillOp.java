package com.belvovio.watermark.internal.shaded.engine.pdf.internal.coloroperators;

/**
 * The k operator (ISO 32000-1, 8.6.8): the nonstroking colour in DeviceCMYK; its four operands
 * are added by the caller.
 */
public class SetCmykFillOp extends com.belvovio.watermark.internal.pdf.internal.p38.n {
}
