package com.belvovio.watermark.internal.diagram.connector.shared.rendering;

/**
 * An element of a rendered page drawing: a group, a path, a text run or an image.
 */
public abstract class DrawingElement {
}
