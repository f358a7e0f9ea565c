/*
 * Turns pen style bits, a width, a Brush, user style entries and a bitmap into a Java2D Stroke
 * plus either a Paint or a PaintSource. apply then sets them on the context's Graphics2D,
 * rescaling width and dashes for the current transforms. The low nibble of the style picks the
 * dash pattern, bit 0x10000 marks a geometric pen, bits 0x0f00 pick the end cap and bits 0xf000
 * pick the join.
 */
package com.belvovio.watermark.internal.fileformat.metafile;

import com.belvovio.watermark.internal.drawing.graphics.imaging.common.imageformats.ImageFormatException;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Stroke;
import java.security.InvalidParameterException;

final class PenStyleBuilder
{
	/**
	 * Dash lengths are in pen-width units. They are cloned before use because geometric pens scale
	 * them in place.
	 */
	static final float[] dashDash = new float[] { 18, 6 };
	static final float[] dashDashDot = new float[] { 9, 6, 3, 6 };
	static final float[] dashDotDot = new float[] { 9, 3, 3, 3, 3, 3 };
	static final float[] dotted = new float[] { 3, 3 };
	static final Stroke solidStroke = new BasicStroke(((float) 0));
	static final Color transparentColor = new Color(0, 0, 0, 0);
	
	Stroke stroke;
	Paint paint;
	/**
	 * When set, apply uses this instead of paint.
	 */
	PaintSource pattern = null;
	boolean geometric = false;
	/**
	 * Set when the width was 0. For geometric pens, apply then divides the width by the square
	 * root of the world transform's determinant.
	 */
	boolean widthDefaulted = false;
	
	/**
	 * Initializes a new instance of the {@link PenStyleBuilder} class.
	 *
	 * @param style The style.
	 * @param width The width.
	 * @param color The color.
	 */
	public PenStyleBuilder(int style, int width, Color color) throws ImageFormatException
	{
		Brush brush = new Brush();
		brush.color = color;
		brush.style = 0;
		configure( style, width, brush, null, null);
	}
	
	/**
	 * Initializes a new instance of the {@link PenStyleBuilder} class.
	 *
	 * @param style The style.
	 * @param width The width.
	 * @param brush The brush.
	 * @param styleEntries The style entries.
	 * @param patternData The pattern data.
	 */
	public PenStyleBuilder(int style, int width, Brush brush, int[] styleEntries, BitmapData patternData) throws ImageFormatException
	{
		this.configure(style, width, brush, styleEntries, patternData);
	}
	
	/**
	 * Configures new PenStyleBuilder instance.
	 *
	 * @param style The style.
	 * @param width The width.
	 * @param brush The brush.
	 * @param styleEntries The style entries.
	 * @param patternData The pattern data.
	 */
	void configure(int style, int width, Brush brush, int[] styleEntries, BitmapData patternData) throws ImageFormatException
	{
		// Style 5 skips dashes, caps and joins entirely.
		if ((style & 0x000f) == 5)
		{
			this.stroke = new PdfPage();
			this.paint = transparentColor;
		}
		else
		{
			float miterLimit = 10;
			float[] dashes = null;
			
			// Style 0 and any unlisted value leave dashes null, which gives a solid line.
			switch (style & 0x000f)
			{
				case 1:
					dashes = (float[])dashDash.clone();
					break;
				case 2:
					dashes = (float[])dotted.clone();
					break;
				case 3:
					dashes = (float[])dashDashDot.clone();
					break;
				case 4:
					dashes = (float[])dashDotDot.clone();
					break;
				case 7:
					if (styleEntries == null)
					{
						throw new InvalidParameterException("PS_USERSTYLE pen require not null styleEntries array.");
					}
					dashes = new float[styleEntries.length];
					// User entries are divided by the width (1 when it is not positive), and the
					// geometric branch multiplies them back. For example, entries {6, 3} at width
					// 3 become {2, 1}, then {6, 3}.
					float scale = (width > 0) ? (float)width : (float)1;
					for (int i = 0; i < styleEntries.length; ++i)
					{
						dashes[i] = (i < styleEntries.length ? (float)styleEntries[i] : (float)0) / scale;
					}
					break;
			}
			
			int endCap;
			int joinStyle;
			
			if ((style & 0x00010000) == 0)
			{
				// Cosmetic pens are always one unit wide.
				this.paint = brush.color;
				this.widthDefaulted = width == 0;
				width = 1;
				// With width forced to 1, this yields BasicStroke.CAP_BUTT and JOIN_BEVEL.
				endCap = (width == 1) ? 0 : 2;
				joinStyle = (width == 1) ? 2 : 0;
			}
			else
			{
				this.geometric = true;
				// Brush style 0 paints its color. Style 1 is transparent. Styles 5 to 9 need
				// patternData. Any other style asks the brush for a PaintSource.
				switch (brush.style)
				{
					case 0:
						this.paint = brush.color;
						break;
					case 1:
						this.stroke = solidStroke;
						this.paint = transparentColor;
						break;
					case 5:
					case 6:
					case 7:
					case 8:
					case 9:
						if (patternData != null)
							this.pattern = new PatternPaint(patternData.image);
						else
							throw new InvalidParameterException("Pattern == null on creating pattern based pen.");
						break;
					default:
						this.pattern = brush.createPaintSource();
						break;
				}
				
				if (width == 0)
				{
					width = 1;
					this.widthDefaulted = true;
				}
				
				if (dashes != null && width > 0)
				{
					for (int i = 0; i < dashes.length; ++i)
					{
						dashes[i] *= width;
					}
				}
				
				// 0x0200 gives CAP_BUTT, 0x0100 gives CAP_SQUARE, and anything else gives
				// CAP_ROUND.
				switch (style & 0x00000f00)
				{
					case 0x0200:
						endCap = 0;
						break;
					case 0x0100:
						endCap = 2;
						break;
					default:
						endCap = 1;
						break;
				}
				
				// 0x1000 gives JOIN_MITER with limit 1 under a butt cap, otherwise JOIN_BEVEL.
				// 0x2000 gives JOIN_MITER. Anything else gives JOIN_ROUND.
				switch (style & 0x0000f000)
				{
					case 0x1000:
						if (endCap == 0)
						{
							joinStyle = 0;
							miterLimit = 1;
							break;
						}
						joinStyle = 2;
						break;
					case 0x2000:
						joinStyle = 0;
						break;
					default:
						joinStyle = 1;
						break;
				}
			}
			this.stroke = new BasicStroke(width, endCap, joinStyle, miterLimit, dashes, 0);
		}
	}
	
