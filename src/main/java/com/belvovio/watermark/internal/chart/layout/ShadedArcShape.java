/*
 * Models one slice of a 3-D pie as an elliptical top face plus the same ellipse shifted down by a
 * depth as its bottom face, joined by side walls, and draws it through an attached data point.
 * Construction records the requested start and sweep, then updateGeometry converts them to the
 * ellipse's own angles, computes the center and edge points on both faces, builds the shading
 * brushes and the two flat caps. renderShading draws the spans from getLowerArcs, then the caps,
 * then the spans from getUpperArcs; each span goes through drawSector, which builds GraphicsPath
 * outlines and hands them to the data point to fill and stroke. split cuts a slice at an angle
 * into two slices with caps only on their outer edges, while copy and withRotation rebuild a slice
 * from stored values. The pen, brushes and caps are released by dispose.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.vendor.imaging.core.internal.drawing.Pen;
import com.belvovio.watermark.internal.drawing.SolidBrush;
import com.belvovio.watermark.internal.drawing.TransformablePaint;
import com.belvovio.watermark.internal.common.adapter.system.internal.gradient.GraphicsPath;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.LinearGradientPaint;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.PointStore;
import com.belvovio.watermark.internal.system.ChartComponent;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.DisposalRegistry;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

import java.util.Iterator;

/**
 * Copies are rebuilt through the public constructor, so a copy gets its own pen, brushes and caps
 * and shares only the data point.
 */
class ShadedArcShape implements Copyable, Disposable {
    /**
     * Set on the halves produced by split; drawSector then draws through drawShadowPath with the
     * outline from buildPath instead of drawPath.
     */
    boolean split;
    boolean filled;
    /**
     * Ellipse of the top face; the bottom face is this ellipse moved down by depth.
     */
    protected FloatRectangle bounds;
    protected float depth;
    /**
     * Derived by updateGeometry from initialAngle through toParametricAngle, and sweepAngle
     * likewise from totalSweep.
     */
    protected float startAngle;
    protected float sweepAngle;
    /**
     * Stays 0 unless setAngle runs; split stores the unsplit sweep here, which buildPath uses as
     * an arc sweep and buildPaths compares with 360.
     */
    private float angle;
    /**
     * Start and sweep as passed to initialize, before conversion; updateGeometry and withRotation
     * recompute from these.
     */
    private float initialAngle;
    private float totalSweep;
    /**
     * Base color; every brush made in initShades is derived from it.
     */
    private Color2 color;
    /**
     * 0, 1 or 2 picks the brush set in initShades; any other value leaves the side and rim brushes
     * null.
     */
    private int shadeStyle;
    /**
     * Passed to ShadeSelector to pick the pen color, and carried into copies and split halves.
     */
    private int shadowOffset;
    /**
     * Rebuilt by initShades on every geometry update; in styles 0 and 1 leftShade, rightShade and
     * rimShade are one shared brush.
     */
    protected TransformablePaint baseShade;
    protected TransformablePaint highlightShade;
    protected TransformablePaint leftShade;
    protected TransformablePaint rightShade;
    protected TransformablePaint rimShade;
    /**
     * Outline pen used for the caps and every sector drawn.
     */
    protected Pen fill;
    /**
     * shadowCenter, startShadow and endShadow are center, startPoint and endPoint moved down by
     * depth.
     */
    protected FloatPoint center;
    protected FloatPoint shadowCenter;
    protected FloatPoint startPoint;
    protected FloatPoint startShadow;
    protected FloatPoint endPoint;
    protected FloatPoint endShadow;
    /**
     * Flat walls from the center to the start and end edges; QuadPathShape.Empty where a cap is
     * suppressed.
     */
    protected QuadPathShape startCap;
    protected QuadPathShape endCap;
    private String label;
    private boolean disposed;
    /**
     * Degrees taken off the edge angles before style 2 shades the side walls.
     */
    private static float angleMargin = 20.0f;
    /**
     * When null, drawSector, drawCanvasFill and drawCanvasBorders produce nothing.
     */
    private DataLabel canvas;

    /**
     * Leaves empty bounds, no brushes and Empty caps; geometry stays unset until resetGeometry
     * runs.
     */
    protected ShadedArcShape() {
        this.split = false;
        this.filled = false;
        this.bounds = new FloatRectangle();
        this.color = Color2.Empty.copy();
        this.shadeStyle = 0;
        this.shadowOffset = 0;
        this.baseShade = null;
        this.highlightShade = null;
        this.leftShade = null;
        this.rightShade = null;
        this.rimShade = null;
        this.fill = null;
        this.center = new FloatPoint();
        this.shadowCenter = new FloatPoint();
        this.startPoint = new FloatPoint();
        this.startShadow = new FloatPoint();
        this.endPoint = new FloatPoint();
        this.endShadow = new FloatPoint();
        this.startCap = QuadPathShape.Empty;
        this.endCap = QuadPathShape.Empty;
        this.disposed = false;
        this.canvas = null;
    }

    /**
     * Fields get the same defaults as the protected constructor before initialize runs.
     */
    public ShadedArcShape(float x, float y, float width, float height, float arcDepth, float start, float sweep, Color2 baseColor, int systemShadeStyle, int systemShadowOffset, float borderWidth, DataLabel canvas) {
        this.split = false;
        this.filled = false;
        this.bounds = new FloatRectangle();
        this.color = Color2.Empty.copy();
        this.shadeStyle = 0;
        this.shadowOffset = 0;
        this.baseShade = null;
        this.highlightShade = null;
        this.leftShade = null;
        this.rightShade = null;
        this.rimShade = null;
        this.fill = null;
        this.center = new FloatPoint();
        this.shadowCenter = new FloatPoint();
        this.startPoint = new FloatPoint();
        this.startShadow = new FloatPoint();
        this.endPoint = new FloatPoint();
        this.endShadow = new FloatPoint();
        this.startCap = QuadPathShape.Empty;
        this.endCap = QuadPathShape.Empty;
        this.disposed = false;
        this.canvas = null;
        // initialize comes last because updateGeometry reads the angles, color and style that
        // initialize stores first.
        this.initialize(x, y, width, height, arcDepth, start, sweep, baseColor.copy(), systemShadeStyle, systemShadowOffset, borderWidth, canvas);
    }

