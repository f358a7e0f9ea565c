/*
 * Accumulates the device-space bounding box of a metafile's drawing calls. As a MetafileVisitor it
 * receives each record and reduces the shape to key points: rectangle corners, polyline vertices,
 * or arc ends plus the ellipse extremes the arc crosses. It maps those points through the
 * renderer's combined transform and widens a running min/max box by half the current pen width.
 * Text is measured and placed through the renderer's DeviceContext and added without a pen margin;
 * text calls are counted and dx-array use is flagged. Path and transformed-image calls throw, and
 * the accumulated box is read through getBounds once the visit ends.
 */
package com.belvovio.watermark.internal.c.a.s.internal.metafile;

import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.drawing.FloatSize;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorSpace2;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Paint2;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Pen;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.content.internal.operators.DeviceContext;
import com.belvovio.watermark.internal.content.internal.operators.EmfPlusHeader;
import com.belvovio.watermark.internal.content.internal.operators.MetafileRenderer;
import com.belvovio.watermark.internal.content.internal.operators.MetafileVisitor;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;

public class MetafileBoundsTracker extends MetafileVisitor {
	/**
	 * Source of all drawing state: the current transform, pen, font measurement and current
	 * position come from here, so each result depends on the renderer's state when the call
	 * arrives.
	 */
	private MetafileRenderer renderer;
	/**
	 * Running box. The minimums start at the largest float and the maximums at the most negative
	 * finite float, so the first point sets all four edges; until a point is added, getBounds
	 * receives these starting values.
	 */
	private float minX = Float.MAX_VALUE;
	private float minY = Float.MAX_VALUE;
	private float maxX = -3.4028235E+38f;
	private float maxY = -3.4028235E+38f;
	/**
	 * Set once any text call carries a dx array and never cleared afterwards.
	 */
	private boolean usesDxArray = false;
	/**
	 * Counts text calls of both overloads; getPointCount returns it.
	 */
	private int textCount = 0;

	public MetafileBoundsTracker(MetafileRenderer renderContext) {
		this.renderer = renderContext;
	}

	@Override
	public void drawText(FloatPoint point, String text) {
		this.textCount++;
		addTextBounds(point.copy(), text, null);
	}

	@Override
	public void drawText(FloatPoint point, String text, short[] dxArray) {
		this.textCount++;
		addTextBounds(point.copy(), text, dxArray);
	}

	@Override
	public void drawPixel(FloatPoint point, ColorSpace2 color) {
		addPoint(point.copy(), getHalfPenWidth());
	}

	@Override
	public void lineTo(FloatPoint point) {
		float halfWidth = getHalfPenWidth();
		// The segment runs from the renderer's current position, read through getClipBounds, to
		// the target. Both ends are transformed and widened by half the pen width.
		addPoints(new FloatPoint[] { this.renderer.getClipBounds(), point }, halfWidth);
	}

	@Override
	public void drawRectangle(FloatRectangle rectangle) {
		addRectangle(rectangle.copy());
	}

	@Override
	public void drawEllipse(FloatRectangle rectangle) {
		addRectangle(rectangle.copy());
	}

	@Override
	public void fillRectangle(FloatRectangle rectangle) {
		addRectangle(rectangle.copy());
	}

	@Override
	public void drawShape(EmfPlusHeader header, Pen pen, Paint2 brush) {
		// Only the header's bounds count; the pen and brush do not widen the box.
		addRectangle(header.getBounds().copy());
	}

	@Override
	public void drawPolyline(FloatPoint[] points) {
		addPoints(points, getHalfPenWidth());
	}

	@Override
	public void drawPolygon(FloatPoint[] points) {
		addPoints(points, getHalfPenWidth());
	}

	@Override
	public void drawPolyPolygon(FloatPoint[][] points) {
		addPolygons(points, getHalfPenWidth());
	}

