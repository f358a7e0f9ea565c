/*
 * Abstract class with no members of its own, extended by IndexMatrix.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawing;

public abstract class AbstractPolyData extends BaseRecord {
}
