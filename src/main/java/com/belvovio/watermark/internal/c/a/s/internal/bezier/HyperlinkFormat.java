package com.belvovio.watermark.internal.c.a.s.internal.bezier;

/**
 * The hyperlink of a shape (ECMA-376 a:hlinkClick), as {@link ShapeFormat} holds it: it holds no values of its own, so a copy is a new
 * instance.
 */
public class HyperlinkFormat {
    public HyperlinkFormat copy() {
        return new HyperlinkFormat();
    }
}
