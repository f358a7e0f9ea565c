/*
 * Holds an inner-key index and a numeric value; KernTable keys rows by index.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

class KernValue {
    public int index;
    public double value;
}
