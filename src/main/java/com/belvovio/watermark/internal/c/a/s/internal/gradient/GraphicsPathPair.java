package com.belvovio.watermark.internal.c.a.s.internal.gradient;

import com.belvovio.watermark.internal.c.a.s.internal.support.DeepCloneable;
import com.belvovio.watermark.internal.common.adapter.system.internal.gradient.GraphicsPath;
import com.belvovio.watermark.internal.system.Disposable;

/**
 * A custom line cap: a fill path and a stroke path, with the cap kind, inset, offset, path type
 * and stroke width scale that go with them.
 */
public class GraphicsPathPair implements DeepCloneable, Disposable {
	GraphicsPath fillPath;
	GraphicsPath strokePath;
	int fillMode;
	float flatness;
	float strokeWidth;
	private float offsetX;
	private float offsetY;
	private int pathType;

	GraphicsPathPair() {
	}

	public GraphicsPathPair(GraphicsPath fillPath, GraphicsPath strokePath) {
		this(fillPath, strokePath, 0, 0);
	}

	public GraphicsPathPair(GraphicsPath fillPath, GraphicsPath strokePath, int fillMode, float flatness) {
		reset();
		this.fillPath = fillPath;
		this.strokePath = strokePath;
		this.fillMode = fillMode;
		this.flatness = flatness;
	}

	void reset() {
		fillPath = null;
		strokePath = null;
		fillMode = 0;
		flatness = 0;
		strokeWidth = 1;
		offsetX = 0;
		offsetY = 0;
		pathType = 0;
	}

	static void copyTo(GraphicsPathPair source, GraphicsPathPair target) {
		target.fillPath = source.fillPath != null ? (GraphicsPath) source.fillPath.deepClone() : null;
		target.strokePath = source.strokePath != null ? (GraphicsPath) source.strokePath.deepClone() : null;
		target.fillMode = source.fillMode;
		target.flatness = source.flatness;
		target.strokeWidth = source.strokeWidth;
		target.offsetX = source.offsetX;
		target.offsetY = source.offsetY;
		target.pathType = source.pathType;
	}

	public GraphicsPath getFillPath() {
		return fillPath;
	}

	public GraphicsPath getStrokePath() {
		return strokePath;
	}

	/** The cap kind the custom cap is drawn over (.NET CustomLineCap.BaseCap), as the constructor takes it. */
	public int getBaseCap() {
		return fillMode;
	}

	/** The distance between the cap and the line (.NET CustomLineCap.BaseInset), as the constructor takes it. */
	public float getBaseInset() {
		return flatness;
	}

	public void setFillMode(int value) {
		fillMode = value;
	}

	public void setFlatness(float value) {
		flatness = value;
	}

	public void setOffset(float x, float y) {
		offsetX = x;
		offsetY = y;
	}

	public void setPathType(int value) {
		pathType = value;
	}

	public void setStrokeWidth(float value) {
		strokeWidth = value;
	}

	@Override
	public Object deepClone() {
		GraphicsPathPair copy = new GraphicsPathPair();
		copyTo(this, copy);
		return copy;
	}

	@Override
	public void dispose() {
		if (fillPath != null) {
			fillPath.dispose();
		}
		if (strokePath != null) {
			strokePath.dispose();
		}
	}
}
