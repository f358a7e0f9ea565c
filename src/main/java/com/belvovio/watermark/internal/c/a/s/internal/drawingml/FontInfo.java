package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

/**
 * A style's font element, as a style element names it.
 */
public abstract class FontInfo extends XmlElementBase {
}
