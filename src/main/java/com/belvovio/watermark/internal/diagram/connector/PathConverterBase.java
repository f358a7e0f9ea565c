package com.belvovio.watermark.internal.diagram.connector;

/**
 * What the Visio page renderer and the geometry converter share: the output resolution in dots
 * per inch and the drawing scale of the page (its DrawingScale over its PageScale, 1 for an
 * unscaled drawing). Lengths of the page (MS-VSDX cells, in inches) become device units at that
 * resolution: 8.5 in at 96 dpi are 816.
 */
abstract class PathConverterBase {
    private final float resolution;
    protected double scale;

    protected PathConverterBase(double resolution, double scale) {
        this.resolution = (float) resolution;
        this.scale = scale;
    }

    /** The output resolution in dots per inch. */
    protected final float getResolution() {
        return resolution;
    }

    /** A length in inches as device units at the resolution. */
    protected final float toDeviceUnits(double inches) {
        return (float) (inches * resolution);
    }

    /*
     * The segments of a Geometry section, as GeomSegment.accept hands them over: a converter that
     * builds paths adds each to its path; one that builds none (the page renderer) passes them by.
     */

    public void visitSegment(GeomSegment segment) throws Exception {
    }

    public void addRelativeMove(RelMoveTo move) throws Exception {
    }

    public void addRelativeLine(RelLineTo line) throws Exception {
    }

    public void addRelativeEllipticalArc(RelEllipticalArcTo arc) throws Exception {
    }

    public void addRelativeQuadBezier(RelQuadBezTo quadBezier) throws Exception {
    }

    public void addRelativeCubicBezier(RelCubBezTo cubicBezier) throws Exception {
    }

    public void addMoveTo(MoveTo move) throws Exception {
    }

    public void addLine(LineTo line) throws Exception {
    }

    public void addArc(ArcTo arc) throws Exception {
    }

    public void addEllipticalArc(EllipticalArcTo arc) throws Exception {
    }

    public void addEllipse(Ellipse ellipse) throws Exception {
    }

    public void addNurbs(NURBSTo nurbs) throws Exception {
    }

    public void addPolyline(PolylineTo polyline) throws Exception {
    }

    public void addSplineStart(SplineStart splineStart) throws Exception {
    }

    public void addSplineKnot(SplineKnot splineKnot) throws Exception {
    }
}
