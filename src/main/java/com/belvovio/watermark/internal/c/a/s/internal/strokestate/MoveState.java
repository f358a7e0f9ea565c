package com.belvovio.watermark.internal.c.a.s.internal.strokestate;

import com.belvovio.watermark.internal.c.a.s.internal.curve.OutlineSink;
import com.belvovio.watermark.internal.chart.layout.render.internal.curve.FieldEndNode;
import com.belvovio.watermark.internal.chart.layout.render.internal.stroke.Offset;

/**
 * Before a figure: a move starts one; an edge drawn without a move starts it at the current point.
 */
public class MoveState extends StrokeState {
    public MoveState(OutlineSink sink) {
        super(sink);
    }

    @Override
    protected void beginEdge(FieldEndNode node, float dirX, float dirY, Offset offset) {
        open(node, offset);
    }
}
