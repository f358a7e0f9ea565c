package com.belvovio.watermark.internal.c.a.s.internal.rendering;

import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Graphics;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.SourceHolder;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.StateSnapshot;
import com.belvovio.watermark.internal.c.a.s.internal.layout.ContextBase;

import java.awt.geom.AffineTransform;
import java.util.HashMap;
import java.util.Map;

public class MetafileContext extends GraphicsStateRenderer {
	
	private Map<Integer, ContextBase> objects2 = new HashMap<>();
	private Map<Integer, SourceHolder> paths = new HashMap<>();
	
	private RenderMode mode;

	public MetafileContext(Graphics graphics, Matrix cached) {
		super(graphics, cached);
		// a device context's background mode starts OPAQUE (EMR_SETBKMODE and META_SETBKMODE change it)
		this.state.hasBackColor = true;
	}
	
	// Switching modes swaps which of the two transforms carries the base transform
	public void useEmfMode() {
		// mode starts null, so the first call of either method always switches; repeat calls in
		// the same mode do nothing.
		if (mode != RenderMode.EMF) {
			beginEmfState();
			mode = RenderMode.EMF;
		}
	}
	
	public void applyRenderingHintsForSwitch() {
		if (mode != RenderMode.EMF_PLUS) {
			resolveFontName();
			mode = RenderMode.EMF_PLUS;
		}
	}
	
	private void beginEmfState() {
		// EMF: baseTransformCopy holds the base transform and identityTransform is identity, so
		// applyTransform leaves matrices unchanged in effect.
		this.baseTransformCopy = new AffineTransform(this.baseTransform);
		this.identityTransform = new AffineTransform();
		
		reapplyTransform();
	}
	
	private void resolveFontName() {
		this.baseTransformCopy = new AffineTransform();
		// EMF+: the base transform moves into identityTransform, which applyTransform combines
		// with every matrix, so the page transform is cleared to identity.
		this.identityTransform = new AffineTransform(this.baseTransform);

		Matrix matrix = Matrix.IDENTITY.copy();
		page.setPageTransform(matrix);
	}

	/*
	 * Work with objects2
	 */

	public void putObject(int key, ContextBase value) {
		objects2.put(key, value);
	}

	/**
	 * Puts a GDI object (pen, brush, font) of an EMF record into the object table at its index.
	 */
	public void putObject(int key, Object value) {
		setObject(key, value);
	}

	public ContextBase getObject2(int key) {
		return objects2.get(key);
	}
	
	public void resetTransform() {
		// Clears the device transform and sets an identity page transform, so only
		// identityTransform remains applied.
		graphics.setTransform(new AffineTransform());

		Matrix matrix = Matrix.IDENTITY.copy();
		applyTransform(matrix);
	}
	
	public void applyTransform(Matrix cached) {
		cached.multiplyOrdered(Matrix.wrap(this.identityTransform), 1);

		page.setTransform(cached);
	}

	public void applyFontMode(int keyImage) {
		SourceHolder sourceHolder = page.saveContainer();
		// A second container under the same key replaces this entry, and the earlier holder can no
		// longer be ended through releasePath.
		paths.put(keyImage, sourceHolder);
		
		resetTransform();
	}
	
	public void storePathFromRange(int keyImage, FloatRectangle leftTop, FloatRectangle rightTop, int rightBottom) {
		SourceHolder sourceHolder = page.beginContainer(leftTop, rightTop, rightBottom);
		paths.put(keyImage, sourceHolder);
		
		resetTransform();
	}
	
	public void releasePath(int keyImage) {
		SourceHolder sourceHolder = paths.get(keyImage);
		// Unknown keys are ignored, and the entry is removed, so a second release does nothing.
		if (sourceHolder != null) {
			page.restoreContainer(sourceHolder);
			
			paths.remove(keyImage);
		}
	}
	
	public void storePathHandle(int keyImage) {
		StateSnapshot graphicsState = page.beginContainer();
		// Saved states share one map with containers, so a key used for both overwrites the other.
		paths.put(keyImage, new SourceHolder(graphicsState));
	}
	
	public void releasePathHandle(int keyImage) {
		SourceHolder sourceHolder = paths.get(keyImage);
		if (sourceHolder != null) {
			page.restoreState(sourceHolder.getSource());
			
			paths.remove(keyImage);
		}
	}
	
	/*
	 * The value records pass their points on under these names
	 */

	/**
	 * EMR_POLYBEZIER: Bezier curves from the first point, three points a curve.
	 */
	public void setNewValue(java.awt.Point[] points) {
		drawCurves(points);
	}

	/**
	 * EMR_POLYGON: the polygon, filled with the brush and outlined with the pen.
	 */
	public void setByteValue(java.awt.Point[] points) {
		strokePolygon(points);
	}

	/**
	 * EMR_POLYLINE16: the polyline through the points.
	 */
	public void setIntValue(java.awt.Point[] points) {
		drawPolyline(points);
	}

	// Private

	private enum RenderMode {
		EMF,
		EMF_PLUS,
	}

	/**
	 * The image engine's surface that the EMF+ records draw on.
	 */
	@Override
	public com.belvovio.watermark.internal.drawing.Graphics getPage() {
		return (com.belvovio.watermark.internal.drawing.Graphics) super.getPage();
	}
}
