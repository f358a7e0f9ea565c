/*
 * Holds a gradient fill's settings (shape, direction, linear angle and scaling, tile flip, two
 * relative rectangles and an ordered stop collection) and turns the stops into a sorted table from
 * position to color. State arrives from another GradientFill through copyFrom, or from a
 * GradientFormat through applyFrom, where -1, NaN or null in the format leaves a setting
 * unchanged. equalsGradient compares two fills according to their shape, and render passes the
 * context and listener to each stop in order. buildColorStops pads the stops up to position 1 and,
 * for a plain two-stop or mirrored three-stop gradient, adds extra stops blended in gamma-decoded
 * values.
 */
package com.belvovio.watermark.internal.chart.layout;

import java.util.Iterator;

import com.belvovio.watermark.internal.sorted.Collections.Generic.SortedList;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.system.FloatExtensions;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.c.a.s.internal.numerics.FloatComparer;
import com.belvovio.watermark.internal.util.TypeUtils;

final class GradientFill extends Element2 implements IGradientFill
{
	/**
	 * Positions of inserted stops, paired by index with blendWeights; each is below 0.5, so its
	 * mirror 1 - offset lies above 0.5 (0.05 and 0.95) and no two inserted keys coincide.
	 */
	private static final float[] stopOffsets = {0.05F, 0.1F, 0.2F, 0.3F, 0.4F};
	/**
	 * Fraction of the way from start to end color, in gamma-decoded values, for the stop at the
	 * same index in stopOffsets; the mirrored stop uses 1 minus the weight, so 0.014 at 0.05 and
	 * 0.986 at 0.95.
	 */
	private static final float[] blendWeights = {0.014F, 0.033F, 0.096F, 0.2F, 0.333F};
	int tileFlip;
	int gradientDirection;
	float linearAngle;
        boolean linearScaled;
	byte gradientShape;
	private StopCollection stops = new StopCollection();
	
	private RelativeRect primaryPath;
	/**
	 * Loaded with the format's transform offsets and scales only when the format gives a direction
	 * or its shape is 2.
	 */
	private RelativeRect secondaryPath;
	 GradientFill()
	 {
		stops.clear();
		primaryPath = new RelativeRect();
		secondaryPath = new RelativeRect();
		// -1 is the unset value that applyFrom tests for on the format; applyFrom always replaces
		// this field.
		gradientDirection = (int) -1;
	 }
	 /**
	  * Replaces every setting with those of other, clearing the current stops before appending
	  * other's stop objects in their order; a null other leaves this fill unchanged.
	  */
	 void copyFrom(GradientFill other)
	{
		if (other == null)
		{
			return;
		}

		tileFlip = other.tileFlip;
		gradientDirection = other.getGradientDirection();
		linearAngle = other.linearAngle;
		linearScaled = other.linearScaled;
		gradientShape = other.gradientShape;
		primaryPath.copyFrom(other.primaryPath);
		secondaryPath.copyFrom(other.secondaryPath);

		stops.clear();

		Iterator enumerator = other.stops.getEnumerator();
		try
		{
			while (enumerator.hasNext())
			{
				CompatibilityState stop = (CompatibilityState)enumerator.next();
				stops.add(stop);
			}
		}
		finally
		{
			// Disposes the iterator only if it implements Disposable; finally makes this run even
			// when a cast inside the loop throws.
			if (TypeUtils.isInstance(enumerator, Disposable.class))
			{
				((Disposable)enumerator).dispose();
			}
		}
	 }

