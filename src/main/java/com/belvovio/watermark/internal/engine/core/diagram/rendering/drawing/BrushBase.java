package com.belvovio.watermark.internal.engine.core.diagram.rendering.drawing;

/**
 * A brush of the diagram's drawing: its type tells which kind it is (0 solid, 1 gradient,
 * 3 pattern).
 */
public abstract class BrushBase {
    public abstract int getBrushType();
}
