package com.belvovio.watermark.internal.vendor.engine.pdf.internal.pathclosing;

/**
 * The h operator: closes the current subpath with a straight line to its start (8.5.2.1).
 */
public class ClosePath extends com.belvovio.watermark.internal.pdf.internal.p45.f {
}
