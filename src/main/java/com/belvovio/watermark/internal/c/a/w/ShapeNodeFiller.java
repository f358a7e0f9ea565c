package com.belvovio.watermark.internal.c.a.w;

import com.belvovio.watermark.internal.rtf.writer.DocumentContext;
import com.belvovio.watermark.internal.util.GroupNode;
import com.belvovio.watermark.internal.util.PageNode;
import com.belvovio.watermark.internal.util.PathNode;

/**
 * What a filled shape's drawing keeps of its fill, by the shape's type: a shape that encloses no
 * area, the line (MS-ODRAW msosptLine 20) and the connectors (msosptStraightConnector1 32 to
 * msosptCurvedConnector5 40, whose VML shape types are defined with filled="f"), paints no fill
 * even where it is set; the paths of every other type keep theirs.
 */
final class ShapeNodeFiller
{
	/** The document of the shapes drawn; no rule here reads it. */
	ShapeNodeFiller(DocumentContext document)
	{
	}

	/**
	 * The group drawn for a shape of the type: the same group, its paths (in nested groups too)
	 * without fill where the type encloses no area.
	 */
	GroupNode build(GroupNode group, int shapeType)
	{
		if (group != null && (shapeType == 20 || (shapeType >= 32 && shapeType <= 40)))
		{
			clearFill(group);
		}
		return group;
	}

	private static void clearFill(GroupNode group)
	{
		for (int i = 0; i < group.getCount(); i++)
		{
			PageNode node = group.getItem(i);
			if (node instanceof PathNode)
			{
				((PathNode)node).setFillPaint(null);
				((PathNode)node).setBrush(null);
			}
			else if (node instanceof GroupNode)
			{
				clearFill((GroupNode)node);
			}
		}
	}
}