	@Override
	public void drawPolyBezier(FloatPoint[] points) {
		// Only control and end points are added; a Bezier curve lies inside the hull of its
		// control points, so the box still covers the curve.
		addPoints(points, getHalfPenWidth());
	}

	@Override
	public void drawPolyPolyline(FloatPoint[][] points) {
		addPolygons(points, getHalfPenWidth());
	}

	@Override
	public void drawArc(FloatRectangle bounds, FloatPoint start, FloatPoint end) {
		addArc(bounds.copy(), start.copy(), end.copy());
	}

	@Override
	public void frameRectangle(FloatRectangle bounds) {
		addRectangle(bounds.copy());
	}

	@Override
	public void drawChord(FloatRectangle bounds, FloatPoint start, FloatPoint end) {
		addArc(bounds.copy(), start.copy(), end.copy());
	}

	@Override
	public void drawPie(FloatRectangle bounds, FloatPoint start, FloatPoint end) {
		addArc(bounds.copy(), start.copy(), end.copy());
	}

	@Override
	public void drawRoundRectangle(FloatRectangle bounds, FloatSize cornerSize) {
		// The corner size is ignored because rounded corners stay inside the rectangle.
		addRectangle(bounds.copy());
	}

	@Override
	public void drawBitmap(FloatRectangle source, FloatRectangle destination, byte[] data) {
		// Only the destination rectangle counts; the source rectangle and pixel data don't affect
		// the box.
		addRectangle(destination.copy());
	}

	@Override
	public void drawTransformedImage(FloatRectangle source, FloatRectangle destination, Matrix matrix,
			ColorSpace2 colorSpace, int mode, byte[] data) {
		// Transformed images and every path record stop the scan with InvalidOperationException.
		throwUnsupported();
	}

	@Override
	public void beginPath() {
		throwUnsupported();
	}

	@Override
	public void endPath() {
		throwUnsupported();
	}

	@Override
	public void closeFigure() {
		throwUnsupported();
	}

	@Override
	public void fillPath() {
		throwUnsupported();
	}

	@Override
	public void strokeAndFillPath() {
		throwUnsupported();
	}

	@Override
	public void strokePath() {
		throwUnsupported();
	}

	@Override
	public void flattenPath() {
		throwUnsupported();
	}

	@Override
	public void selectClipPath(int mode) {
		throwUnsupported();
	}

	@Override
	public void setArcDirection(int direction) {
		throwUnsupported();
	}

	/**
	 * Smoothing does not change extent, so this call is accepted and ignored rather than rejected.
	 */
	@Override
	public void setSmoothing(boolean enabled) {
	}

	private static void throwUnsupported() {
		throw new InvalidOperationException("Metafile size scanning is expected to be used for WMF only.");
	}

	private void addTextBounds(FloatPoint origin, String text, short[] dx) {
		if (dx != null) {
			this.usesDxArray = true;
		}

		DeviceContext state = this.renderer.getState();
		// The size is measured with the current font before the current position is changed below.
		FloatSize size = state.measureString(text).copy();
		// Text drawn at the current position moves that position past the text
		if ((state.getTextAlign() & 1) != 0) {
			// With bit 1 of the alignment set, the text starts at the current position instead of
			// the given point, and the position then advances by the measured width.
			this.renderer.getClipBounds().copyTo(origin);
			this.renderer.moveTo(new FloatPoint(origin.getX() + size.getWidth(), origin.getY()));
		}

		// Character spacing is added once per character: width 40, extra 2 and three characters
		// give 46.
		FloatSize borderSize = new FloatSize(size.getWidth() + state.getCharExtra() * text.length(),
				size.getHeight());
		FloatPoint[] array = (FloatPoint[]) ArrayUtil
				.toJavaArray(ArrayUtil.createInstance(TypeUtils.typeOf(FloatPoint.class), 1));
		origin.copyTo(array[0]);
		// The transform is computed from the origin held in a one-element array, and the possibly
		// adjusted origin is copied back before the corners are built from it.
		Matrix combinedTransform = state.computeStringTransform(array, borderSize.copy(), state.getFontInfo());

		array[0].copyTo(origin);
		FloatPoint[] array2 = (FloatPoint[]) ArrayUtil
				.toJavaArray(ArrayUtil.createInstance(TypeUtils.typeOf(FloatPoint.class), 4));
		array2[0] = new FloatPoint(origin.getX(), origin.getY());
		array2[1] = new FloatPoint(origin.getX() + borderSize.getWidth(), origin.getY());
		// The height is applied in the direction of the origin's y sign, so a negative origin y
		// puts the box above the origin.
		array2[2] = new FloatPoint(origin.getX(),
				origin.getY() + MathUtils.signFloat(origin.getY()) * borderSize.getHeight());
		array2[3] = new FloatPoint(origin.getX() + borderSize.getWidth(),
				origin.getY() + MathUtils.signFloat(origin.getY()) * borderSize.getHeight());
		combinedTransform.transformPoints(array2);
		// After the string transform the corners are already in device space, so they skip the
		// combined transform and get no pen margin.
		addDevicePoints(array2, 0.0f);
	}

