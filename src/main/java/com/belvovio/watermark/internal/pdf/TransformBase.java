package com.belvovio.watermark.internal.pdf;

/**
 * The base of the layout options of content rendered onto a page: how deep the layout nests.
 */
public abstract class TransformBase {
    protected int nestingDepth;

    /**
     * The way the content is laid out; only kept with the options.
     */
    public static class Mode {
    }
}
