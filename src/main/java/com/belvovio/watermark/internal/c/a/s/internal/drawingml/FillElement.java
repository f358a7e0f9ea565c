package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

/**
 * A style's fill element, as a style element names it.
 */
public abstract class FillElement extends XmlElementBase {
}
