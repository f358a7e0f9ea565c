package com.belvovio.watermark.internal.c.a.s.internal.strokestate;

import com.belvovio.watermark.internal.c.a.s.internal.curve.OutlineSink;
import com.belvovio.watermark.internal.chart.layout.render.internal.curve.FieldEndNode;
import com.belvovio.watermark.internal.chart.layout.render.internal.stroke.Offset;

/**
 * After an edge: the next edge meets it at a corner that the outline's join shapes (an edge of
 * zero length left the figure without one, and the next edge opens it).
 */
public class LineState extends StrokeState {
    public LineState(OutlineSink sink) {
        super(sink);
    }

    @Override
    protected void beginEdge(FieldEndNode node, float dirX, float dirY, Offset offset) {
        if (sink.getPathInfo().direction == null) {
            open(node, offset);
        } else {
            join(node, dirX, dirY, offset);
        }
    }
}
