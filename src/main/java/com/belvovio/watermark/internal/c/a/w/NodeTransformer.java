package com.belvovio.watermark.internal.c.a.w;

import com.belvovio.watermark.internal.util.PathNode;

/**
 * Splits a drawn path into the parts the renderer layers apart: its fill (drawn under a picture)
 * and its outline (drawn over it).
 */
final class NodeTransformer
{
	/**
	 * A copy of the path with its outline where stroke is set and its fill where fill is set.
	 */
	PathNode transform(PathNode path, boolean stroke, boolean fill)
	{
		PathNode copy = (PathNode)path.copyNode();
		if (!stroke)
		{
			copy.setStroke(null);
		}
		if (!fill)
		{
			copy.setFillPaint(null);
			copy.setBrush(null);
		}
		return copy;
	}
}