	/**
	 * Applies the specified context.
	 *
	 * @param context The context.
	 */
	public void apply(EmfRenderContext context)
	{
		Graphics2D graphics = context.getGraphics();
		
		if (!(this.stroke instanceof BasicStroke))
		{
			graphics.setStroke(this.stroke);
		}
		else
		{
			float[] dashArray;
			BasicStroke basic = (BasicStroke)this.stroke;
			dashArray = basic.getDashArray();
			float lineWidth = basic.getLineWidth();
			
			if (!this.geometric)
			{
				if (dashArray != null)
				{
					// A cosmetic dashed pen gets width 1 / sqrt(|det|) of the device transform,
					// clamped so the divisor is at least 0.0001. For example, a determinant of 4
					// gives width 0.5, and the dashes shrink with it.
					float scale = (float)Math.sqrt(Math.abs(graphics.getTransform().getDeterminant()));
					if (scale < 0.0001f)
						scale = 0.0001f;
					lineWidth = ((float)1) / scale;
					for (int i = 0; i < dashArray.length; ++i)
					{
						dashArray[i] *= lineWidth;
					}
				}
				// When not mirrored, a negative world determinant divides the width by
				// sqrt(|det|), and a non-negative one multiplies it by sqrt(det).
				if (!context.mirrored && context.state.worldTransform != null)
				{
					double wp = context.state.worldTransform.getDeterminant();
					if (wp < 0)
					{
						lineWidth = lineWidth / (float)Math.sqrt(Math.abs(wp));
					}
					else
					{
						lineWidth = lineWidth * (float)Math.sqrt(wp);
					}
				}
			}
			else if (context.state.worldTransform != null)
			{
				if (this.widthDefaulted)
				{
					lineWidth = lineWidth / (float)Math.sqrt(Math.abs(context.state.worldTransform.getDeterminant()));
				}
			}
			// The miter limit comes from context.state.penScale, not from the stored stroke.
			graphics.setStroke(new BasicStroke(lineWidth, basic.getEndCap(), basic.getLineJoin(), context.state.penScale, dashArray, basic.getDashPhase()));
		}
		// A pattern takes precedence over paint. Color paints pass through context.convertColor.
		if (this.pattern != null)
		{
			this.pattern.apply(context);
		}
		else if (this.paint != null)
		{
			if (this.paint instanceof Color)
			{
				graphics.setPaint(context.convertColor((Color)this.paint));
			}
			else
			{
				graphics.setPaint(this.paint);
			}
		}
	}
	
	/**
	 * Gets a value indicating whether this instance is geometric.
	 *
	 * @return {@code true} if this instance is geometric; otherwise, {@code false}.
	 */
	public boolean isGeometric()
	{
		return this.geometric;
	}
}
