package com.belvovio.watermark.internal.c.a.w;

import com.belvovio.watermark.internal.rtf.writer.PathFragment;
import com.belvovio.watermark.internal.rtf.writer.ShapeElement;

/**
 * A shape the renderer draws, with what its caller asks of the drawing: the extent to draw it at
 * (a packed size, width in the low 32 bits and height in the high; zero for the shape's own
 * size), the width a horizontal rule's percentage is of (the scale), and whether the outline text
 * wraps around is wanted (preserved); the renderer puts that outline on it.
 */
public final class ShapeTarget
{
	private final ShapeElement shape;
	private long extent;
	private float scale;
	private boolean preserved;
	private PathFragment pathFragment;

	ShapeTarget(ShapeElement shape)
	{
		this.shape = shape;
	}

	public ShapeElement getShape()
	{
		return shape;
	}

	public long getExtent()
	{
		return extent;
	}

	void setExtent(long value)
	{
		extent = value;
	}

	/**
	 * The extent the wrap outline falls back to where the drawing gives none: the extent asked
	 * for.
	 */
	long getFallbackExtent()
	{
		return extent;
	}

	float getScale()
	{
		return scale;
	}

	void setScale(float value)
	{
		scale = value;
	}

	boolean isPreserved()
	{
		return preserved;
	}

	void setPreserved(boolean value)
	{
		preserved = value;
	}

	/**
	 * The outline text wraps around the shape as drawn, in the space of its group; null before
	 * it is drawn or where none is made.
	 */
	PathFragment getPathFragment()
	{
		return pathFragment;
	}

	void setPathFragment(PathFragment value)
	{
		pathFragment = value;
	}
}
