package com.belvovio.watermark.internal.c.a.s.internal.strokestate;

import com.belvovio.watermark.internal.c.a.s.internal.curve.OutlineSink;
import com.belvovio.watermark.internal.chart.layout.render.internal.curve.FieldEndNode;
import com.belvovio.watermark.internal.chart.layout.render.internal.stroke.Offset;

/**
 * Just after a move: the next edge is the figure's first, with no corner before it.
 */
public class CurveState extends StrokeState {
    public CurveState(OutlineSink sink) {
        super(sink);
    }

    @Override
    protected void beginEdge(FieldEndNode node, float dirX, float dirY, Offset offset) {
        open(node, offset);
    }
}
