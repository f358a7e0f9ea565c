package com.belvovio.watermark.internal.drawing.graphics;

/**
 * A segment of a path object (a line or a cubic Bezier segment).
 */
public abstract class LinkedResource {
}
