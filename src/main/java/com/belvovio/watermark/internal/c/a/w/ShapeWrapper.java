package com.belvovio.watermark.internal.c.a.w;

import com.belvovio.watermark.internal.rtf.writer.PathFragment;
import com.belvovio.watermark.internal.util.GroupNode;

/**
 * What the renderer made of a shape: the group of its page nodes, the target it was drawn for and
 * the outline text wraps around it.
 */
final class ShapeWrapper
{
	private final GroupNode group;
	private ShapeTarget target;
	private PathFragment fragment;

	ShapeWrapper(GroupNode group)
	{
		this.group = group;
	}

	GroupNode getGroup()
	{
		return group;
	}

	ShapeTarget getTarget()
	{
		return target;
	}

	void setTarget(ShapeTarget value)
	{
		target = value;
	}

	PathFragment getFragment()
	{
		return fragment;
	}

	void setFragment(PathFragment value)
	{
		fragment = value;
	}
}
