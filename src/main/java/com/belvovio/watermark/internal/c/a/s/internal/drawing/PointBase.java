package com.belvovio.watermark.internal.c.a.s.internal.drawing;

/**
 * Designates a point in a Cartesian graph.
 */
public class PointBase extends ObjectBase {
}
