package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.common.adapter.system.internal.gradient.GraphicsPath;

/**
 * One drawn part of a shape's geometry: the path built from one a:path of the geometry
 * (ECMA-376 DrawingML 20.1.9.15), with how it is filled (@fill: none, norm, lighten,
 * lightenLess, darken, darkenLess, as the index 0..5 of the shape's fill cache) and whether it is
 * stroked (@stroke, stored inverted).
 */
class RenderNode {
    private final DrawingObject shape;
    GraphicsPath path;
    private final int kind;
    private final boolean noStroke;
    byte fillIndex;
    private final byte fillSource;
    private final Object source;
    boolean reversed;
    boolean flagged;

    RenderNode(DrawingObject shape, GraphicsPath path, int kind, boolean noStroke, byte fillIndex, byte fillSource, Object source) {
        this.shape = shape;
        this.path = path;
        this.kind = kind;
        this.noStroke = noStroke;
        this.fillIndex = fillIndex;
        this.fillSource = fillSource;
        this.source = source;
    }

    /**
     * The kind of the part: 0 for a part of the shape's own outline.
     */
    final int getKind() {
        return kind;
    }

    final GraphicsPath getPath() {
        return path;
    }

    /**
     * 1 when the part is filled, else 0.
     */
    final byte getFillSource() {
        return fillSource;
    }

    /**
     * 1 when the part is stroked, else 0.
     */
    final byte getStrokeSource() {
        return noStroke ? (byte) 0 : (byte) 1;
    }
}
