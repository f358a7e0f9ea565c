package com.belvovio.watermark.internal.drawing;

import java.awt.geom.Dimension2D;

/**
 * A width and height held as float values; the Dimension2D that backs FloatSize.
 */
public class SizeF extends Dimension2D {

	private float width;

	private float height;

	public SizeF() {
	}

	public SizeF(float width, float height) {
		this.width = width;
		this.height = height;
	}

	@Override
	public double getWidth() {
		return width;
	}

	@Override
	public double getHeight() {
		return height;
	}

	@Override
	public void setSize(double width, double height) {
		this.width = (float) width;
		this.height = (float) height;
	}
}
