package com.belvovio.watermark.internal.c.a.s.internal.font;

class FontData {
    public StateHolder2 createState() {
        return new StateHolder2();
    }

    /**
     * The outline as a path; this base holds no outline, so the path is empty.
     */
    public StateHolder2 buildPath() {
        return createState();
    }

    private final MovableCollection segments = new MovableCollection();

    /**
     * The items of the outline as a path: its start points, line ends, curves and closing points.
     */
    public final MovableCollection getSegments() {
        return segments;
    }

    public final MovableCollection getElements() {
        return segments;
    }

    /**
     * Adds to the outline's path: a contour's start, its corners and its closing point.
     */
    public final PathSink getPathSink() {
        return new PathSink() {
            @Override
            public void addLine(QuadPointsAnnotation start) {
                segments.add(start);
            }

            @Override
            public void addPoint(Point2D2 end) {
                segments.add(end);
            }

            @Override
            public void addCurve(PointD controlPoint) {
                segments.add(controlPoint);
            }

            @Override
            public void close() {
            }
        };
    }
}
