package com.belvovio.watermark.internal.c.a.pd.internal.html.handlers;

/**
 * An object element that embeds an SVG image: an external graphic of its data, as
 * {@link ObjectImageHandler} writes one (XSL-FO 1.1 takes SVG as a graphic format).
 */
public class ObjectSvgHandler extends ObjectImageHandler {
}
