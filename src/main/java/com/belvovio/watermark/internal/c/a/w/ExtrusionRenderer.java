package com.belvovio.watermark.internal.c.a.w;

import com.belvovio.watermark.internal.util.GroupNode;
import com.belvovio.watermark.internal.util.Matrix;
import com.belvovio.watermark.internal.util.PageNode;
import com.belvovio.watermark.internal.util.PaintSource;
import com.belvovio.watermark.internal.util.PathNode;
import com.belvovio.watermark.internal.util.StrokedPathNode;

/**
 * Draws a shape extruded: its sides as copies of its paths in the extrusion colour, laid from the
 * back (the whole depth away along the projection of the depth axis) to the front, a copy for
 * each step of the depth, and its face, the paths themselves, in front. The projection of the
 * depth axis is the subclass's.
 */
abstract class ExtrusionRenderer
{
	private final ExtrusionSettings settings;
	private final int stepsPerPoint;

	ExtrusionRenderer(ExtrusionSettings settings, int stepsPerPoint)
	{
		this.settings = settings;
		this.stepsPerPoint = Math.max(1, stepsPerPoint);
	}

	ExtrusionSettings getSettings()
	{
		return settings;
	}

	/**
	 * Where the back of the shape stands from its face, in points (x, y; y down the page).
	 */
	abstract double[] getDepthOffset();

	GroupNode apply(GroupNode face)
	{
		GroupNode result = new GroupNode();
		double[] offset = getDepthOffset();
		double length = Math.hypot(offset[0], offset[1]);
		int steps = Math.max(1, (int) Math.ceil(length * stepsPerPoint));
		for (int i = steps; i >= 1; i--)
		{
			double f = (double) i / steps;
			GroupNode side = new GroupNode();
			side.setTransform(new Matrix(1, 0, 0, 1, (float) (offset[0] * f), (float) (offset[1] * f)));
			addSides(face, side);
			result.addChild(side);
		}
		for (int i = 0; i < face.getCount(); i++)
		{
			result.addChild((PageNode) face.getItem(i).copyNode());
		}
		return result;
	}

	private void addSides(GroupNode source, GroupNode target)
	{
		for (int i = 0; i < source.getCount(); i++)
		{
			PageNode node = source.getItem(i);
			if (node instanceof PathNode)
			{
				PathNode path = (PathNode) node;
				PathNode copy = (PathNode) path.copyNode();
				copy.setFillPaint(new PaintSource(settings.getColor()));
				if (path.getStrokeNode() != null)
				{
					StrokedPathNode stroke = new StrokedPathNode(new PaintSource(settings.getColor()));
					stroke.setWidth(path.getStrokeNode().getWidth());
					copy.setStroke(stroke);
				}
				target.addChild(copy);
			}
			else if (node instanceof GroupNode)
			{
				GroupNode group = new GroupNode();
				group.setTransform(((GroupNode) node).getTransform() == null ? null : ((GroupNode) node).getTransform().copy());
				addSides((GroupNode) node, group);
				target.addChild(group);
			}
		}
	}
}
