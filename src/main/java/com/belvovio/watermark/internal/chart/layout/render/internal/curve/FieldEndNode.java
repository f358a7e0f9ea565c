package com.belvovio.watermark.internal.chart.layout.render.internal.curve;

import com.belvovio.watermark.internal.c.a.s.internal.pathalignment.PathAlignment;
import com.belvovio.watermark.internal.c.a.s.internal.segments.SegmentPath;
import com.belvovio.watermark.internal.chart.layout.render.internal.joins.JoinRenderer;
import com.belvovio.watermark.internal.chart.layout.render.internal.stroke.Offset;
import com.belvovio.watermark.internal.common.graphics.render.internal.geometry.GeometryUtils;
import com.belvovio.watermark.internal.drawing.FloatPoint;

/**
 * One outline of a stroke: its alignment and join, the outer (first) and inner (second) sides
 * written so far, the side offsets of the last edge, the sides they lie on, and the points a join
 * puts on each side (null where it puts none).
 */
public class FieldEndNode {
    /**
     * How the sides are offset: both, or only the second (a reflective alignment keeps the first
     * side on the path).
     */
    public enum Mode {
        BOTH,
        SECOND_ONLY;

        public boolean isSecondOnly() {
            return this == SECOND_ONLY;
        }
    }

    public final PathAlignment alignment;
    public final JoinRenderer join;
    public final Mode mode;
    public final SegmentPath outer = new SegmentPath();
    public final SegmentPath inner = new SegmentPath();
    public Offset offset = new Offset();
    public Offset startOffset;
    public GeometryUtils.Side firstSide = GeometryUtils.Side.LEFT;
    public GeometryUtils.Side secondSide = GeometryUtils.Side.RIGHT;
    public FloatPoint firstStart;
    public FloatPoint firstEnd;
    public FloatPoint secondStart;
    public FloatPoint secondEnd;

    public FieldEndNode(PathAlignment alignment, JoinRenderer join) {
        this.alignment = alignment;
        this.join = join;
        this.mode = alignment.isReflective() ? Mode.SECOND_ONLY : Mode.BOTH;
    }
}
