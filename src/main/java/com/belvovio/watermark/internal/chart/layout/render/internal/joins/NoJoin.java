/*
 * Join strategy that adds nothing at a vertex: paint ignores every argument, so the sink receives
 * no segments and the node's corner points keep their previous values.
 */
package com.belvovio.watermark.internal.chart.layout.render.internal.joins;

import com.belvovio.watermark.internal.chart.layout.render.internal.curve.FieldEndNode;
import com.belvovio.watermark.internal.c.a.s.internal.curve.OutlineSink;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.chart.layout.render.internal.stroke.Offset;

public class NoJoin implements JoinRenderer {
    @Override
    public void paint(OutlineSink outlineSink, FieldEndNode fieldEndNode, FloatPoint floatPoint, Offset offset, boolean leftSide) {
    }
}
