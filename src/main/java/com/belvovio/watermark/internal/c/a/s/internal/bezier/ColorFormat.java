package com.belvovio.watermark.internal.c.a.s.internal.bezier;

/**
 * A colour format of a shape (its fill, line or text fill; ECMA-376 EG_FillProperties), as {@link ShapeFormat} holds it: it holds no values of its own, so a copy is a new
 * instance.
 */
public class ColorFormat {
    public ColorFormat copy() {
        return new ColorFormat();
    }
}
