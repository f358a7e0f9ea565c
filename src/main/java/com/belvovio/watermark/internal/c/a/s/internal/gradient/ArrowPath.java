/*
 * Builds an arrow head as a GraphicsPath with its tip at the origin and its base corners at
 * (±width/2, -height), kept as the fill path when closed and as the stroke path when open. The
 * width, height and offset setters rebuild the path only when the value changes, and width and
 * height also keep flatness at height divided by width.
 */
package com.belvovio.watermark.internal.c.a.s.internal.gradient;

import com.belvovio.watermark.internal.c.a.s.internal.support.DeepCloneable;
import com.belvovio.watermark.internal.common.adapter.system.internal.gradient.GraphicsPath;
import com.belvovio.watermark.internal.system.Disposable;

public class ArrowPath extends GraphicsPathPair implements DeepCloneable, Disposable {
	private float width;
	private float height;
	private boolean closed;
	private float offset;

	/**
	 * Copies the base state from any pair; for an ArrowPath source it also copies width, height,
	 * style and offset through the setters, so each of them may rebuild the path.
	 */
	ArrowPath(GraphicsPathPair entry) {
		GraphicsPathPair.copyTo(entry, this);
		if (entry instanceof ArrowPath) {
			ArrowPath source = (ArrowPath) entry;
			setWidth(source.getWidth7());
			setHeight(source.releasePaths());
			setClosed(source.release());
			setOffset(source.getOffset());
		}
	}

	public ArrowPath(float width, float height, boolean closed) {
		initDefaults();
		this.width = width;
		this.height = height;
		this.closed = closed;
		updateRatio();
		rebuildPath();
	}

	private void updateRatio() {
		// Float division, so a width of 0 gives infinity or NaN rather than an exception; width 4
		// and height 3 give 0.75.
		flatness = height / width;
	}

	public float releasePaths() {
		return height;
	}

	public void setHeight(float value) {
		if (value != height) {
			height = value;
			updateRatio();
			rebuildPath();
		}
	}

	public boolean release() {
		return closed;
	}

	public void setClosed(boolean value) {
		// Unlike the other setters this does not rebuild, so the new style shows only after a
		// later width, height or offset change.
		closed = value;
	}

	public float getOffset() {
		return offset;
	}

	public void setOffset(float value) {
		if (value != offset) {
			offset = value;
			rebuildPath();
		}
	}

	public float getWidth7() {
		return width;
	}

	public void setWidth(float value) {
		if (value != width) {
			width = value;
			updateRatio();
			rebuildPath();
		}
	}

	void initDefaults() {
		reset();
		fillMode = 3;
		flatness = 1;
		strokeWidth = 1;
		closed = true;
		offset = 0;
		width = 0;
		height = 0;
	}

	@Override
	public Object deepClone() {
		ArrowPath copy = new ArrowPath(width, height, closed);
		GraphicsPathPair.copyTo(this, copy);
		copy.offset = offset;
		return copy;
	}

	private void rebuildPath() {
		// Each rebuild writes only one of the two path fields; the other keeps its earlier value.
		if (closed)
			fillPath = buildClosedPath();
		else
			strokePath = buildOpenPath();
	}

	private GraphicsPath buildClosedPath() {
		// With width 4, height 3 and offset 1 the figure runs (-2,-3), (0,0), (2,-3), (0,-2) and
		// then closes back to its start; an offset of 0 leaves a plain triangle.
		float x = width * 0.5f;
		float y = height;
		float o = offset;
		GraphicsPath path = new GraphicsPath();
		path.addLine(-x, -y, 0, 0);
		path.addLine(0, 0, x, -y);
		if (o != 0)
			path.addLine(x, -y, 0, -y + o);
		path.closeFigure();
		return path;
	}

	private GraphicsPath buildOpenPath() {
		float x = width * 0.5f;
		float y = height;
		GraphicsPath path = new GraphicsPath();
		path.addLine(-x, -y, 0, 0);
		path.addLine(0, 0, x, -y);
		return path;
	}

	/**
	 * Sets the width and the height of the arrow.
	 */
	public void setDimensions(float width, float height) {
		setWidth(width);
		setHeight(height);
	}

	/**
	 * Sets whether the arrow is filled (the FillState of MS-EMFPLUS 2.2.2.12).
	 */
	public void setStyle(boolean filled) {
		setClosed(filled);
	}
}