	private void addRectangle(FloatRectangle bounds) {
		float halfWidth = getHalfPenWidth();
		// Both corners are transformed and widened by half the pen width, so the box reaches as
		// far as the pen extends past each edge.
		addPoints(new FloatPoint[] { new FloatPoint(bounds.getX(), bounds.getY()),
				new FloatPoint(bounds.getX() + bounds.getWidth(), bounds.getY() + bounds.getHeight()) }, halfWidth);
	}

	// Adds the arc's end points and the extreme points of the ellipse that the arc passes through
	private void addArc(FloatRectangle bounds, FloatPoint start, FloatPoint end) {
		float halfWidth = getHalfPenWidth();
		addPoints(new FloatPoint[] { start, end }, halfWidth);
		FloatPoint topLeft = new FloatPoint(bounds.getX(), bounds.getY());
		FloatPoint bottomRight = new FloatPoint(bounds.getX() + bounds.getWidth(),
				bounds.getY() + bounds.getHeight());
		FloatPoint center = new FloatPoint((topLeft.getX() + bottomRight.getX()) / 2.0f,
				(topLeft.getY() + bottomRight.getY()) / 2.0f);
		FloatPoint startRel = new FloatPoint(start.getX() - center.getX(), start.getY() - center.getY());
		FloatPoint endRel = new FloatPoint(end.getX() - center.getX(), end.getY() - center.getY());
		int startQuadrant = getQuadrant(startRel.copy());
		int endQuadrant = getQuadrant(endRel.copy());
		// Besides the end points, the switch adds the axis extremes the arc crosses (right,
		// bottom, left and top middle of the bounds), chosen by start and end quadrant. Example:
		// bounds 0,0,10,6 give centre 5,3; start 10,4 is at 5,1 (quadrant 1) and end 0,4 is at
		// -5,1 (quadrant 2), so only 5,0 is added.
		switch (startQuadrant) {
		case 1:
			switch (endQuadrant) {
			case 1:
				// Both ends lie in the same quadrant. If this test holds, only the end points
				// count; otherwise all four extremes are added.
				if (endRel.getX() < startRel.getX() && endRel.getY() < startRel.getY()) {
					return;
				}

				addPoint(new FloatPoint(bottomRight.getX(), center.getY()), halfWidth);
				addPoint(new FloatPoint(center.getX(), bottomRight.getY()), halfWidth);
				addPoint(new FloatPoint(topLeft.getX(), center.getY()), halfWidth);
				addPoint(new FloatPoint(center.getX(), topLeft.getY()), halfWidth);
				return;
			case 2:
				addPoint(new FloatPoint(center.getX(), topLeft.getY()), halfWidth);
				return;
			case 3:
				addPoint(new FloatPoint(topLeft.getX(), center.getY()), halfWidth);
				addPoint(new FloatPoint(center.getX(), topLeft.getY()), halfWidth);
				return;
			case 4:
				addPoint(new FloatPoint(center.getX(), bottomRight.getY()), halfWidth);
				addPoint(new FloatPoint(topLeft.getX(), center.getY()), halfWidth);
				addPoint(new FloatPoint(center.getX(), topLeft.getY()), halfWidth);
				return;
			default:
				// getQuadrant only returns 1 to 4, so none of these defaults is reached.
				throw new InvalidOperationException("Unknown quarter.");
			}
		case 2:
			switch (endQuadrant) {
			case 1:
				addPoint(new FloatPoint(bottomRight.getX(), center.getY()), halfWidth);
				addPoint(new FloatPoint(center.getX(), bottomRight.getY()), halfWidth);
				addPoint(new FloatPoint(topLeft.getX(), center.getY()), halfWidth);
				return;
			case 2:
				if (endRel.getX() < startRel.getX() && endRel.getY() > startRel.getY()) {
					return;
				}

				addPoint(new FloatPoint(center.getX(), topLeft.getY()), halfWidth);
				addPoint(new FloatPoint(bottomRight.getX(), center.getY()), halfWidth);
				addPoint(new FloatPoint(center.getX(), bottomRight.getY()), halfWidth);
				addPoint(new FloatPoint(topLeft.getX(), center.getY()), halfWidth);
				return;
			case 3:
				addPoint(new FloatPoint(topLeft.getX(), center.getY()), halfWidth);
				return;
			case 4:
				addPoint(new FloatPoint(center.getX(), bottomRight.getY()), halfWidth);
				addPoint(new FloatPoint(topLeft.getX(), center.getY()), halfWidth);
				return;
			default:
				throw new InvalidOperationException("Unknown quarter.");
			}
		case 3:
			switch (endQuadrant) {
			case 1:
				addPoint(new FloatPoint(bottomRight.getX(), center.getY()), halfWidth);
				addPoint(new FloatPoint(center.getX(), bottomRight.getY()), halfWidth);
				return;
			case 2:
				addPoint(new FloatPoint(center.getX(), topLeft.getY()), halfWidth);
				addPoint(new FloatPoint(bottomRight.getX(), center.getY()), halfWidth);
				addPoint(new FloatPoint(center.getX(), bottomRight.getY()), halfWidth);
				return;
			case 3:
				if (endRel.getX() > startRel.getX() && endRel.getY() > startRel.getY()) {
					return;
				}

				addPoint(new FloatPoint(topLeft.getX(), center.getY()), halfWidth);
				addPoint(new FloatPoint(center.getX(), topLeft.getY()), halfWidth);
				addPoint(new FloatPoint(bottomRight.getX(), center.getY()), halfWidth);
				addPoint(new FloatPoint(center.getX(), bottomRight.getY()), halfWidth);
				return;
			case 4:
				addPoint(new FloatPoint(center.getX(), bottomRight.getY()), halfWidth);
				return;
			default:
				throw new InvalidOperationException("Unknown quarter.");
			}
		case 4:
			switch (endQuadrant) {
			case 1:
				addPoint(new FloatPoint(bottomRight.getX(), center.getY()), halfWidth);
				return;
			case 2:
				addPoint(new FloatPoint(center.getX(), topLeft.getY()), halfWidth);
				addPoint(new FloatPoint(bottomRight.getX(), center.getY()), halfWidth);
				return;
			case 3:
				addPoint(new FloatPoint(topLeft.getX(), center.getY()), halfWidth);
				addPoint(new FloatPoint(center.getX(), topLeft.getY()), halfWidth);
				addPoint(new FloatPoint(bottomRight.getX(), center.getY()), halfWidth);
				return;
			case 4:
				if (endRel.getX() > startRel.getX() && endRel.getY() < startRel.getY()) {
					return;
				}

				addPoint(new FloatPoint(center.getX(), bottomRight.getY()), halfWidth);
				addPoint(new FloatPoint(topLeft.getX(), center.getY()), halfWidth);
				addPoint(new FloatPoint(center.getX(), topLeft.getY()), halfWidth);
				addPoint(new FloatPoint(bottomRight.getX(), center.getY()), halfWidth);
				return;
			default:
				throw new InvalidOperationException("Unknown quarter.");
			}
		default:
			throw new InvalidOperationException("Unknown quarter.");
		}
	}

