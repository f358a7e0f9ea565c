/*
 * Walks the shapes of an EmfPath one after another as a single path iterator. Each shape's own
 * iterator is created with the same transform, and the winding rule is always non-zero.
 */
package com.belvovio.watermark.internal.fileformat.metafile;

import java.awt.geom.AffineTransform;

final class EmfPathIterator implements java.awt.geom.PathIterator
{
	private EmfPath path;
	private AffineTransform transform;
	private int index;
	private java.awt.geom.PathIterator current;

	EmfPathIterator(EmfPath path, AffineTransform transform)
	{
		index = 0;
		this.path = path;
		this.transform = transform;
		// An empty path leaves current null; isDone and next check index first, so they never
		// touch it.
		if (index < this.path.shapes.length)
			this.current = this.path.shapes[index].getPathIterator(this.transform);
	}

	@Override
	public int getWindingRule()
	{
		return WIND_NON_ZERO;
	}

	@Override
	public boolean isDone()
	{
		if (index >= path.shapes.length)
		{
			return true;
		}
		// Finished iterators of earlier shapes are replaced in next, so only the last shape's end
		// means the whole path is done.
		if (!current.isDone())
			return false;
		if (index + 1 >= path.shapes.length)
			return true;
		return false;
	}

	@Override
	public void next()
	{
		if (index >= path.shapes.length)
			return;
		current.next();
		// When a shape runs out, the next shape's iterator takes over at once.
		if (current.isDone())
		{
			index += 1;
			if (index < path.shapes.length)
				current = path.shapes[index].getPathIterator(transform);
		}
	}

	@Override
	public int currentSegment(float[] coords)
	{
		return current.currentSegment(coords);
	}

	@Override
	public int currentSegment(double[] coords)
	{
		return current.currentSegment(coords);
	}
}
