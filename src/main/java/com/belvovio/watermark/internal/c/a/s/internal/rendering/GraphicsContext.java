/*
 * Mutable holder of the drawing state that the renderers read and change directly through public
 * fields: path, pen, brush, font, colours, stroke settings, transforms, bounds and clip. It offers
 * two copies. clone() gives a copy whose path, transforms and rectangles are its own but which
 * shares every other object. deepClone() also copies the pen, brush, font and colours, rebuilds
 * the path, and resets the dash phase. The arc direction is stored in fillRule, and several
 * getters return that one field under different names.
 */
package com.belvovio.watermark.internal.c.a.s.internal.rendering;

import com.belvovio.watermark.internal.bitmap.internal.codec.Brush;
import com.belvovio.watermark.internal.bitmap.internal.codec.Pen;
import com.belvovio.watermark.internal.c.a.s.internal.drawing2.PathConverter;
import com.belvovio.watermark.internal.common.adapter.system.internal.gradient.GraphicsPath;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;
import com.belvovio.watermark.internal.c.a.s.internal.support.DeepCloneable;
import com.belvovio.watermark.internal.region.FontDescriptor;

import java.awt.Color;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;

public final class GraphicsContext implements DeepCloneable, Cloneable {
	/**
	 * Stays null until a path is being built; both clone methods keep null as null.
	 */
	public GeneralPath path = null;
	public Pen pattern;
	public Brush shader;
	public FontDescriptor textFormat;
	public Paint fillPaint;

	/**
	 * Both default to 1; hasRoundCap treats strokeCap 2 as the round cap.
	 */
	public int strokeJoin = 1;
	public int strokeCap = 1;

	/**
	 * Besides the fill rule, this value is returned by getArcDirection, flush and getIntValue.
	 */
	public int fillRule = 1;
	public int alphaMode = 0;
	public int dashPhase = 0;
	public int dashLength;
	public int dashGap;
	public int fontSize = 13;
	public int clipRule = 0;
	/**
	 * Defaults to false here, but MetafileContext and PlainContext set it to true in their
	 * constructors.
	 */
	public boolean hasBackColor = false;
	public Color backColor = Color.WHITE;
	public Color foreground = Color.BLACK;
	public AffineTransform transform;
	public AffineTransform inverseTransform;
	public AffineTransform deviceTransform;
	public Rectangle clipBounds;
	public Rectangle bounds;
	public boolean antiAlias = true;
	public Shape clip;
	public Shape strokeShape;
	public Shape outline;
	public float miterLimit = 10;
	public int originX;
	public int originY;

	@Override
	public Object clone() {
		GraphicsContext clone = null;
		try {
			clone = (GraphicsContext) super.clone();
			clone.cloneMutableFields();
		} catch (CloneNotSupportedException e) {
			// Never happen
		}
		return clone;
	}