    /**
     * Same as the coordinate form, with the rectangle unpacked into x, y, width and height.
     */
    public ShadedArcShape(FloatRectangle rect, float arcDepth, float start, float sweep, Color2 baseColor, int systemShadeStyle, int systemShadowOffset, float borderWidth, DataLabel canvas) {
        this.split = false;
        this.filled = false;
        this.bounds = new FloatRectangle();
        this.color = Color2.Empty.copy();
        this.shadeStyle = 0;
        this.shadowOffset = 0;
        this.baseShade = null;
        this.highlightShade = null;
        this.leftShade = null;
        this.rightShade = null;
        this.rimShade = null;
        this.fill = null;
        this.center = new FloatPoint();
        this.shadowCenter = new FloatPoint();
        this.startPoint = new FloatPoint();
        this.startShadow = new FloatPoint();
        this.endPoint = new FloatPoint();
        this.endShadow = new FloatPoint();
        this.startCap = QuadPathShape.Empty;
        this.endCap = QuadPathShape.Empty;
        this.disposed = false;
        this.canvas = null;
        this.initialize(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(), arcDepth, start, sweep, baseColor.copy(), systemShadeStyle, systemShadowOffset, borderWidth, canvas);
    }

    /**
     * Variant without a data point: canvas stays null, so only geometry, brushes and caps are
     * built.
     */
    public ShadedArcShape(float x, float y, float width, float height, float arcDepth, float start, float sweep, Color2 baseColor, int systemShadeStyle, int systemShadowOffset, float borderWidth) {
        this.split = false;
        this.filled = false;
        this.bounds = new FloatRectangle();
        this.color = Color2.Empty.copy();
        this.shadeStyle = 0;
        this.shadowOffset = 0;
        this.baseShade = null;
        this.highlightShade = null;
        this.leftShade = null;
        this.rightShade = null;
        this.rimShade = null;
        this.fill = null;
        this.center = new FloatPoint();
        this.shadowCenter = new FloatPoint();
        this.startPoint = new FloatPoint();
        this.startShadow = new FloatPoint();
        this.endPoint = new FloatPoint();
        this.endShadow = new FloatPoint();
        this.startCap = QuadPathShape.Empty;
        this.endCap = QuadPathShape.Empty;
        this.disposed = false;
        this.canvas = null;
        this.initialize(x, y, width, height, arcDepth, start, sweep, baseColor.copy(), systemShadeStyle, systemShadowOffset, borderWidth, null);
    }

    /**
     * Records the requested angles and style, makes the outline pen, computes the geometry, then
     * attaches the data point.
     */
    private void initialize(float x, float y, float width, float height, float depth, float start, float sweep, Color2 color, int shadeStyle, int shadowOffset, float borderWidth, DataLabel canvas) {
        this.initialAngle = start;
        this.totalSweep = sweep;
        color.copyTo(this.color);
        this.shadeStyle = shadeStyle;
        this.shadowOffset = shadowOffset;
        // The pen color comes from ShadeSelector with the shadow offset, not straight from the
        // base color.
        final Color2 shadowColor = ShadeSelector.select(shadowOffset, color.copy()).copy();
        this.fill = new Pen(shadowColor.copy(), borderWidth);
        this.fill.setLineJoin(2);
        this.updateGeometry(x, y, width, height, depth);
        this.canvas = canvas;
        // The ShadeSelector pen made above is kept only when no data point is given.
        if (canvas != null) {
            final FloatRectangle rect = new FloatRectangle(x, y, width, height);
            final GraphicsPath graphicsPath = new GraphicsPath();
            graphicsPath.addRectangle(rect.copy());
            // With a canvas attached, the outline pen comes from the canvas' line format.
            this.fill = ShapeRenderer.createPen(canvas.getFillColor().copy(), canvas.getLineFormat(), canvas.getSeries().getChartLayout(), 1.0f);
        }
    }

    /**
     * Passes false, so only the disposed flag is set and no owned resource is touched.
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            this.disposeResources(false);
        } finally {
            super.finalize();
        }
    }

    /**
     * disposeResources ignores repeated calls through the disposed flag; the object is then
     * removed from DisposalRegistry.
     */
    @Override
    public final void dispose() {
        this.disposeResources(true);
        DisposalRegistry.unregister(this);
    }

    /**
     * Release happens at most once; with disposing false nothing is released but the flag is still
     * set, so a later dispose releases nothing either.
     */
    protected void disposeResources(final boolean disposing) {
        if (!this.disposed) {
            if (disposing) {
                // Pen, all five brushes and both caps are released, in this order.
                this.fill.dispose();
                this.disposeShades();
                this.startCap.dispose();
                this.endCap.dispose();
            }
            this.disposed = true;
        }
    }

    /**
     * Passes the current startAngle and sweepAngle, which the new slice's initialize treats as
     * requested angles; brushes and caps are created afresh.
     */
    public final ShadedArcShape copy() {
        return new ShadedArcShape(this.getBounds().copy(), this.getDepth(), this.getStartAngle(), this.getSweepAngle(), this.color.copy(), this.shadeStyle, this.shadowOffset, this.fill.getWidth(), this.canvas);
    }

    /**
     * Starts from the requested angles instead of the converted ones: initialAngle 30 with offset
     * 15 gives a slice requested at 45, with totalSweep unchanged.
     */
    public final ShadedArcShape withRotation(float offset) {
        return new ShadedArcShape(this.getBounds().copy(), this.getDepth(), this.initialAngle + offset, this.totalSweep, this.color.copy(), this.shadeStyle, this.shadowOffset, this.fill.getWidth(), this.canvas);
    }