	 /**
	  * The base class receives the format first, even a null one; after that, each format field
	  * holding a real value overwrites the matching field here, and unset ones keep their current
	  * values.
	  */
	 void applyFrom(GradientFormat format)
	{
		super.setFrom(format);

		if (format == null)
		{
			return;
		}

		if (format.getGradientShape() != -1)
		{
			gradientShape = format.getGradientShape();
		}

		// The direction is always rewritten: the format's own value, else 4 when the format's
		// shape is 2, else 0; only the first two cases load the transform into secondaryPath.
		if (format.getGradientDirection() != -1)
		{
			gradientDirection = format.getGradientDirection();

			secondaryPath.copyFrom(new RelativeRect(format.getTransformOffsetX(), format.getTransformOffsetY(), format.getTransformScaleX(), format.getTransformScaleY()));
		}
		else if (format.getGradientShape() == 2)
		{
			gradientDirection = 4;

			secondaryPath.copyFrom(new RelativeRect(format.getTransformOffsetX(), format.getTransformOffsetY(), format.getTransformScaleX(), format.getTransformScaleY()));
		}
		else
		{
			gradientDirection = 0;
		}

		if (!FloatExtensions.isNaN(format.getLinearGradientAngle()))
		{
			linearAngle = format.getLinearGradientAngle();
		}

		if (format.getLinearGradientScaled() != -1)
		{
			// Any set value other than 1 yields false.
			linearScaled = format.getLinearGradientScaled() == 1;
		}

		if (format.getTileFlip() != -1)
		{
			tileFlip = format.getTileFlip();
		}

		if (format.getTileTransform() != null)
		{
			primaryPath.copyFrom(format.getTileTransform());
		}

		// An absent or empty stop list keeps the existing stops instead of clearing them.
		if (format.getStops() != null && format.getStops().size() > 0)
		{
			stops.clear();

			Iterator enumerator = format.getStops().getEnumerator();

			try
			{
				while (enumerator.hasNext())
				{
					GradientStop stop = (GradientStop) enumerator.next();
					stops.add(stop.getPosition(), (ColorFormat)stop.getColorFormat());
				}
			}
			finally
			{
				if (TypeUtils.isInstance(enumerator, Disposable.class))
				{
					((Disposable)enumerator).dispose();
				}
			}
		}
	}

	@Override
	 void render(ColorContext context, ShapeListener listener)
	{
		Iterator enumerator = stops.getEnumerator();

		try
		{
			while (enumerator.hasNext())
			{
				((CompatibilityState)enumerator.next()).render(context, listener);
			}
		}
		finally
		{
			if (TypeUtils.isInstance(enumerator, Disposable.class))
			{
				((Disposable)enumerator).dispose();
			}
		}
	}

	@Override
	 void prepare(ColorContext context)
	{
	}

	 /**
	  * A null other, or a different direction or shape, gives false. Shape 0 also needs an equal
	  * angle (through FloatComparer), scaling and tile flip, plus the same stops index by index
	  * with exactly equal positions and colors. Shapes 1 and 2 need only the direction match
	  * already checked, and any other shape counts as equal. The two rectangles take no part.
	  */
	 boolean equalsGradient(GradientFill other)
	{
		if (other == null)
		{
			return false;
		}

		if ((int) gradientDirection != other.getGradientDirection())
		{
			return false;
		}

		if (gradientShape != other.getGradientShape())
		{
			return false;
		}

		switch (gradientShape)
		{
			case 0:
				{
					if (!FloatComparer.floatEquals(linearAngle, other.linearAngle) || linearScaled != other.linearScaled)
					{
						return false;
					}

					if (tileFlip != other.getTileFlip())
					{
						return false;
					}

					if (stops.size() != other.getStops().size())
					{
						return false;
					}

					int i;
					for (i = 0; i < stops.size(); i++)
					{
						if (stops.get_Item(i).getPosition() != other.getStops().get_Item(i).getPosition())
						{
							return false;
						}

						if (Color2.notEquals(Color2.fromColor(stops.get_Item(i).getColor()), Color2.fromColor(other.getStops().get_Item(i).getColor())))
						{
							return false;
						}
					}
				}
				break;
			case 1:
			case 2:
				return ((int) gradientDirection) == other.getGradientDirection();
		}
		return true;
	}

	@Override
	public final int getTileFlip()
	{
		return (int)(tileFlip);
	}

	@Override
	public final int getGradientDirection()
	{
		return (int)(gradientDirection);
	}

	@Override
	public final float getLinearGradientAngle()
	{
		return linearAngle;
	}

	@Override
	public final boolean getLinearGradientScaled()
	{
		return linearScaled;
	}

	@Override
	public final byte getGradientShape()
	{
		return gradientShape;
	}

	@Override
	public final FormatType28 getStops()
	{
		return stops;
	}
	final RelativeRect getPrimaryPath()
	{
		return primaryPath;
	}

	final RelativeRect getSecondaryPath()
	{
		return secondaryPath;
	}

	/**
	 * Raises a 0..1 value to 1/2.2 and undoes gammaDecode up to float rounding: 0.5 decodes to
	 * about 0.218 and encodes back to 0.5.
	 */
	private static float gammaEncode(float f)
	{
		return (float)MathUtils.pow(f, 1 / 2.2F);
	}

	private static float gammaDecode(float f)
	{
		return (float)MathUtils.pow(f, 2.2F);
	}
        
