/*
 * Draws an evaluation notice onto a container. It first checks the decoded stamp type and the
 * license state to decide whether to draw at all, then uses either the default texts, font and
 * layout or ones supplied in the payload. The output is one path group holding an outlined, filled
 * rectangle and one glyph run per text line. Line positions step by the height of the first
 * measured line, and the rectangle grows to fit the text when no positive size was supplied. The
 * fill and outline colours swap depending on how bright the passed colour is.
 */
package com.belvovio.watermark.internal.c.a.i.t.pixelconvert;

import com.belvovio.watermark.internal.drawing.graphics.Image2;
import com.belvovio.watermark.internal.drawing.graphics.sources.Source;
import com.belvovio.watermark.internal.exceptions.NotImplementedException;
import com.belvovio.watermark.internal.c.a.i.t.fonts.Font;
import com.belvovio.watermark.internal.c.a.i.t.graphics.FilterElement;
import com.belvovio.watermark.internal.drawing.graphics.core.rendering.FilterFill;
import com.belvovio.watermark.internal.c.a.i.t.graphics.FilterUtils;
import com.belvovio.watermark.internal.drawing.graphics.core.elements.Container2;
import com.belvovio.watermark.internal.c.a.i.t.paths.PathFigure;
import com.belvovio.watermark.internal.c.a.i.t.paths.PathGroup;
import com.belvovio.watermark.internal.c.a.i.t.paths.GlyphRun;
import com.belvovio.watermark.internal.system.Environment;
import com.belvovio.watermark.internal.system.ErrorCodes;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color3;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Point2;
import com.belvovio.watermark.internal.c.a.i.t.drawing.RectF;
import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.c.a.i.t.bitops.PayloadDecoder;
import com.belvovio.watermark.internal.drawing.graphics.core.bitops.StampParams;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.i.t.fonts.SystemFontManager;
import com.belvovio.watermark.internal.drawing.graphics.core.tiling.LicenseManager;
import com.belvovio.watermark.internal.drawing.graphics.core.tiling.LicenseState;

public class EvaluationStampDrawer
{
	public Container2 createElement(Source component)
	{
		throw new NotImplementedException();
	}