    /**
     * The converted start, from 0 up to 360, not the requested one (see getInitialAngle).
     */
    public final float getStartAngle() {
        return this.startAngle;
    }

    /** The sweep of the arc, degrees, as the pie layout reads it. */
    public final float getSweep() {
        return getSweepAngle();
    }

    /**
     * The start angle of the slice, as the pie layouts hand it to addPie with getSweep (see
     * getStartAngle).
     */
    public final float getX() {
        return getStartAngle();
    }

    /**
     * The top of the slice's ellipse, as the label placement compares a moved slice with it.
     */
    public final float getY() {
        return this.bounds.getY();
    }

    /**
     * The height of the slice's ellipse.
     */
    public final float getHeight() {
        return this.bounds.getHeight();
    }

    /**
     * The anchor of the slice's label on its outline at the given scale, with its direction (see
     * computeTangent).
     */
    public final FloatPoint getLabelAnchor(final float scale, final float[] angle) {
        return computeTangent(scale, angle);
    }

    public final float getSweepAngle() {
        return this.sweepAngle;
    }

    public final float getAngle() {
        return this.angle;
    }

    public final void setAngle(final float value) {
        this.angle = value;
    }

    /**
     * Wraps past 360: start 300 with sweep 90 gives 30.
     */
    public final float getEndAngle() {
        return (this.startAngle + this.sweepAngle) % 360.0f;
    }

    /**
     * The requested start before conversion.
     */
    final float getInitialAngle() {
        return this.initialAngle;
    }

    final float getTotalSweep() {
        return this.totalSweep;
    }

    /**
     * The data point the slice draws (its label, fill and outline come from it).
     */
    final DataLabel getDataLabel() {
        return this.canvas;
    }

    public final String getLabel() {
        return this.label;
    }

    public final void setLabel(final String value) {
        this.label = value;
    }

    /**
     * Finds the label anchor and writes its direction in degrees into angle[0], wrapped into 0 to
     * 360. Sweeps of 180 or more use the middle of the sweep; smaller ones use the direction from
     * the center to the chord's midpoint. The radii are the full width and height times scale, so
     * scale 0.5 lands on the slice's own outline.
     */
    public FloatPoint computeTangent(final float scale, final float[] angle) {
        final FloatPoint point = FloatPoint.Origin.copy();
        if (this.getSweepAngle() >= 180.0f) {
            // Middle of the sweep, measured from the polar form of the start angle.
            angle[0] = this.toPolarAngle(this.getStartAngle()) + this.getSweepAngle() / 2.0f;
            this.pointOnEllipse(this.center.getX(), this.center.getY(), this.bounds.getWidth() * scale, this.bounds.getHeight() * scale, angle[0]).copyTo(point);
        } else {
            final float midX = (this.startPoint.getX() + this.endPoint.getX()) / 2.0f;
            final float midY = (this.startPoint.getY() + this.endPoint.getY()) / 2.0f;
            // atan2 of the chord midpoint gives degrees in -180 to 180, then converted to polar
            // form.
            angle[0] = this.toPolarAngle((float) (MathUtils.atan2(midY - this.center.getY(), midX - this.center.getX()) * 180.0 / 3.141592653589793));
            this.pointOnEllipse(this.center.getX(), this.center.getY(), this.bounds.getWidth() * scale, this.bounds.getHeight() * scale, angle[0]).copyTo(point);
        }
        // Java's % keeps the dividend's sign, so a negative result needs the extra 360: -30 stays
        // -30, then becomes 330.
        angle[0] %= 360.0f;
        if (angle[0] < 0.0f) {
            angle[0] += 360.0f;
        }
        return point;
    }

    final FloatRectangle getBounds() {
        return this.bounds;
    }

    final float getDepth() {
        return this.depth;
    }

    /**
     * The bounds of the whole slice: its ellipse and, below it, its side down to the bottom face
     * (the depth), where the slice's paths put that face.
     */
    final FloatRectangle getFullBounds() {
        return new FloatRectangle(this.bounds.getX(), this.bounds.getY(), this.bounds.getWidth(),
                this.bounds.getHeight() + this.depth);
    }

    /**
     * Later steps paint over earlier ones: lower spans first, caps next, upper spans last. With
     * the start between 90 and 270 exclusive, the end cap is drawn before the start cap.
     */
    final void renderShading() {
        this.drawBaseEdges();
        if (this.getStartAngle() > 90.0f && this.getStartAngle() < 270.0f) {
            this.drawEndCap();
            this.drawStartCap();
        } else {
            this.drawStartCap();
            this.drawEndCap();
        }
        this.drawRimEdges();
    }

    /**
     * Cuts at breakAngle into two halves that keep the unsplit sweep in angle and carry split set.
     * The first runs from the polar start to breakAngle, the second from breakAngle to the polar
     * end. Each keeps only its outer cap, and a 360 slice keeps none. If breakAngle equals either
     * edge, a single copy is returned.
     */
    final ShadedArcShape[] split(final float breakAngle) {
        if (this.getStartAngle() != breakAngle && this.getEndAngle() != breakAngle) {
            final float polarStart = this.toPolarAngle(this.getStartAngle());
            // The sweep wraps through 360: polar start 300 and break 30 give (30 - 300 + 360) %
            // 360 = 90.
            final ShadedArcShape first = new ShadedArcShape(this.getBounds().copy(), this.getDepth(), polarStart, (breakAngle - polarStart + 360.0f) % 360.0f, this.color.copy(), this.shadeStyle, this.shadowOffset, this.fill.getWidth(), this.canvas);
            // The unsplit sweep, read later by buildPath and buildPaths.
            first.setAngle(this.getSweepAngle());
            first.split = true;
            if (this.getSweepAngle() == 360.0f) {
                // Replaces both caps the constructor built; the cut edge gets Empty.
                first.buildCaps(false, false);
            } else {
                first.buildCaps(true, false);
            }
            // No wrap here: polar end 120 and break 30 give 90.
            final float remainingSweep = this.toPolarAngle(this.getEndAngle()) - breakAngle;
            final ShadedArcShape second = new ShadedArcShape(this.getBounds().copy(), this.getDepth(), breakAngle, remainingSweep, this.color.copy(), this.shadeStyle, this.shadowOffset, this.fill.getWidth(), this.canvas);
            second.setAngle(this.getSweepAngle());
            second.split = true;
            if (this.getSweepAngle() == 360.0f) {
                second.buildCaps(false, false);
            } else {
                second.buildCaps(false, true);
            }
            return new ShadedArcShape[]{first, second};
        }
        return new ShadedArcShape[]{this.copy()};
    }

