package com.belvovio.watermark.internal.c.a.pd.internal.html.handlers;

/**
 * A frameset (HTML 4.01, 16.2.1): the grid of its rows and cols, as {@link TableHandler} writes
 * it from those attributes.
 */
public class FramesetHandler extends TableHandler {
}
