/*
 * An image effect that swaps one color for another: a start and an end ColorFormat, each created
 * in initEffects with a listener that calls refreshEffect, plus a flag saying whether alpha takes
 * part. applyTransform resolves both colors for the given context and state and rewrites matching
 * pixels of the bitmap in place. getEffect and createCopy each build a new ColorTransform from the
 * current colors and flag. Every constructor calls initEffects before touching startColor or
 * endColor, since those fields are null until it runs.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Bitmap;

public class ColorBlendEffect extends EffectBase2 implements EffectProvider, FormatContainer<ColorTransform>, AlphaOption, CellCollection
{
	private boolean useAlpha = true;
	private ColorFormat startColor;
	private ColorFormat endColor;

	ColorBlendEffect(Composer parent)
	{
		super((CellCollection) parent);
		initEffects();
	}

	ColorBlendEffect(ColorFormat start, ColorFormat end, boolean useAlpha, Composer parent)
	{
		super((CellCollection) parent);
		// initEffects must run first: it creates the two ColorFormat objects that the next lines
		// write into.
		initEffects();
		startColor.mergeFrom((IColorFormat) start);
		endColor.mergeFrom((IColorFormat) end);
		this.useAlpha = useAlpha;
	}

	ColorBlendEffect(Color2 start, Color2 end, boolean useAlpha, Composer parent)
	{
		super((CellCollection) parent);
		initEffects();
		startColor.setColorValue(start);
		endColor.setColorValue(end);
		this.useAlpha = useAlpha;
	}

	ColorBlendEffect(Color2 start, int schemeIndex, boolean useAlpha, Composer parent)
	{
		super((CellCollection) parent);
		initEffects();
		startColor.setColorValue(start);
		endColor.setSchemeColor(schemeIndex);
		this.useAlpha = useAlpha;
	}

	private void initEffects()
	{
		startColor = new ColorFormat(this);
		endColor = new ColorFormat(this);
		// Because the listener is attached here, a change reported by the start color leads to
		// refreshEffect for the whole effect.
		startColor.listeners.add(new ColorChangeListener() {

			@Override
			public String getDelegateId() {
				return "Aspose.Slides.Effects.ImageTransformOperation.OnImageTransformOperationChanged()";
			}

			@Override
			public void onChanged()
			{
				ColorBlendEffect.this.refreshEffect();
			}
			
		});
		endColor.listeners.add(new ColorChangeListener() {

			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.Effects.ImageTransformOperation.OnImageTransformOperationChanged()";
			}

			@Override
			public void onChanged()
			{
				ColorBlendEffect.this.refreshEffect();
			}
			
		});
	}

	@Override
	public final IColorFormat getStartColor()
	{
		return startColor;
	}

	@Override
	public final IColorFormat getEndColor()
	{
		return endColor;
	}

	@Override
	public final Effect createCopy()
	{
		return createOperation();
	}

	/** The effective data: the colour change as it takes effect now. */
	@Override
	public Effect getEffect()
	{
		return createOperation();
	}

	private ColorTransform createOperation()
	{
		return new ColorTransform(this.startColor, this.endColor, this.useAlpha);
	}

	final boolean isUseAlpha()
	{
		return this.useAlpha;
	}

	final void setUseAlpha(boolean value)
	{
		this.useAlpha = value;
		// Unlike color changes, which go through refreshEffect, this setter calls invalidate
		// directly.
		invalidate();
	}

	// Replaces every pixel close to the start color with the end color.
	@Override
	Bitmap applyTransform(Bitmap bitmap, ColorContext context, ArrowStyleState state)
	{
		// Each channel of the start color becomes an open range of 17 either side; a channel
		// converted to 100 matches 84 to 116, because the bounds 83 and 117 are compared with
		// strict less-than.
		final int accuracy = 6;
		final int tolerance = 17;

		Color2 start = startColor.getColorFor(context, state);
		Color2 end = endColor.getColorFor(context, state);

		int startRedMin = TypeUtils.toInt(start.getRed(), accuracy) - tolerance;
		int startRedMax = TypeUtils.toInt(start.getRed(), accuracy) + tolerance;
		int startGreenMin = TypeUtils.toInt(start.getGreen(), accuracy) - tolerance;
		int startGreenMax = TypeUtils.toInt(start.getGreen(), accuracy) + tolerance;
		int startBlueMin = TypeUtils.toInt(start.getBlue(), accuracy) - tolerance;
		int startBlueMax = TypeUtils.toInt(start.getBlue(), accuracy) + tolerance;
		// The end color is packed as 0xRRGGBB with no alpha; for example red 255, green 128 and
		// blue 0 give 0xFF8000.
		int endRgbColor = (TypeUtils.toInt(end.getRed(), accuracy) << 16)
				+ (TypeUtils.toInt(end.getGreen(), accuracy) << 8) + TypeUtils.toInt(end.getBlue(), accuracy);

		if (this.useAlpha)
		{
			// With alpha in use, the pixel's alpha must also fall within the tolerance, and the
			// replacement carries the end color's own alpha in the top byte.
			int endArgbColor = endRgbColor + (TypeUtils.toInt(end.getAlpha(), accuracy) << 24);
			int startAlphaMin = TypeUtils.toInt(start.getAlpha(), accuracy) - tolerance;
			int startAlphaMax = TypeUtils.toInt(start.getAlpha(), accuracy) + tolerance;
			for (int i = 0; i < bitmap.getPixels().length; i++)
			{
				int ARGB = bitmap.getPixels()[i];
				int A = (ARGB >> 24) & 0xFF;
				int R = (ARGB >> 16) & 0xFF;
				int G = (ARGB >> 8) & 0xFF;
				int B = (ARGB) & 0xFF;
				if (startAlphaMin < A && A < startAlphaMax &&
						startRedMin < R && R < startRedMax &&
						startGreenMin < G && G < startGreenMax &&
						startBlueMin < B && B < startBlueMax)
					bitmap.getPixels()[i] = endArgbColor;
			}
		}
		else
		{
			// Without alpha, only red, green and blue are compared, and the pixel keeps its
			// original alpha, OR'd back in above the packed end color.
			for (int i = 0; i < bitmap.getPixels().length; i++)
			{
				int ARGB = bitmap.getPixels()[i];
				int A = (ARGB >> 24) & 0xFF;
				int R = (ARGB >> 16) & 0xFF;
				int G = (ARGB >> 8) & 0xFF;
				int B = (ARGB) & 0xFF;
				if (startRedMin < R && R < startRedMax &&
						startGreenMin < G && G < startGreenMax &&
						startBlueMin < B && B < startBlueMax)
					bitmap.getPixels()[i] = (A << 24) | endRgbColor;
			}
		}
		// The same bitmap object is returned, already changed in place.
		return bitmap;
	}

	@Override
	String toEffectString(ColorContext context, ArrowStyleState state)
	{
		return StringHelper.concatObjects(super.toEffectString(context, state), startColor.getColorFor(context, state),
				" ", endColor.getColorFor(context, state), ' ', this.useAlpha);
	}

	@Override
	public long getVersion()
	{
		// Sums the base, start-color and end-color version counters, passing each partial sum
		// through TypeUtils.toUInt32, so a bump in either color's version moves the total.
		return TypeUtils.toUInt32(TypeUtils.toUInt32(TypeUtils.toUInt32(super.getVersion(), 10) + TypeUtils.toUInt32(startColor.getVersion(),
				10), 10)
				+ TypeUtils.toUInt32(endColor.getVersion(), 10), 10);
	}
}