    /**
     * Recomputes everything from the stored requested angles with new bounds and depth, rebuilding
     * brushes and caps.
     */
    final void resetGeometry(final float x, final float y, final float width, final float height, final float depth) {
        this.updateGeometry(x, y, width, height, depth);
    }

    /**
     * A start between 90 and 270 exclusive takes leftShade, any other start baseShade.
     */
    final void drawStartCap() {
        if (this.startCap == null) {
            return;
        }
        if (this.getStartAngle() > 90.0f && this.getStartAngle() < 270.0f) {
            this.startCap.render(this.fill, this.leftShade, this.canvas);
        } else {
            this.startCap.render(this.fill, this.baseShade, this.canvas);
        }
    }

    /**
     * The reverse of drawStartCap: an end between 90 and 270 exclusive takes baseShade, any other
     * end rightShade.
     */
    final void drawEndCap() {
        if (this.endCap == null) {
            return;
        }
        if (this.getEndAngle() > 90.0f && this.getEndAngle() < 270.0f) {
            this.endCap.render(this.fill, this.baseShade, this.canvas);
        } else {
            this.endCap.render(this.fill, this.rightShade, this.canvas);
        }
    }

    /**
     * Spans from getUpperArcs, shaded with rimShade; each span's getSweep value is an end angle,
     * which drawSector uses as one.
     */
    final void drawRimEdges() {
        for (final ArcSpan arcSpan : this.getUpperArcs()) {
            this.drawSector(this.fill, this.rimShade, arcSpan.getStart(), arcSpan.getSweep(), arcSpan.getStartPoint().copy(), arcSpan.getEndPoint().copy());
        }
    }

    /**
     * Spans from getLowerArcs, shaded with baseShade.
     */
    final void drawBaseEdges() {
        for (final ArcSpan arcSpan : this.getLowerArcs()) {
            this.drawSector(this.fill, this.baseShade, arcSpan.getStart(), arcSpan.getSweep(), arcSpan.getStartPoint().copy(), arcSpan.getEndPoint().copy());
        }
    }

    /**
     * Fills the top face as a pie and strokes the bottom face shifted down by depth; a full 360
     * sweep is stroked as a plain arc, so no radius lines are drawn.
     */
    final void drawCanvasBorders() {
        if (this.canvas != null) {
            final GraphicsPath graphicsPath = new GraphicsPath();
            graphicsPath.addPie(this.bounds.getX(), this.bounds.getY(), this.bounds.getWidth(), this.bounds.getHeight(), this.startAngle, this.sweepAngle);
            this.canvas.fillPath(graphicsPath);
        }
        if (this.canvas != null) {
            final GraphicsPath graphicsPath2 = new GraphicsPath();
            if (this.sweepAngle == 360.0f) {
                graphicsPath2.addArc(this.bounds.getX(), this.bounds.getY() + this.depth, this.bounds.getWidth(), this.bounds.getHeight(), this.startAngle, this.sweepAngle);
            } else {
                graphicsPath2.addPie(this.bounds.getX(), this.bounds.getY() + this.depth, this.bounds.getWidth(), this.bounds.getHeight(), this.startAngle, this.sweepAngle);
            }
            this.canvas.strokePath(graphicsPath2);
        }
    }

    /**
     * Top pie filled, bottom outline stroked at the depth offset, as a plain arc for a full 360
     * sweep.
     */
    final void drawCanvasFill() {
        if (this.canvas != null) {
            final GraphicsPath graphicsPath = new GraphicsPath();
            graphicsPath.addPie(this.bounds.getX(), this.bounds.getY(), this.bounds.getWidth(), this.bounds.getHeight(), this.startAngle, this.sweepAngle);
            this.canvas.fillPath(graphicsPath);
        }
        if (this.canvas != null) {
            final GraphicsPath graphicsPath2 = new GraphicsPath();
            if (this.sweepAngle == 360.0f) {
                graphicsPath2.addArc(this.bounds.getX(), this.bounds.getY() + this.depth, this.bounds.getWidth(), this.bounds.getHeight(), this.startAngle, this.sweepAngle);
            } else {
                graphicsPath2.addPie(this.bounds.getX(), this.bounds.getY() + this.depth, this.bounds.getWidth(), this.bounds.getHeight(), this.startAngle, this.sweepAngle);
            }
            this.canvas.strokePath(graphicsPath2);
        }
    }