	// Quadrant (1-4) of a point given relative to the ellipse centre
	private static int getQuadrant(FloatPoint point) {
		// On the boundaries, the positive x axis is 1, the positive y axis 2, the negative x axis
		// 3, and the negative y axis and the centre itself 4.
		if (point.getX() > 0.0f && point.getY() >= 0.0f) {
			return 1;
		} else if (point.getX() <= 0.0f && point.getY() > 0.0f) {
			return 2;
		} else if (point.getX() < 0.0f && point.getY() <= 0.0f) {
			return 3;
		} else {
			return 4;
		}
	}

	private float getHalfPenWidth() {
		// The pen comes from the state's getFontHandle. A width of 3 gives 1.5, and no pen gives
		// 0, so points then add no margin.
		Pen pen = this.renderer.getState().getFontHandle();
		return pen != null ? pen.getWidth() / 2.0f : 0.0f;
	}

	public final void addPoint(FloatPoint point, float halfWidth) {
		FloatPoint[] array = (FloatPoint[]) ArrayUtil
				.toJavaArray(ArrayUtil.createInstance(TypeUtils.typeOf(FloatPoint.class), 1));
		point.copyTo(array[0]);
		// transformPoints takes an array, so the point is wrapped in a one-element array and the
		// result is copied back into the passed point.
		this.renderer.getState().getCombinedTransform().transformPoints(array);
		array[0].copyTo(point);
		extendBounds(point.copy(), halfWidth);
	}

