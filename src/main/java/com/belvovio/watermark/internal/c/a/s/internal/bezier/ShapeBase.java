package com.belvovio.watermark.internal.c.a.s.internal.bezier;

/**
 * A preset shape geometry whose members and guide operators are those of {@link StringEncoder2}.
 */
public abstract class ShapeBase extends StringEncoder2 {
}
