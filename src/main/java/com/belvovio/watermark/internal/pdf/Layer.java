package com.belvovio.watermark.internal.pdf;

/**
 * A layer of a page's content, shown or hidden as a whole (an optional content group, ISO
 * 32000-1, 8.11).
 */
public abstract class Layer {
}
