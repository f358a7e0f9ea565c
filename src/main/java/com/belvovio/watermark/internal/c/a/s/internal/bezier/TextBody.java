package com.belvovio.watermark.internal.c.a.s.internal.bezier;

/**
 * The text body of a shape (ECMA-376 p:txBody), as {@link ShapeFormat} holds it: it holds no values of its own, so a copy is a new
 * instance.
 */
public class TextBody {
    public TextBody copy() {
        return new TextBody();
    }
}
