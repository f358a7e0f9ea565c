package com.belvovio.watermark.internal.shaded.engine.pdf.internal.coloroperators;

/**
 * The g operator (ISO 32000-1, 8.6.8): the nonstroking colour in DeviceGray; its operand is
 * added by the caller.
 */
public class GrayOperator extends com.belvovio.watermark.internal.pdf.internal.p38.h {
}
