package com.belvovio.watermark.internal.c.a.pd.internal.html.handlers;

/**
 * A body element that is not the document's own (one in another element): a block, as
 * {@link BodyHandler} writes the document's body.
 */
public class NestedBodyHandler extends BodyHandler {
}
