package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

/**
 * Base of the element classes that take their reading, writing and parsing helpers from
 * XmlElementBase; it adds no members of its own.
 */
public abstract class AnimationElement extends XmlElementBase {
}
