package com.belvovio.watermark.internal.c.a.w;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.rtf.writer.AutoShape;
import com.belvovio.watermark.internal.util.Color;
import com.belvovio.watermark.internal.util.GroupNode;
import com.belvovio.watermark.internal.util.Matrix;
import com.belvovio.watermark.internal.util.PageNode;
import com.belvovio.watermark.internal.util.PaintSource;
import com.belvovio.watermark.internal.util.PathNode;
import com.belvovio.watermark.internal.util.StrokedPathNode;

import java.util.ArrayList;

/**
 * The shadow a shape casts (MS-ODRAW 2.3.13 Shadow Style: an offset shadow, shadowType 0): a copy
 * of each of its paths moved by the shadow's offset (shadowOffsetX 517, shadowOffsetY 518, in
 * EMUs, 25400 where unset) and painted, where the path is filled or outlined, in the shadow's
 * colour (shadowColor 513, grey 0x808080 where unset) at its opacity (shadowOpacity 516, 16.16).
 */
final class ShapeChildCollector
{
	private static final float EMUS_PER_POINT = 12700f;

	private final AutoShape shape;

	ShapeChildCollector(AutoShape shape)
	{
		this.shape = shape;
	}

	/**
	 * The shadow copies of the group's paths, in order, and of the paths of the groups inside it
	 * where deep.
	 */
	ArrayList collect(GroupNode group, boolean deep) throws Exception
	{
		ArrayList shadows = new ArrayList();
		float dx = length(517);
		float dy = length(518);
		Color color = color();
		for (int i = 0; i < group.getCount(); i++)
		{
			PageNode node = group.getItem(i);
			if (node instanceof PathNode)
			{
				shadows.add(shadowOf((PathNode)node, dx, dy, color));
			}
			else if (deep && node instanceof GroupNode)
			{
				shadows.addAll(collect((GroupNode)node, true));
			}
		}
		return shadows;
	}

	private static PathNode shadowOf(PathNode path, float dx, float dy, Color color)
	{
		PathNode shadow = (PathNode)path.copyNode();
		Matrix transform = path.getMatrix() == null ? new Matrix() : path.getMatrix().copy();
		transform.translate(dx, dy, 1);
		shadow.setMatrix(transform);
		if (path.getFillPaint() != null)
		{
			shadow.setFillPaint(new PaintSource(color));
		}
		if (path.getStrokeNode() != null)
		{
			StrokedPathNode stroke = new StrokedPathNode(new PaintSource(color));
			stroke.setWidth(path.getStrokeNode().getWidth());
			shadow.setStroke(stroke);
		}
		return shadow;
	}

	private float length(int key)
	{
		Object value = shape.getDirectShapeAttr(key);
		return (value instanceof Number ? ((Number)value).floatValue() : 25400f) / EMUS_PER_POINT;
	}

	private Color color()
	{
		Object value = shape.getDirectShapeAttr(513);
		int rgb;
		if (value instanceof Color2)
		{
			rgb = ((Color2)value).toArgb() & 0xFFFFFF;
		}
		else if (value instanceof Number)
		{
			// A colour given as a number is an MS-ODRAW OfficeArtCOLORREF: red in the low byte.
			int bgr = ((Number)value).intValue();
			rgb = ((bgr & 0xFF) << 16) | (bgr & 0xFF00) | ((bgr >> 16) & 0xFF);
		}
		else
		{
			rgb = 0x808080;
		}
		Object opacity = shape.getDirectShapeAttr(516);
		int alpha = opacity instanceof Number ? Math.max(0, Math.min(255, Math.round(((Number)opacity).floatValue() / 65536f * 255f))) : 255;
		return new Color((alpha << 24) | rgb);
	}
}