	/**
	 * Returns null for fewer than two stops; otherwise a table sorted by position whose last key
	 * is at least 1.
	 */
	final SortedList<Float, Color2> buildColorStops()
	{
		if (this.stops.size() < 2)
		{
			return null;
		}

		SortedList<Float, Color2> colorStops = new SortedList<Float, Color2>();
		// Starting at -1 means any stop at position 0 or above sets maxColor; the >= test lets the
		// later of two stops at the same position win.
		float lastStop = -1.0F;
		Color2 maxColor = Color2.defaultColor.copy();

		Iterator enumerator = this.stops.getEnumerator();
		try
		{
			while (enumerator.hasNext())
			{
				CompatibilityState stop = (CompatibilityState) enumerator.next();
				// Only the first stop at each position enters the table, while maxColor takes the
				// last stop at the highest position, so the two can differ when stops share that
				// position.
				if (!colorStops.containsKey(stop.getPosition()))
				{
					colorStops.addItem(stop.getPosition(), Color2.fromColor(stop.getColor()).copy());
				}

				if (stop.getPosition() >= lastStop)
				{
					lastStop = stop.getPosition();
					Color2.fromColor(stop.getColor()).copyTo(maxColor);
				}
			}
		}
		finally
		{
			if (TypeUtils.isInstance(enumerator, Disposable.class))
			{
				((Disposable) enumerator).dispose();
			}
		}

		// When no stop reaches 1, the top color is repeated there, so stops at 0 and 0.6 gain a
		// key 1 with the 0.6 color.
		if (colorStops.getKeyCollectionView().get_Item(colorStops.size() - 1).floatValue() < 1)
		{
			colorStops.addItem(1.0F, maxColor.copy());
		}

		// A single key here means every stop shared one position of 1 or more; its color is
		// repeated at 0 so that at least two keys exist.
		if (colorStops.size() == 1)
		{
			colorStops.addItem(0.0F, ((Color2) colorStops.getValueCollectionView().get_Item(0)).copy());
		}

		if (this.stops.size() == 2 && colorStops.size() == 2 && (Float)colorStops.getKeyCollectionView().get_Item(0) == 0
			&& (Float)colorStops.getKeyCollectionView().get_Item(1) == 1)
		{
			// two end stops: insert gamma-corrected intermediate stops near both ends
			Color2 minDrawingColor = ((Color2) colorStops.getValueCollectionView().get_Item(0)).copy();
			Color2 maxDrawingColor = ((Color2) colorStops.getValueCollectionView().get_Item(1)).copy();
			// Equal end colors need no blending, so the table keeps its two keys.
			if (!maxDrawingColor.equals(minDrawingColor.copy()))
			{
				// Each channel is masked to 0..255, scaled to 0..1 and gamma-decoded before
				// blending; alpha goes through the same curve.
				float minR = gammaDecode(((int) minDrawingColor.getRed() & 0xFF) / 255F);
				float minG = gammaDecode(((int) minDrawingColor.getGreen() & 0xFF) / 255F);
				float minB = gammaDecode(((int) minDrawingColor.getBlue() & 0xFF) / 255F);
				float minA = gammaDecode(((int) minDrawingColor.getAlpha() & 0xFF) / 255F);

				float maxR = gammaDecode(((int) maxDrawingColor.getRed() & 0xFF) / 255F);
				float maxG = gammaDecode(((int) maxDrawingColor.getGreen() & 0xFF) / 255F);
				float maxB = gammaDecode(((int) maxDrawingColor.getBlue() & 0xFF) / 255F);
				float maxA = gammaDecode(((int) maxDrawingColor.getAlpha() & 0xFF) / 255F);

				colorStops.setCapacity(2 + (blendWeights.length * 2));
				for (int i = 0; i < blendWeights.length; i++)
				{
					// Blends in decoded values and re-encodes: from black to white, offset 0.2
					// with weight 0.096 gives each color channel gammaEncode(0.096), about 0.345,
					// and its mirror at 0.8 gives about 0.955.
					colorStops.addItem(stopOffsets[i], new ArrowStyleState(gammaEncode(minR + (maxR - minR) * blendWeights[i]), gammaEncode(minG + (maxG - minG) * blendWeights[i]), gammaEncode(minB + (maxB - minB) * blendWeights[i]), gammaEncode(minA + (maxA - minA) * blendWeights[i])).toColor().copy());
					colorStops.addItem(1 - stopOffsets[i], new ArrowStyleState(gammaEncode(minR + (maxR - minR) * (1 - blendWeights[i])), gammaEncode(minG + (maxG - minG) * (1 - blendWeights[i])), gammaEncode(minB + (maxB - minB) * (1 - blendWeights[i])), gammaEncode(minA + (maxA - minA) * (1 - blendWeights[i]))).toColor().copy());
				}
			}
		}
		else if (this.stops.size() == 3 && colorStops.size() == 3 && ((Color2) colorStops.getValueCollectionView().get_Item(0)).equals(((Color2) colorStops.getValueCollectionView().get_Item(2)).copy())
			&& (Float)colorStops.getKeyCollectionView().get_Item(0) == 0 && (Float)colorStops.getKeyCollectionView().get_Item(2) == 1)
		{
			// symmetric three stops: insert gamma-corrected intermediate stops on both halves
			Color2 drawingColor = ((Color2) colorStops.getValueCollectionView().get_Item(0)).copy();
			Color2 drawingColor2 = ((Color2) colorStops.getValueCollectionView().get_Item(1)).copy();
			if (!drawingColor2.equals(drawingColor.copy()))
			{
				float minR = gammaDecode(((int) drawingColor.getRed() & 0xFF) / 255F);
				float minG = gammaDecode(((int) drawingColor.getGreen() & 0xFF) / 255F);
				float minB = gammaDecode(((int) drawingColor.getBlue() & 0xFF) / 255F);
				float minA = gammaDecode(((int) drawingColor.getAlpha() & 0xFF) / 255F);

				float maxR = gammaDecode(((int) drawingColor2.getRed() & 0xFF) / 255F);
				float maxG = gammaDecode(((int) drawingColor2.getGreen() & 0xFF) / 255F);
				float maxB = gammaDecode(((int) drawingColor2.getBlue() & 0xFF) / 255F);
				float maxA = gammaDecode(((int) drawingColor2.getAlpha() & 0xFF) / 255F);

				colorStops.setCapacity(2 + (blendWeights.length * 2));
				// The middle key splits the range. With middle 0.5 and offset 0.1, the four new
				// keys are 0.05 and 0.95 with weight 0.033 toward the middle color, and 0.45 and
				// 0.55 with weight 0.967.
				float middle = (Float)colorStops.getKeyCollectionView().get_Item(1);
				for (int i = 0; i < blendWeights.length; i++)
				{
					colorStops.addItem(middle * stopOffsets[i], new ArrowStyleState(gammaEncode(minR + (maxR - minR) * blendWeights[i]), gammaEncode(minG + (maxG - minG) * blendWeights[i]), gammaEncode(minB + (maxB - minB) * blendWeights[i]), gammaEncode(minA + (maxA - minA) * blendWeights[i])).toColor().copy());
					colorStops.addItem(middle * (1 - stopOffsets[i]), new ArrowStyleState(gammaEncode(minR + (maxR - minR) * (1 - blendWeights[i])), gammaEncode(minG + (maxG - minG) * (1 - blendWeights[i])), gammaEncode(minB + (maxB - minB) * (1 - blendWeights[i])), gammaEncode(minA + (maxA - minA) * (1 - blendWeights[i]))).toColor().copy());
					colorStops.addItem(1 - (1 - middle) * stopOffsets[i], new ArrowStyleState(gammaEncode(minR + (maxR - minR) * blendWeights[i]), gammaEncode(minG + (maxG - minG) * blendWeights[i]), gammaEncode(minB + (maxB - minB) * blendWeights[i]), gammaEncode(minA + (maxA - minA) * blendWeights[i])).toColor().copy());
					colorStops.addItem(middle + (1 - middle) * stopOffsets[i], new ArrowStyleState(gammaEncode(minR + (maxR - minR) * (1 - blendWeights[i])), gammaEncode(minG + (maxG - minG) * (1 - blendWeights[i])), gammaEncode(minB + (maxB - minB) * (1 - blendWeights[i])), gammaEncode(minA + (maxA - minA) * (1 - blendWeights[i]))).toColor().copy());
				}
			}
		}

		return colorStops;
	}

	/**
	 * element must be a GradientFill or null; any other type makes the cast throw
	 * ClassCastException, and null gives false.
	 */
	@Override
	 boolean equalsBase(Element2 element)
	{
		return equalsGradient((GradientFill) element);
	}

	/**
	 * A null o still reaches the base setFrom inside applyFrom before the early return.
	 */
	@Override
	 void setFrom(Object o)
	{
		applyFrom((GradientFormat) o);
	}

	/**
	 * Same cast rule as equalsBase; a null element leaves this fill unchanged.
	 */
	@Override
	 void copyFromBase(Element2 element)
	{
		copyFrom((GradientFill) element);
	}

}
