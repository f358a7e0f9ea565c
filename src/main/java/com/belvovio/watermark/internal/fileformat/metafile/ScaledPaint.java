/*
 * Paint that fills with patterns or gradients through PatternPaintContext, scaled uniformly by
 * scale before the device transform. Missing colors become fully transparent black. Any color with
 * alpha below 255 marks the paint translucent, which decides both the reported transparency and
 * the color model handed to the context.
 */
package com.belvovio.watermark.internal.fileformat.metafile;

import java.awt.Color;
import java.awt.Paint;
import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.ColorModel;
import java.awt.image.DirectColorModel;

import com.belvovio.watermark.internal.metafile.emf.PatternPaintContext;

final class ScaledPaint implements Paint
{
	/**
	 * 24-bit RGB model without alpha, used for opaque paints.
	 */
	static final ColorModel opaqueColorModel = new DirectColorModel(24, 0x00ff0000, 0x0000ff00, 0x000000ff);

	static final ColorModel argbColorModel = ColorModel.getRGBdefault();

	private static final Color transparentColor = new Color(0f, 0f, 0f, 0f);

	int style;
	float scale;
	Color startColor, endColor;
	boolean translucent;

	public ScaledPaint(int style, float scale, Color startColor, Color endColor)
	{
		if (endColor == null)
			endColor = transparentColor;
		if (startColor == null)
			startColor = transparentColor;

		if (startColor.getAlpha() < 255 || endColor.getAlpha() < 255)
			translucent = true;

		this.style = style;
		this.scale = scale;
		this.startColor = startColor;
		this.endColor = endColor;
	}

	public ScaledPaint(int style, float scale, Color startColor)
	{
		this(style, scale, startColor, null);
	}

	@Override
	public PaintContext createContext(ColorModel colorModel, Rectangle devBounds, Rectangle2D userBounds,
			AffineTransform xform, RenderingHints renderingHints)
	{
		// Interpolation counts as smooth unless nearest-neighbour is asked for explicitly, which
		// includes the case where the hint is absent.
		boolean smooth = renderingHints.get(RenderingHints.KEY_INTERPOLATION) != RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR;

		// A translucent paint needs alpha, so a caller model without alpha is swapped for the
		// default ARGB model; with no model at all, opaque paints get the 24-bit one.
		if (colorModel == null || (translucent && !colorModel.hasAlpha()))
			colorModel = translucent ? argbColorModel : opaqueColorModel;

		AffineTransform texXform = AffineTransform.getScaleInstance(this.scale, this.scale);
		if (xform != null)
		{
			// preConcatenate applies the scale first, then xform; e.g. scale 2 under a 3x device
			// scale draws pattern units at 6x.
			texXform.preConcatenate(xform);
		}

		PatternPaintContext addressList = new PatternPaintContext(this.style, this.startColor, this.endColor, colorModel, smooth, texXform);
		return addressList;
	}

	@Override
	public int getTransparency()
	{
		return translucent ? TRANSLUCENT : OPAQUE;
	}
}
