package com.belvovio.watermark.internal.c.a.s.internal.path;

import com.belvovio.watermark.internal.c.a.s.internal.segments.Segment;
import com.belvovio.watermark.internal.c.a.s.internal.segments.SegmentPath;

/**
 * Writes recorded segments to a sink, as recorded or walked back from the last point.
 */
public final class PathPlayback {
    private PathPlayback() {
    }

    public static void playForward(SegmentPath path, PathSink sink) {
        for (int i = 0; i < path.size(); i++) {
            float[] c = path.get(i).getCoords();
            switch (path.get(i).getType()) {
                case Segment.MOVE:
                    sink.moveTo(c[0], c[1]);
                    break;
                case Segment.LINE:
                    sink.lineTo(c[0], c[1]);
                    break;
                case Segment.QUAD:
                    sink.quadTo(c[0], c[1], c[2], c[3]);
                    break;
                case Segment.CUBIC:
                    sink.curveTo(c[0], c[1], c[2], c[3], c[4], c[5]);
                    break;
                default:
                    sink.closePath();
                    break;
            }
        }
    }

    /**
     * Continues the sink's current figure with a line to the last point, then goes back over
     * each segment to the point it started from (curves with their control points swapped). A
     * move met on the way starts the figure again at the point before it.
     */
    public static void playReverse(SegmentPath path, PathSink sink) {
        int last = previousWithPoint(path, path.size());
        if (last < 0) {
            return;
        }
        float[] end = path.get(last).getCoords();
        sink.lineTo(end[end.length - 2], end[end.length - 1]);
        for (int i = last; i > 0; i = previousWithPoint(path, i)) {
            int before = previousWithPoint(path, i);
            if (before < 0) {
                break;
            }
            float[] p = path.get(before).getCoords();
            float x = p[p.length - 2];
            float y = p[p.length - 1];
            float[] c = path.get(i).getCoords();
            switch (path.get(i).getType()) {
                case Segment.MOVE:
                    sink.moveTo(x, y);
                    break;
                case Segment.QUAD:
                    sink.quadTo(c[0], c[1], x, y);
                    break;
                case Segment.CUBIC:
                    sink.curveTo(c[2], c[3], c[0], c[1], x, y);
                    break;
                default:
                    sink.lineTo(x, y);
                    break;
            }
        }
    }

    private static int previousWithPoint(SegmentPath path, int index) {
        for (int i = index - 1; i >= 0; i--) {
            if (path.get(i).hasPoint()) {
                return i;
            }
        }
        return -1;
    }
}
