package com.belvovio.watermark.internal.chart.layout.render.internal.stroke;

/**
 * The offsets of an edge's two outline sides from the path: the first side and the second side.
 */
public class Offset {
    public float firstX;
    public float firstY;
    public float secondX;
    public float secondY;

    public Offset() {
    }

    /**
     * The two side offsets an alignment computed (x0, y0 the first side, x1, y1 the second).
     */
    public Offset(com.belvovio.watermark.internal.chart.layout.graphics.internal.path.Offset offset) {
        this.firstX = offset.x0;
        this.firstY = offset.y0;
        this.secondX = offset.x1;
        this.secondY = offset.y1;
    }
}