	/**
	* @param options the source whose stamp type is 0 for the default evaluation stamp or 1 for a custom one
	*/
	protected static void drawEvaluationStamp(Container2 group, Image2 options, FilterUtils color)
	{
		final int defaultStamp = 0;
		final int customStamp = 1;
		int stampType = PayloadDecoder.unwrapInt(options);

		// Drawing happens only for type 0 while the state is not Licensed, or for type 1 whatever
		// the license state; any other type returns without drawing.
		if (!(stampType == defaultStamp && LicenseManager.getState() != LicenseState.Licensed) &&
			!(stampType == customStamp))
			return;

		// Font size follows container width: width 800 gives 10, and below 300 the divisor drops
		// to 20, so width 200 gives 10 instead of 2.5.
		float fontSize = (float)(group.getWidth() / 80.0);
		if (group.getWidth() < 300)
			fontSize = (float)(group.getWidth() / 20.0);

		String[] lines = new String[] { "Evaluation only.", "Created with Aspose.Imaging.", "Copyright 2010-2017 Example Pty Ltd." };
		String fontName = "Arial";
		int alignmentH = 0;
		int width = 0;
		int height = 0;
		int alignmentV = 0;

		if (stampType == customStamp)
		{
			// Defaults are replaced only when the payload yields StampParams; otherwise type 1
			// keeps the default texts and font with all layout values at zero.
			StampParams parms = TypeUtils.as(PayloadDecoder.extractParams(options.getPayload()), StampParams.class);
			if (parms != null)
			{
				// the stamp texts and the font name are stored XOR-masked
				final int lineKey = 0x1a1;
				byte[] linesData = parms.linesData;
				byte[] tmpBytes = new byte[linesData.length];
				for (int i = 0; i < linesData.length; i++)
					tmpBytes[i] = (byte)(linesData[i] & 0xff ^ lineKey);
				String data = Encoding.getDefault().getString(tmpBytes);

				// The unmasked text is split on the platform newline, one stamp line per piece.
				lines = ErrorCodes.split(data, new String[] { Environment.getNewLine() }, 0);
				fontSize = parms.fontSize;
				byte[] fontData = parms.fontData;
				byte[] tmpBytesF = new byte[fontData.length];
				for (int i = 0; i < fontData.length; i++)
					tmpBytesF[i] = (byte)(fontData[i] & 0xff ^ lineKey);
				fontName = Encoding.getDefault().getString(tmpBytesF);
				alignmentH = parms.horizontalAlign;
				width = parms.width;
				height = parms.height;
				alignmentV = parms.verticalAlign;
			}
		}

		Font nativeFont = SystemFontManager.getInstance().createFont(
			fontName,
			fontSize,
			0);
		
		Point2 nullOffset = new Point2(0, 0);
		// Only the first line is measured here, and its height is the step used between every
		// line.
		Point2 sizeF = nativeFont.measureString(lines[0]).toPoint();

		PathGroup rootGroup = new PathGroup();
		PathGroup _group = rootGroup;
		
		Color3[] points = (Color3[]) SystemArray.unwrap(SystemArray.createInstance(TypeHelper.getType(Color3.class), lines.length));
		
		// With both alignments zero, lines start half a line height from the left edge and one
		// line height down; a height of 12 gives points (6,12), (6,24) and (6,36).
		if ((alignmentH == 0) && (alignmentV == 0))
		{
			float halfLine = (float)(sizeF.getY() / 2.0);
			Color3 nullPoint = new Color3(halfLine, sizeF.getY());
			Color3 pt = new Color3(nullPoint.getX(), nullPoint.getY());
			for (int i = 0; i < lines.length; i++)
			{
				Point2 size = sizeF;
				points[i] = new Color3(pt.getX(), pt.getY());
				pt.setY(pt.getY() + size.getY());
			}
		}
		else
		{
			float yOffset = 0;
			// alignmentH places the text block vertically within height: 1 centres it and 2
			// bottom-aligns it; with height 100 and three lines of 12, the offset is 32 for 1 and
			// 64 for 2.
			if (alignmentH == 1)
				yOffset = (height - sizeF.getY() * lines.length) / 2;
			else if (alignmentH == 2)
				yOffset = height - sizeF.getY() * lines.length;

			Color3 nullPoint = new Color3(0, sizeF.getY());			
			Color3 pt = new Color3(nullPoint.getX(),  nullPoint.getY() + yOffset);
			for (int i = 0; i < lines.length; i++)
			{
				Point2 size = sizeF;
				float sizeX = nativeFont.measureWidth(lines[i]);

				// alignmentV sets each line's x from its own measured width: 0 is left, 1 is
				// centred in width and 2 is right-aligned.
				switch (alignmentV)
				{
					case 0:
						points[i] = new Color3(0, pt.getY());
						break;
					case 1:
						points[i] = new Color3((width - sizeX) / 2, pt.getY());
						break;
					case 2:
						points[i] = new Color3(width - sizeX, pt.getY());
						break;
				}
				pt.setY(pt.getY() + size.getY());
			}
		}
		// perceived brightness of the background colour
		double background = 0.2989 * color.getRed() + 0.5870 * color.getGreen() + 0.1140 * color.getBlue();
		double threshold = 127;
		FilterUtils foreground = FilterUtils.PRIMARY;
		FilterUtils background2 = FilterUtils.SECONDARY;
		// A perceived brightness below the midpoint 127 swaps the primary and secondary roles.
		if (background < threshold)
		{
			foreground = FilterUtils.SECONDARY;
			background2 = FilterUtils.PRIMARY;
		}

		// A missing size is derived from the text: width and height become the ceiling of the
		// farthest right and bottom edges over all lines, with half a line height of padding on
		// the right.
		if ((width <= 0) || (height <= 0))
		{
			float halfLine = (float)(sizeF.getY() / 2.0);
			for (int j = 0; j < lines.length; j++)
			{
				Point2 size = nativeFont.measureString(lines[j]).toPoint();
				float descent = nativeFont.getDescent();
				float right = points[j].getX() + size.getX() + halfLine;
				float bottom = points[j].getY() - nativeFont.getAscent() + size.getY() + descent;
				if (width < right)
					width = TypeHelper.ceilToInt(right);
				if (height < bottom)
					height = TypeHelper.ceilToInt(bottom);
			}
		}

		// background rect
		{
			// The rectangle spans from the origin to width by height and is added to the group
			// before any text run.
			PathGroup g = new PathGroup(new FilterFill(foreground));
			g.setOutline(new FilterElement(background2));
			g.add(PathFigure.fromRect(new RectF(0, 0, width, height)));
			_group.add(g);
		}

		// texts
		for (int i = 0; i < lines.length; i++)
		{
			{
				GlyphRun textElement = new GlyphRun(nativeFont, foreground, foreground, points[i].cloneValue(), lines[i], nullOffset.toPoint(), 0);
				_group.add(textElement);
			}
		}

		// The root group is attached to the container only after all of its children have been
		// added.
		group.add(rootGroup);
	}
}