    /**
     * Builds a rectangle from the start point to cover the slice. For each of 0, 90, 180 and 270
     * that the sweep reaches, the matching ellipse extreme (right, bottom plus depth, left, top)
     * goes to AxisRangeAdjuster, then all six points of both faces do. Start 300 with sweep 150
     * ends at 450, so both the 0 and the 90 tests pass.
     */
    final FloatRectangle buildClipRegion() {
        final FloatRectangle floatRectangle = new FloatRectangle(this.startPoint.getX(), this.startPoint.getY(), 0.0f, 0.0f);
        // Start 0, or an end at or past 360, means the arc reaches the rightmost point.
        if (this.startAngle == 0.0f || this.startAngle + this.sweepAngle >= 360.0f) {
            final FloatRectangle[] holder = {floatRectangle};
            AxisRangeAdjuster.adjustRangeFromStart(holder, this.bounds.getRight());
            holder[0].copyTo(floatRectangle);
        }
        if ((this.startAngle <= 90.0f && this.startAngle + this.sweepAngle >= 90.0f) || this.startAngle + this.sweepAngle >= 450.0f) {
            final FloatRectangle[] holder = {floatRectangle};
            AxisRangeAdjuster.adjustRangeFromEnd(holder, this.bounds.getBottom() + this.getDepth());
            holder[0].copyTo(floatRectangle);
        }
        if ((this.startAngle <= 180.0f && this.startAngle + this.sweepAngle >= 180.0f) || this.startAngle + this.sweepAngle >= 540.0f) {
            final FloatRectangle[] holder = {floatRectangle};
            AxisRangeAdjuster.adjustRangeFromStart(holder, this.bounds.getLeft());
            holder[0].copyTo(floatRectangle);
        }
        if ((this.startAngle <= 270.0f && this.startAngle + this.sweepAngle >= 270.0f) || this.startAngle + this.sweepAngle >= 630.0f) {
            final FloatRectangle[] holder = {floatRectangle};
            AxisRangeAdjuster.adjustRangeFromEnd(holder, this.bounds.getTop());
            holder[0].copyTo(floatRectangle);
        }
        // The holder array lets the adjuster hand back a rectangle; each result is copied into
        // floatRectangle and fed to the next call.
        FloatRectangle[] pointHolder = {floatRectangle};
        AxisRangeAdjuster.adjustAxisRange(pointHolder, this.center.copy());
        pointHolder[0].copyTo(floatRectangle);
        pointHolder[0] = floatRectangle;
        AxisRangeAdjuster.adjustAxisRange(pointHolder, this.shadowCenter.copy());
        pointHolder[0].copyTo(floatRectangle);
        pointHolder[0] = floatRectangle;
        AxisRangeAdjuster.adjustAxisRange(pointHolder, this.startPoint.copy());
        pointHolder[0].copyTo(floatRectangle);
        pointHolder[0] = floatRectangle;
        AxisRangeAdjuster.adjustAxisRange(pointHolder, this.startShadow.copy());
        pointHolder[0].copyTo(floatRectangle);
        pointHolder[0] = floatRectangle;
        AxisRangeAdjuster.adjustAxisRange(pointHolder, this.endPoint.copy());
        pointHolder[0].copyTo(floatRectangle);
        pointHolder[0] = floatRectangle;
        AxisRangeAdjuster.adjustAxisRange(pointHolder, this.endShadow.copy());
        pointHolder[0].copyTo(floatRectangle);
        return floatRectangle;
    }

    final DataLabel getCanvas() {
        return this.canvas;
    }

    /**
     * baseShade is the color itself and highlightShade a 0.3 ColorAdjuster step of it. Style 0
     * shares one half-intensity brush over the sides and rim, style 1 one brush adjusted by -0.3,
     * and style 2 gives each side wall a brush based on its angle and the rim a gradient.
     */
    protected void initShades(final Color2 baseColor, final int style) {
        this.baseShade = new SolidBrush(baseColor.copy());
        this.highlightShade = new SolidBrush(ColorAdjuster.adjust(baseColor.copy(), 0.3f).copy());
        switch (style) {
            case 0: {
                // one flat brush at half the base color's intensity
                final Color2 halfColor = Color2.fromRgb((baseColor.getRed() & 0xFF) / 2, (baseColor.getGreen() & 0xFF) / 2, (baseColor.getBlue() & 0xFF) / 2).copy();
                final SolidBrush solidBrush = new SolidBrush(halfColor.copy());
                this.rimShade = solidBrush;
                this.rightShade = solidBrush;
                this.leftShade = solidBrush;
                break;
            }
            case 1: {
                final SolidBrush solidBrush2 = new SolidBrush(ColorAdjuster.adjust(baseColor.copy(), -0.3f).copy());
                this.rimShade = solidBrush2;
                this.rightShade = solidBrush2;
                this.leftShade = solidBrush2;
                break;
            }
            case 2: {
                // Start shifted by 180 and the margin, wrapped once: start 30 gives 30 - 180 - 20
                // = -170, then 190.
                double leftAngle = this.startAngle - 180.0f - ShadedArcShape.angleMargin;
                if (leftAngle < 0.0) {
                    leftAngle += 360.0;
                }
                this.leftShade = this.createArcShade(baseColor.copy(), leftAngle);
                // End edge less the margin: start 100 with sweep 60 gives 140.
                double rightAngle = this.startAngle + this.sweepAngle - ShadedArcShape.angleMargin;
                if (rightAngle < 0.0) {
                    rightAngle += 360.0;
                }
                this.rightShade = this.createArcShade(baseColor.copy(), rightAngle);
                this.rimShade = this.createGradientShade(baseColor.copy());
                break;
            }
            default:
                break;
        }
    }

    protected final void disposeShades() {
        this.baseShade.dispose();
        this.leftShade.dispose();
        this.rightShade.dispose();
        this.rimShade.dispose();
        this.highlightShade.dispose();
    }

    /**
     * Adjusts by -0.3 × (1 - 0.8 cos angle): angle 0 gives -0.06 and angle 180 gives -0.54, so a
     * wall near 180 gets the larger negative adjustment.
     */
    protected TransformablePaint createArcShade(final Color2 baseColor, final double angle) {
        return new SolidBrush(ColorAdjuster.adjust(baseColor.copy(), -(float) (0.30000001192092896 * (1.0 - 0.8 * MathUtils.cos(angle * 3.141592653589793 / 180.0)))).copy());
    }

    /**
     * Three stops over the bounds: the color adjusted by -0.15 at 0, the base color at 0.1, and
     * the color adjusted by -0.3 at 1.
     */
    protected TransformablePaint createGradientShade(final Color2 baseColor) {
        final PointStore colorBlend = new PointStore();
        colorBlend.setPoints(new Color2[]{ColorAdjuster.adjust(baseColor.copy(), -0.15f), baseColor, ColorAdjuster.adjust(baseColor.copy(), -0.3f)});
        colorBlend.setValues(new float[]{0.0f, 0.1f, 1.0f});
        final LinearGradientPaint gradient = LinearGradientPaint.create(this.bounds, Color2.black(), Color2.white(), 0);
        gradient.setColorBlend(colorBlend);
        return gradient;
    }

