package com.belvovio.watermark.internal.c.a.s.internal.drawing;

/**
 * Base class for rectangles.
 */
public abstract class RectangleBase extends ObjectBase {
}
