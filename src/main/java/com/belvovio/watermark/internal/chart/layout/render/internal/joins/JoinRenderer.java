/*
 * Strategy for filling in the outline at a stroke vertex; implementations either draw through the
 * OutlineSink or write corner points into the FieldEndNode.
 */
package com.belvovio.watermark.internal.chart.layout.render.internal.joins;

import com.belvovio.watermark.internal.chart.layout.render.internal.curve.FieldEndNode;
import com.belvovio.watermark.internal.c.a.s.internal.curve.OutlineSink;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.chart.layout.render.internal.stroke.Offset;

public interface JoinRenderer {
    void paint(OutlineSink outlineSink, FieldEndNode fieldEndNode, FloatPoint floatPoint, Offset offset, boolean leftSide);
}