	public final void addPoints(FloatPoint[] points, float halfWidth) {
		// transformPoints changes the array in place, as addPoint's read-back shows, so callers'
		// arrays come back holding transformed coordinates.
		this.renderer.getState().getCombinedTransform().transformPoints(points);
		for (int i = 0; i < points.length; ++i) {
			extendBounds(points[i].copy(), halfWidth);
		}
	}

	public final void addPolygons(FloatPoint[][] points, float halfWidth) {
		for (int i = 0; i < points.length; ++i) {
			// Each sub-array is handled on its own, so an empty outer or inner array adds nothing.
			addPoints(points[i], halfWidth);
		}
	}

	// Points are already in device space and are not transformed
	public final void addDevicePoints(FloatPoint[] points, float halfWidth) {
		for (int i = 0; i < points.length; ++i) {
			extendBounds(points[i].copy(), halfWidth);
		}
	}

	private void extendBounds(FloatPoint point, float halfWidth) {
		// Each point grows the box by halfWidth on every side: point 10,20 with halfWidth 1.5
		// covers 8.5 to 11.5 and 18.5 to 21.5.
		this.minX = MathUtils.minFloat(this.minX, point.getX() - halfWidth);
		this.minY = MathUtils.minFloat(this.minY, point.getY() - halfWidth);
		this.maxX = MathUtils.maxFloat(this.maxX, point.getX() + halfWidth);
		this.maxY = MathUtils.maxFloat(this.maxY, point.getY() + halfWidth);
	}

	public final FloatRectangle getBounds() {
		// Reads the accumulated box; call it after all records have been visited.
		return FloatRectangle.fromCorners(this.minX, this.minY, this.maxX, this.maxY);
	}

	public final boolean hasDxArray() {
		return this.usesDxArray;
	}

	public final int getPointCount() {
		// Returns the number of text calls, not of points.
		return this.textCount;
	}
}