	@Override
	public Object deepClone() {
		GraphicsContext clone = null;
		try {
			clone = (GraphicsContext) super.clone();

			clone.path = this.path;
			if (this.path != null) {
				// Converting to a GraphicsPath and back to a shape produces a new GeneralPath, so
				// later edits to either path do not reach the other.
				GraphicsPath transformPath = PathConverter.convert(this.path);
				clone.path = new GeneralPath(GraphicsPath.toShape(transformPath));
			}

			clone.pattern = this.pattern;
			if (this.pattern != null) {
				clone.pattern = (Pen) this.pattern.deepClone();
			}

			clone.shader = this.shader;
			if (this.shader != null) {
				clone.shader = (Brush) this.shader.deepClone();
			}

			clone.textFormat = this.textFormat;
			if (this.textFormat != null) {
				clone.textFormat = (FontDescriptor) this.textFormat.deepClone();
			}

			clone.fillPaint = this.fillPaint;
			// Only a Color fill is rebuilt from its RGBA components, and instanceof already rules
			// out null; any other Paint stays shared.
			if (this.fillPaint != null && this.fillPaint instanceof Color) {
				clone.fillPaint = new Color(((Color) this.fillPaint).getRed(), ((Color) this.fillPaint).getGreen(),
						((Color) this.fillPaint).getBlue(), ((Color) this.fillPaint).getAlpha());
			}

			clone.strokeJoin = this.strokeJoin;
			clone.strokeCap = this.strokeCap;

			clone.fillRule = this.fillRule;
			clone.alphaMode = this.alphaMode;
			// The dash phase is reset to 0 rather than copied, while dashLength and dashGap keep
			// the values that super.clone copied.
			clone.dashPhase = 0;
			clone.fontSize = this.fontSize;
			clone.clipRule = this.clipRule;
			clone.hasBackColor = this.hasBackColor;

			clone.backColor = this.backColor;
			if (this.backColor != null) {
				clone.backColor = new Color(this.backColor.getRed(), this.backColor.getGreen(),
						this.backColor.getBlue(), this.backColor.getAlpha());
			}

			clone.foreground = this.foreground;
			if (this.foreground != null) {
				clone.foreground = new Color(this.foreground.getRed(), this.foreground.getGreen(),
						this.foreground.getBlue(), this.foreground.getAlpha());
			}

			// Both transforms are copied through Matrix wrap, copy and unwrap, but
			// inverseTransform is left pointing at this context's object.
			clone.transform = Matrix.unwrap(Matrix.wrap(this.transform).copy());
			clone.inverseTransform = this.inverseTransform;
			clone.deviceTransform = Matrix.unwrap(Matrix.wrap(this.deviceTransform).copy());

			clone.clipBounds = this.clipBounds;
			if (this.clipBounds != null) {
				clone.clipBounds = new Rectangle(this.clipBounds.getLocation(), this.clipBounds.getSize());
			}

			clone.bounds = this.bounds;
			if (this.bounds != null) {
				clone.bounds = new Rectangle(this.bounds.getLocation(), this.bounds.getSize());
			}

			clone.antiAlias = this.antiAlias;
			// Clip, strokeShape and outline are shared, not copied.
			clone.clip = this.clip;

			clone.strokeShape = this.strokeShape;
			clone.outline = this.outline;
		} catch (CloneNotSupportedException e) {
			// Never happen
		}
		return clone;
	}

	public int hasRoundCap() {
		// Returns an int flag rather than a boolean: 1 only when strokeCap is 2, so the default
		// cap of 1 gives 0.
		return (this.strokeCap == 2) ? 1 : 0;
	}

	/**
	 * Runs on the copy right after super.clone, so each reassignment replaces the copy's reference
	 * and leaves this object's fields untouched.
	 */
	private void cloneMutableFields() {
		if (path != null)
			path = (GeneralPath) path.clone();

		if (transform != null)
			transform = (AffineTransform) transform.clone();

		if (deviceTransform != null)
			deviceTransform = (AffineTransform) deviceTransform.clone();

		if (clipBounds != null)
			clipBounds = (Rectangle) clipBounds.clone();

		if (bounds != null)
			bounds = (Rectangle) bounds.clone();
	}

	public void setBounds(Rectangle bounds) {
		this.bounds = bounds;
	}

	public Rectangle getBounds() {
		return this.bounds;
	}

	/**
	 * Sets the window bounds (clipBounds) that the viewport bounds map from, as the EMF header
	 * starts both at the device size.
	 */
	public void restoreBounds(Rectangle bounds) {
		this.clipBounds = bounds;
	}

	public void setClipBounds(Rectangle clipBounds) {
		this.clipBounds = clipBounds;
	}

	public int getFillRule() {
		return this.fillRule;
	}

	/**
	 * The arc direction that EMR_SETARCDIRECTION sets (1 counterclockwise, 2 clockwise), which the
	 * context keeps in fillRule; the arc records read it under these names.
	 */
	public int getArcDirection() {
		return this.fillRule;
	}

	/**
	 * Has no side effects and simply returns fillRule.
	 */
	public int flush() {
		return this.fillRule;
	}

	public int getIntValue() {
		return this.fillRule;
	}
}
