package com.belvovio.watermark.internal.c.a.w;

import com.belvovio.watermark.internal.rtf.writer.AutoShape;
import com.belvovio.watermark.internal.rtf.writer.ShapeRenderContext;
import com.belvovio.watermark.internal.util.GroupNode;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;

/**
 * The text of a WordArt shape (MS-ODRAW Geometric Text: gtextUNICODE 192, gtextFont 197, bold 250
 * and italic 251 as the VML reader keeps v:textpath and its style) drawn as the outlines of its
 * letters, stretched over the shape's coordinate space as VML's fitshape text is (each line an
 * equal band, top to bottom), filled and outlined as the shape is. Text that follows a curve or
 * an arch (the other text effect types) is drawn straight.
 */
final class WordArtBuilder
{
	private WordArtBuilder()
	{
	}

	static GroupNode build(ShapeRenderContext context)
	{
		GroupNode group = new GroupNode();
		AutoShape shape = context.getShapeInfo();
		Object text = shape.getDirectShapeAttr(192);
		if (!(text instanceof String) || ((String)text).trim().length() == 0)
		{
			return group;
		}
		Object family = shape.getDirectShapeAttr(197);
		int style = (Boolean.TRUE.equals(shape.getDirectShapeAttr(250)) ? Font.BOLD : 0)
			| (Boolean.TRUE.equals(shape.getDirectShapeAttr(251)) ? Font.ITALIC : 0);
		Font font = new Font(family instanceof String ? (String)family : "Arial", style, 36);
		FontRenderContext frc = new FontRenderContext(null, true, true);
		String[] lines = ((String)text).split("\r\n|\r|\n");
		double left = shape.getCoordOriginX();
		double top = shape.getCoordOriginY();
		double width = shape.getCoordWidth();
		double bandHeight = (double)shape.getCoordHeight() / lines.length;
		Path2D.Double outline = new Path2D.Double();
		for (int i = 0; i < lines.length; i++)
		{
			if (lines[i].length() == 0)
			{
				continue;
			}
			java.awt.Shape letters = font.createGlyphVector(frc, lines[i]).getOutline();
			Rectangle2D bounds = letters.getBounds2D();
			if (bounds.getWidth() <= 0 || bounds.getHeight() <= 0)
			{
				continue;
			}
			AffineTransform fit = new AffineTransform();
			fit.translate(left, top + i * bandHeight);
			fit.scale(width / bounds.getWidth(), bandHeight / bounds.getHeight());
			fit.translate(-bounds.getX(), -bounds.getY());
			outline.append(fit.createTransformedShape(letters), false);
		}
		GroupNode previous = context.getGroup();
		context.setGroupNode(group);
		context.drawPath(outline, true, true);
		context.setGroupNode(previous);
		return group;
	}
}