    /**
     * Draws one wall span through the data point. It first draws a closed outline of the span with
     * factor 0.5, through drawShadowPath with the split outline when split is set, otherwise
     * through drawPath. It then strokes each path from buildPaths. parametricSweep carries the
     * span's end angle, and the two points are its edges on the top face.
     */
    protected final void drawSector(final Pen pen, final TransformablePaint fillBrush, final float parametricStart, final float parametricSweep, final FloatPoint polarStart, final FloatPoint polarEnd) {
        final float factor = 0.5f;
        if (this.canvas != null) {
            final GraphicsPath halfPath = this.buildHalfPath(parametricStart, parametricSweep, polarStart.copy(), polarEnd.copy());
            if (this.split) {
                final GraphicsPath path = this.buildPath(parametricStart, parametricSweep, polarStart.copy(), polarEnd.copy());
                this.canvas.drawShadowPath(halfPath, path, factor);
            } else {
                this.canvas.drawPath(halfPath, factor);
            }
        }
        if (this.canvas != null) {
            final Iterator iterator = this.buildPaths(parametricStart, parametricSweep, polarStart.copy(), polarEnd.copy(), this.getAngle()).getIterator();
            try {
                while (iterator.hasNext()) {
                    final GraphicsPath graphicsPath = (GraphicsPath) iterator.next();
                    this.canvas.strokePath(graphicsPath);
                }
            } finally {
                // The iterator is released if Disposable, even when stroking throws.
                if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }
    }

    /**
     * Maps an angle with atan2(h·sin, w·cos) into 0 to 360; on a 200×100 ellipse 45 becomes
     * atan2(70.7, 141.4) ≈ 26.6, and on a circle angles are unchanged.
     */
    protected final float toParametricAngle(final float angle) {
        final double scaledCos = this.bounds.getWidth() * MathUtils.cos(angle * 3.141592653589793 / 180.0);
        final float result;
        if ((result = (float) (MathUtils.atan2(this.bounds.getHeight() * MathUtils.sin(angle * 3.141592653589793 / 180.0), scaledCos) * 180.0 / 3.141592653589793)) < 0.0f) {
            return result + 360.0f;
        }
        return result;
    }

    /**
     * Inverse of toParametricAngle, using atan2(w·sin, h·cos); on the same 200×100 ellipse 26.6
     * maps back to about 45.
     */
    protected final float toPolarAngle(final float polarAngle) {
        final double scaledCos = this.bounds.getHeight() * MathUtils.cos(polarAngle * 3.141592653589793 / 180.0);
        final float result;
        if ((result = (float) (MathUtils.atan2(this.bounds.getWidth() * MathUtils.sin(polarAngle * 3.141592653589793 / 180.0), scaledCos) * 180.0 / 3.141592653589793)) < 0.0f) {
            return result + 360.0f;
        }
        return result;
    }

    /**
     * y = cy + ry·sin grows downward on screen, so 90 is the bottom of the ellipse, as
     * buildClipRegion also assumes.
     */
    protected final FloatPoint pointOnEllipse(final float centerX, final float centerY, final float radiusX, final float radiusY, final float parametricAngle) {
        final double radians = parametricAngle * 3.141592653589793 / 180.0;
        return new FloatPoint(centerX + (float) (radiusX * MathUtils.cos(radians)), centerY + (float) (radiusY * MathUtils.sin(radians)));
    }

    /**
     * Order matters: the bounds come before the angle conversions that read them, the angles
     * before initShades (style 2 reads them), and the points before buildBothCaps.
     */
    private void updateGeometry(final float x, final float y, final float width, final float height, final float depth) {
        this.bounds = new FloatRectangle(x, y, width, height);
        this.depth = depth;
        this.startAngle = this.toParametricAngle(this.initialAngle);
        this.sweepAngle = this.totalSweep;
        // The conversion adds exactly 180 to an angle shifted by 180, so sweeps that are multiples
        // of 180 stay as given; others are converted through their end. On 200×100, a request of 0
        // and 45 gives start 0 and sweep ≈ 26.6.
        if (this.sweepAngle % 180.0f != 0.0f) {
            this.sweepAngle = this.toParametricAngle(this.initialAngle + this.totalSweep) - this.startAngle;
        }
        // A conversion across 0 gives a negative difference: on a circle, request 350 with sweep
        // 20 ends at 10, giving -340, plus 360 is 20.
        if (this.sweepAngle < 0.0f) {
            this.sweepAngle += 360.0f;
        }
        this.initShades(this.color.copy(), this.shadeStyle);
        final float centerX = x + width / 2.0f;
        final float centerY = y + height / 2.0f;
        this.center = new FloatPoint(centerX, centerY);
        this.shadowCenter = new FloatPoint(centerX, centerY + depth);
        // Edge points use the requested angles, not the converted ones.
        this.pointOnEllipse(centerX, centerY, width / 2.0f, height / 2.0f, this.initialAngle).copyTo(this.startPoint);
        this.startShadow = new FloatPoint(this.startPoint.getX(), this.startPoint.getY() + depth);
        this.pointOnEllipse(centerX, centerY, width / 2.0f, height / 2.0f, this.initialAngle + this.totalSweep).copyTo(this.endPoint);
        this.endShadow = new FloatPoint(this.endPoint.getX(), this.endPoint.getY() + depth);
        this.buildBothCaps();
    }

    private void buildBothCaps() {
        this.buildCaps(true, true);
    }

    /**
     * Each cap joins the center, an edge point, its shifted copy and the shifted center; the last
     * flag is false only for a sweep of exactly 180.
     */
    private void buildCaps(final boolean withStartCap, final boolean withEndCap) {
        if (withStartCap) {
            this.startCap = new QuadPathShape(this.center.copy(), this.startPoint.copy(), this.startShadow.copy(), this.shadowCenter.copy(), this.sweepAngle != 180.0f);
        } else {
            this.startCap = QuadPathShape.Empty;
        }
        if (withEndCap) {
            this.endCap = new QuadPathShape(this.center.copy(), this.endPoint.copy(), this.endShadow.copy(), this.shadowCenter.copy(), this.sweepAngle != 180.0f);
        } else {
            this.endCap = QuadPathShape.Empty;
        }
    }

    /**
     * Collects the parts of the slice between 0 and 180, where points lie below the center on
     * screen. There are at most two spans: one from the start, cut at 180 (left extreme), and, for
     * a slice wrapping past 360, one from 0 (right extreme) to its end or 180. It is empty for a
     * zero sweep or a slice wholly in 180 to 360. Start 300 with sweep 120 gives only the wrap
     * span, 0 to 60.
     */
    private ArcSpan[] getUpperArcs() {
        final ResizableList<ArcSpan> list = new ResizableList<ArcSpan>();
        if (this.sweepAngle == 0.0f || (this.startAngle >= 180.0f && this.startAngle + this.sweepAngle <= 360.0f)) {
            return list.toArray(new ArcSpan[0]);
        }
        if (this.getStartAngle() < 180.0f) {
            float spanStart = this.startAngle;
            final FloatPoint spanStartPoint = new FloatPoint(this.startPoint.getX(), this.startPoint.getY());
            float spanEnd = this.getEndAngle();
            final FloatPoint spanEndPoint = new FloatPoint(this.endPoint.getX(), this.endPoint.getY());
            if (this.startAngle + this.sweepAngle > 180.0f) {
                spanEnd = 180.0f;
                spanEndPoint.setX(this.bounds.getX());
                spanEndPoint.setY(this.center.getY());
            }
            list.addItem(new ArcSpan(spanStart, spanEnd, spanStartPoint.copy(), spanEndPoint.copy()));
        }
        if (this.startAngle + this.sweepAngle > 360.0f) {
            float wrapStart = 0.0f;
            final FloatPoint wrapStartPoint = new FloatPoint(this.bounds.getRight(), this.center.getY());
            float wrapEnd = this.getEndAngle();
            final FloatPoint wrapEndPoint = new FloatPoint(this.endPoint.getX(), this.endPoint.getY());
            if (wrapEnd > 180.0f) {
                wrapEnd = 180.0f;
                wrapEndPoint.setX(this.bounds.getLeft());
                wrapEndPoint.setY(this.center.getY());
            }
            list.addItem(new ArcSpan(wrapStart, wrapEnd, wrapStartPoint.copy(), wrapEndPoint.copy()));
        }
        return list.toArray(new ArcSpan[0]);
    }

    /**
     * Parts between 180 and 360: one span from the larger of start and 180 to the smaller of end
     * and 360, plus, for a start below 360 with an end past 540, a span from 180 to the wrapped
     * end. Start 100 with sweep 150 gives one span, 180 to 250, beginning at the left extreme.
     */
    private ArcSpan[] getLowerArcs() {
        final ResizableList<ArcSpan> list = new ResizableList<ArcSpan>();
        if (this.sweepAngle == 0.0f || (this.startAngle >= 0.0f && this.startAngle + this.sweepAngle <= 180.0f)) {
            return list.toArray(new ArcSpan[0]);
        }
        if (this.startAngle + this.sweepAngle > 180.0f) {
            float spanStart = this.startAngle;
            final FloatPoint spanStartPoint = new FloatPoint(this.startPoint.getX(), this.startPoint.getY());
            float spanEnd = this.startAngle + this.sweepAngle;
            final FloatPoint spanEndPoint = new FloatPoint(this.endPoint.getX(), this.endPoint.getY());
            if (spanStart < 180.0f) {
                spanStart = 180.0f;
                spanStartPoint.setX(this.bounds.getLeft());
                spanStartPoint.setY(this.center.getY());
            }
            if (spanEnd > 360.0f) {
                spanEnd = 360.0f;
                spanEndPoint.setX(this.bounds.getRight());
                spanEndPoint.setY(this.center.getY());
            }
            list.addItem(new ArcSpan(spanStart, spanEnd, spanStartPoint.copy(), spanEndPoint.copy()));
            if (this.startAngle < 360.0f && this.startAngle + this.sweepAngle > 540.0f) {
                final float wrapStart = 180.0f;
                final FloatPoint wrapStartPoint = new FloatPoint(this.bounds.getLeft(), this.center.getY());
                final float wrapEnd = this.getEndAngle();
                final FloatPoint wrapEndPoint = new FloatPoint(this.endPoint.getX(), this.endPoint.getY());
                list.addItem(new ArcSpan(wrapStart, wrapEnd, wrapStartPoint.copy(), wrapEndPoint.copy()));
            }
        }
        return list.toArray(new ArcSpan[0]);
    }

    /**
     * Outline for split halves: a top arc from pathStart over the unsplit sweep, then a bottom arc
     * from pathEnd back by the same amount.
     */
    private GraphicsPath buildPath(final float pathStart, final float pathEnd, final FloatPoint centerPoint, final FloatPoint radiusPoint) {
        final GraphicsPath graphicsPath = new GraphicsPath();
        graphicsPath.addArc(this.bounds.copy(), pathStart, this.getAngle());
        graphicsPath.addArc(this.bounds.getX(), this.bounds.getY() + this.depth, this.bounds.getWidth(), this.bounds.getHeight(), pathEnd, -this.getAngle());
        return graphicsPath;
    }

    /**
     * Closed side wall: top arc from start to end, down the end edge by depth, bottom arc back,
     * then up the start edge. end is an angle, not a sweep, so 180 and 250 draw a 70 degree arc.
     */
    private GraphicsPath buildHalfPath(final float start, final float end, final FloatPoint from, final FloatPoint to) {
        final GraphicsPath graphicsPath = new GraphicsPath();
        graphicsPath.addArc(this.bounds.copy(), start, end - start);
        graphicsPath.addLine(to.getX(), to.getY(), to.getX(), to.getY() + this.depth);
        graphicsPath.addArc(this.bounds.getX(), this.bounds.getY() + this.depth, this.bounds.getWidth(), this.bounds.getHeight(), end, start - end);
        graphicsPath.addLine(from.getX(), from.getY() + this.depth, from.getX(), from.getY());
        return graphicsPath;
    }

    /**
     * Unless the angle field is 360, returns one closed wall outline built like buildHalfPath's;
     * because that field stays 0 unless set, slices that were never split always take that branch.
     */
    private ResizableList<GraphicsPath> buildPaths(final float pathStart, final float pathEnd, final FloatPoint centerPoint, final FloatPoint radiusPoint, final float sourceAngle) {
        final ResizableList<GraphicsPath> list = new ResizableList<GraphicsPath>();
        if (sourceAngle != 360.0f) {
            final GraphicsPath graphicsPath = new GraphicsPath();
            graphicsPath.addArc(this.bounds.copy(), pathStart, pathEnd - pathStart);
            graphicsPath.addLine(radiusPoint.getX(), radiusPoint.getY(), radiusPoint.getX(), radiusPoint.getY() + this.depth);
            graphicsPath.addArc(this.bounds.getX(), this.bounds.getY() + this.depth, this.bounds.getWidth(), this.bounds.getHeight(), pathEnd, pathStart - pathEnd);
            graphicsPath.addLine(centerPoint.getX(), centerPoint.getY() + this.depth, centerPoint.getX(), centerPoint.getY());
            list.addItem(graphicsPath);
        } else {
            // a full ellipse: top and bottom arcs separately, side lines only at multiples of 180 degrees
            final GraphicsPath graphicsPath2 = new GraphicsPath();
            graphicsPath2.addArc(this.bounds.copy(), pathStart, pathEnd - pathStart);
            list.addItem(graphicsPath2);
            final GraphicsPath graphicsPath3 = new GraphicsPath();
            graphicsPath3.addArc(this.bounds.getX(), this.bounds.getY() + this.depth, this.bounds.getWidth(), this.bounds.getHeight(), pathEnd, pathStart - pathEnd);
            list.addItem(graphicsPath3);
            if (TypeUtils.toInt(MathUtils.roundMode(pathStart, (short) 1), 14) % 180 == 0) {
                final GraphicsPath graphicsPath4 = new GraphicsPath();
                graphicsPath4.addLine(centerPoint.getX(), centerPoint.getY() + this.depth, centerPoint.getX(), centerPoint.getY());
                list.addItem(graphicsPath4);
            }
            if (TypeUtils.toInt(MathUtils.roundMode(pathEnd, (short) 1), 14) % 180 == 0) {
                final GraphicsPath graphicsPath5 = new GraphicsPath();
                graphicsPath5.addLine(radiusPoint.getX(), radiusPoint.getY(), radiusPoint.getX(), radiusPoint.getY() + this.depth);
                list.addItem(graphicsPath5);
            }
        }
        return list;
    }

    /**
     * Copyable's copy hook; returns the same as copy().
     */
    @Override
    public Object cloneT() {
        return this.copy();
    }

    /**
     * One run of the slice's wall: a start angle, an end angle (stored in the field named sweep,
     * since every caller passes an end) and the two edge points on the top face.
     */
    private static class ArcSpan extends ChartComponent
    {
        private float start;
        private float sweep;
        private FloatPoint startPoint;
        private FloatPoint endPoint;

        public ArcSpan() {
            this.startPoint = new FloatPoint();
            this.endPoint = new FloatPoint();
        }

        /**
         * The points go through copyTo into point objects owned by the span.
         */
        public ArcSpan(final float start, final float sweep, final FloatPoint startPoint, final FloatPoint endPoint) {
            this.startPoint = new FloatPoint();
            this.endPoint = new FloatPoint();
            this.start = start;
            this.sweep = sweep;
            startPoint.copyTo(this.startPoint);
            endPoint.copyTo(this.endPoint);
        }

        public final float getStart() {
            return this.start;
        }

        public final float getSweep() {
            return this.sweep;
        }

        public final FloatPoint getStartPoint() {
            return this.startPoint;
        }

        public final FloatPoint getEndPoint() {
            return this.endPoint;
        }

        /**
         * Writes into the target's existing point objects rather than replacing them.
         */
        public void copyTo(final ArcSpan target) {
            target.start = this.start;
            target.sweep = this.sweep;
            this.startPoint.copyTo(target.startPoint);
            this.endPoint.copyTo(target.endPoint);
        }

        public ArcSpan duplicate() {
            final ArcSpan arcSpan = new ArcSpan();
            this.copyTo(arcSpan);
            return arcSpan;
        }

        @Override
        public Object clone() {
            return this.duplicate();
        }

        /**
         * Compares fields one by one; the floats use ==, so NaN never matches and 0.0 matches
         * -0.0.
         */
        private boolean sameAs(final ArcSpan other) {
            return other.start == this.start && other.sweep == this.sweep && ObjectHelper.equalsNullSafe(other.startPoint, this.startPoint) && ObjectHelper.equalsNullSafe(other.endPoint, this.endPoint);
        }

        /**
         * null and other types give false, the same instance gives true, and otherwise sameAs
         * decides.
         */
        @Override
        public boolean equals(final Object obj) {
            if (ObjectHelper.referenceEquals(null, obj)) {
                return false;
            }
            if (ObjectHelper.referenceEquals(this, obj)) {
                return true;
            }
            if (!(obj instanceof ArcSpan)) {
                return false;
            }
            return this.sameAs((ArcSpan) obj);
        }

        /**
         * Capitalized clone entry point; returns the same as clone().
         */
        @Override
        public Object Clone() {
            return this.duplicate();
        }
    }
}
