package com.belvovio.watermark.internal.shaded.engine.pdf.internal.primitives;

/**
 * The content of a text given to be shown: its parts, in order.
 */
public abstract class TextContent {
    public abstract Object[] getParts();
}
