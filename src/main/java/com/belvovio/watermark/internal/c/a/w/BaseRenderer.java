package com.belvovio.watermark.internal.c.a.w;

import com.belvovio.watermark.internal.rtf.writer.IssueCollector;
import com.belvovio.watermark.internal.rtf.writer.RtfNode;
import com.belvovio.watermark.internal.rtf.writer.ShapeElement;
import com.belvovio.watermark.internal.util.GroupNode;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The part of a shape renderer that keeps what it drew: the group of each shape drawn, by shape,
 * in the document's cache (so a shape drawn once is not drawn again), and the callback it reports
 * what it cannot draw in full to.
 */
abstract class BaseRenderer
{
	protected final IssueCollector issues;
	private final HashMap cache;

	BaseRenderer(IssueCollector issues, HashMap cache)
	{
		this.issues = issues;
		this.cache = cache != null ? cache : new HashMap();
	}

	/**
	 * The group drawn for the target's shape; null where it is not drawn yet. Where remove is
	 * set, the shape's entry is taken out of the cache.
	 */
	final GroupNode getCachedGroup(ShapeTarget target, boolean remove)
	{
		Object entry = remove ? cache.remove(target.getShape()) : cache.get(target.getShape());
		return entry instanceof ShapeWrapper ? ((ShapeWrapper)entry).getGroup() : null;
	}

	/**
	 * Drops the groups drawn for the shape and for the shapes inside it.
	 */
	final void clearCache(ShapeElement shape)
	{
		ArrayList keys = new ArrayList();
		for (Object key : cache.keySet())
		{
			if (key instanceof RtfNode && cache.get(key) instanceof ShapeWrapper)
			{
				for (RtfNode node = (RtfNode)key; node != null; node = node.getParentNode())
				{
					if (node == shape)
					{
						keys.add(key);
						break;
					}
				}
			}
		}
		for (Object key : keys)
		{
			cache.remove(key);
		}
	}

	/**
	 * What every drawn shape ends with: its group is kept for the shape, and the target it was
	 * drawn for takes the outline text wraps around it.
	 */
	final void applyShapeSetup(ShapeElement shape, ShapeWrapper wrapper)
	{
		cache.put(shape, wrapper);
		if (wrapper.getTarget() != null)
		{
			wrapper.getTarget().setPathFragment(wrapper.getFragment());
		}
	}
}
