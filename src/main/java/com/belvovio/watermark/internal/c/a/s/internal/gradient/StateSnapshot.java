/*
 * Saves a Graphics object's drawing state on construction (source offsets, clip, line width, miter
 * limit, cap, join, font, fill rule, matrix, path matrix, dash offset and flatness) and writes the
 * same values back in restore. In raster mode the constructor then overwrites that state with
 * fixed settings and the support transform, so a restore call is what returns the graphics to the
 * saved state. A parent link lets snapshots form a chain.
 */
package com.belvovio.watermark.internal.c.a.s.internal.gradient;

import com.belvovio.watermark.internal.c.a.s.internal.colorconv.GraphicsHelper;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Graphics;
import com.belvovio.watermark.internal.drawing.IntPoint2;

import java.awt.Shape;

public final class StateSnapshot
{
    int sourceX;

	int sourceY;

	Shape clip;

	int lineWidth;

	float miterLimit;

	int lineCap;

	int lineJoin;

	IntPoint2 font = new IntPoint2();

	int fillRule;

	int dashOffset;

	int flatness;

	Matrix matrix;

	Matrix pathMatrix;

	private StateSnapshot parent = null;

	public StateSnapshot getParent()
	{
		return this.parent;
	}

	public void setParent(StateSnapshot value)
	{
		this.parent = value;
	}

	/**
	 * Every field is read before capture runs, because capture overwrites the graphics and reads
	 * the saved matrix, line cap and miter limit.
	 */
	public StateSnapshot(Graphics graphics, Matrix supportTransform, boolean rasterMode)
	{
		sourceX = graphics.getSourceX();
		sourceY = graphics.getSourceY();
		clip = graphics.getGraphics2D().getClip();
		lineWidth = graphics.getLineWidth();
		miterLimit = graphics.getMiterLimit();
		lineCap = graphics.getLineCap();
		lineJoin = graphics.getLineJoin();
		font = graphics.getFont();
		fillRule = graphics.getFillRule();
		matrix = graphics.getMatrix();
		pathMatrix = graphics.getPathMatrix();
		// A missing path matrix is stored as a copy of IDENTITY, so restore never sets null and
		// the shared IDENTITY is not handed out for mutation.
		if (pathMatrix == null)
            pathMatrix = Matrix.IDENTITY.copy();
		dashOffset = graphics.getDashOffset();
		flatness = graphics.getFlatness();
        if (rasterMode)
		    capture(graphics, supportTransform);
	}

	/**
	 * Writes back the same set of fields the constructor read; the clip goes straight to the
	 * Graphics2D.
	 */
	public void restore(Graphics graphics)
	{
		graphics.setSourceX(sourceX);
		graphics.setSourceY(sourceY);
		graphics.getGraphics2D().setClip(clip);
		graphics.setLineWidth(lineWidth);
		graphics.setMiterLimit(miterLimit);
		graphics.setLineCap(lineCap);
		graphics.setLineJoin(lineJoin);
		graphics.setFont(font);
		graphics.setFillRule(fillRule);
		graphics.setMatrix(matrix);
		graphics.setPathMatrix(pathMatrix);
		graphics.setDashOffset(dashOffset);
		graphics.setFlatness(flatness);
	}

	private void capture(Graphics graphics, Matrix supportMatrix)
	{
		// Resets the graphics, then sets fixed offsets, clip, line style and fill rule before
		// installing the transforms, with dash offset and flatness last.
		graphics.reset();

		graphics.setSourceX(0);
		graphics.setSourceY(0);

		graphics.clearClip();

		graphics.setLineWidth(3);
		graphics.setMiterLimit(1);
		graphics.setLineCap(1);
		graphics.setLineJoin(0);
		graphics.setFillRule(3);

		graphics.setTransform(GraphicsHelper.concatenateUnitScale(matrix.getTransform(), this.lineCap, this.miterLimit));
		graphics.setTransform(supportMatrix.getTransform());

		graphics.setDashOffset(4);
		graphics.setFlatness(0);
	}
}
