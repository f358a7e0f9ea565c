package com.belvovio.watermark.internal.c.a.s.internal.bezier;

import com.belvovio.watermark.internal.chart.layout.Copyable;

/**
 * A preset shape geometry (ECMA-376 20.1.9) that copies itself: the type a shape's copy is
 * handed back as.
 */
public abstract class Alignment implements Copyable {
}
