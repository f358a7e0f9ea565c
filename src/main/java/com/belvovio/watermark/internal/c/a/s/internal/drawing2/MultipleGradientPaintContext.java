package com.belvovio.watermark.internal.c.a.s.internal.drawing2;

import java.awt.Color;
import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Rectangle2D;
import java.awt.image.ColorModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;

/**
 * Paints a multiple-stop gradient in device space. The inverse of the user-to-device transform
 * (a00 a01 a02 / a10 a11 a12) takes a device pixel back to user space, where the subclass turns it
 * into a position along the gradient; getColorAt gives that position's colour.
 */
abstract class MultipleGradientPaintContext implements PaintContext
{
	protected final double a00;
	protected final double a01;
	protected final double a02;
	protected final double a10;
	protected final double a11;
	protected final double a12;
	private final float[] fractions;
	private final int[] argb;
	private final GradientEnums.SpreadMethod cycleMethod;
	private final ColorModel model = ColorModel.getRGBdefault();

	MultipleGradientPaintContext(MultipleGradientPaint paint, ColorModel cm, Rectangle deviceBounds, Rectangle2D userBounds, AffineTransform t, RenderingHints hints, float[] fractions, Color[] colors, GradientEnums.SpreadMethod cycleMethod, GradientEnums.ColorSpace2 colorSpace, boolean cyclic)
	{
		AffineTransform inverse;
		try
		{
			inverse = t.createInverse();
		}
		catch (NoninvertibleTransformException e)
		{
			inverse = new AffineTransform();
		}
		this.a00 = inverse.getScaleX();
		this.a01 = inverse.getShearX();
		this.a02 = inverse.getTranslateX();
		this.a10 = inverse.getShearY();
		this.a11 = inverse.getScaleY();
		this.a12 = inverse.getTranslateY();
		this.fractions = fractions;
		this.argb = new int[colors.length];
		for (int i = 0; i < colors.length; i++)
		{
			this.argb[i] = colors[i].getRGB();
		}
		this.cycleMethod = cycleMethod;
	}

	/**
	 * Fills h rows of w pixels from device point (x, y); off is the first index and adjust the
	 * step from the end of one row to the start of the next.
	 */
	protected abstract void fillSpan(int[] pixels, int off, int adjust, int x, int y, int w, int h);

	/**
	 * The colour at a gradient position. The position is first taken into 0-1 by the spread
	 * method, then shaped as a GDI+ triangular blend: it rises to scaleFactor at offsetFactor (the
	 * focus) and falls back to 0 at 1, so focus 1 and scale 1 leave it unchanged.
	 */
	protected final int getColorAt(float position, float offsetFactor, float scaleFactor)
	{
		float t = spread(position);
		if (offsetFactor > 0 && t <= offsetFactor)
		{
			t = scaleFactor * t / offsetFactor;
		}
		else if (offsetFactor < 1)
		{
			t = scaleFactor * (1 - t) / (1 - offsetFactor);
		}
		return lookup(t);
	}

	private float spread(float position)
	{
		if (Float.isNaN(position))
		{
			return 0;
		}
		switch (cycleMethod)
		{
			case REPEAT:
				return position - (float) Math.floor(position);
			case REFLECT:
				float period = position - 2 * (float) Math.floor(position / 2);
				return period > 1 ? 2 - period : period;
			default:
				return Math.max(0, Math.min(1, position));
		}
	}

	private int lookup(float t)
	{
		if (t <= fractions[0])
		{
			return argb[0];
		}
		int last = fractions.length - 1;
		if (t >= fractions[last])
		{
			return argb[last];
		}
		int i = 1;
		while (fractions[i] < t)
		{
			i++;
		}
		float span = fractions[i] - fractions[i - 1];
		float w = span <= 0 ? 1 : (t - fractions[i - 1]) / span;
		int c0 = argb[i - 1];
		int c1 = argb[i];
		int result = 0;
		for (int shift = 0; shift < 32; shift += 8)
		{
			int v0 = (c0 >>> shift) & 255;
			int v1 = (c1 >>> shift) & 255;
			result |= (Math.round(v0 + (v1 - v0) * w) & 255) << shift;
		}
		return result;
	}

	@Override
	public ColorModel getColorModel()
	{
		return model;
	}

	@Override
	public Raster getRaster(int x, int y, int w, int h)
	{
		int[] pixels = new int[w * h];
		fillSpan(pixels, 0, 0, x, y, w, h);
		WritableRaster raster = model.createCompatibleWritableRaster(w, h);
		raster.setDataElements(0, 0, w, h, pixels);
		return raster;
	}

	@Override
	public void dispose()
	{
	}
}
