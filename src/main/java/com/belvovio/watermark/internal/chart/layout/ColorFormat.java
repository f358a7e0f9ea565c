/*
 * Holds one colour setting whose state lives in a lazily created ColorValue reached through
 * getLazy(). Public getters answer from that value when one exists and from ColorValue.DEFAULT
 * otherwise. Public setters first pass the default and the new value to trackChange, then write
 * into the inner value and call notifyChanged only if a value exists. Package-level mutators call
 * prepareWrite before touching getInner(). Edits to the inner value's transform collection come
 * back through colorChangeHandler to notifyChanged. Static helpers convert RGB floats to hue,
 * saturation and lightness.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;

public class ColorFormat extends VersionedElement implements IColorFormat
{
	final com.belvovio.watermark.internal.system.DelegateList<ColorChangeListener> listeners = new com.belvovio.watermark.internal.system.DelegateList<ColorChangeListener>()
	{
		
		
		{
			// Runs while the field initializers of ColorFormat run, before any constructor body.
			changeListener = new ListenerAdapter(this);
		}
		
	};
	ColorChangeListener changeListener;
	/**
	 * Registered by the non-public constructors on the inner value's transform collection, so a
	 * change there reaches notifyChanged on this format.
	 */
	private final ColorChangeCallback colorChangeHandler = new ColorChangeCallback()
	{		
		@Override
		public String getDelegateId() { return "Aspose.Slides.ColorFormat.OnColorFormatChanged()"; }		
		@Override
		public void notifyChanged()
		{
			ColorFormat.this.notifyChanged();
		}
		
		
	};
	private ColorSpecification lazyState;
	private ColorBinding lazyResult;
	private ColorBuffer pendingBuffer;
	
	
	/**
	 * Stores no inner value, so until a value is stored the getters answer from ColorValue.DEFAULT
	 * and the public setters only call trackChange.
	 */
	public ColorFormat(CellCollection owner)
	{
		super(owner);
	}

	ColorFormat(CellCollection owner, int colorType)
	{
		super(owner);
		// Initialization comes first, as in getPending, before pendingBuffer is handed to the new
		// ColorValue; the transform collection of that value then receives colorChangeHandler.
		getLazy().ensureInitialized();
		getLazy().setValue(new ColorValue(owner, colorType, pendingBuffer));
		((ColorTransformCollection)getInner().getOwner2()).changeNotifier.add(colorChangeHandler);
	}

	/**
	 * Same steps as the colour-type constructor, with parseAsHex passed on to ColorValue.
	 */
	ColorFormat(CellCollection owner, int colorType, boolean parseAsHex)
	{
		super(owner);
		getLazy().ensureInitialized();
		getLazy().setValue(new ColorValue(owner, colorType, pendingBuffer, parseAsHex));
		((ColorTransformCollection)getInner().getOwner2()).changeNotifier.add(colorChangeHandler);
	}

	/**
	 * Same steps again, but the inner value is built from a Color2.
	 */
	ColorFormat(CellCollection owner, Color2 c)
	{
		super(owner);
		getLazy().ensureInitialized();
		getLazy().setValue(new ColorValue(owner, c, pendingBuffer));
		((ColorTransformCollection)getInner().getOwner2()).changeNotifier.add(colorChangeHandler);
	}
	
	@Override
	void refresh()
	{
		// Each call replaces the buffer with a new one bound to this format; getTarget and
		// getPending hand out whichever buffer is current.
		pendingBuffer = new ColorBuffer(this);
	}
	
	@Override
	Object getTarget()
	{
		// Builds a new ColorValue on every call, from the parent and the current pendingBuffer.
		return new ColorValue(getParent(), pendingBuffer);
	}
	
	final ColorValue getInner()
	{
		// The stored value can be null, for example after mergeFrom copies an empty format, so
		// callers check hasValue or call prepareWrite first.
		return (ColorValue)getLazy().getValue();
	}
	
	
	@Override
	public final int getColorType()
	{
		if (getLazy().hasValue())
		{
			return getInner().getColorType();
		}
		else
		{
			return ColorValue.DEFAULT.getColorType();
		}
	}

	@Override
	public final void setColorType(int value)
	{
		// The change is tracked even when no inner value exists; in that case the write and the
		// notification are skipped.
		getLazy().trackChange(ColorValue.DEFAULT.getColorType(), value);
		if (getLazy().hasValue())
		{
			getInner().setColorType(value);
			notifyChanged();
		}
	}
	
	@Override
	public final java.awt.Color getColor()
	{
		return Color2.toAwtColor(getColorValue());
	}
	
	/**
	 * The colour with its transforms applied (see getColorValue), as the legend layout compares
	 * the colours of a series' points.
	 */
	final Color2 getResolvedColor()
	{
		return getColorValue();
	}

	public Color2 getColorValue()
	{
		if (getLazy().hasValue())
		{
			return getInner().toColorFormat();
		}
		else
		{
			return ColorValue.DEFAULT.toColorFormat();
		}
	}
	
	
	@Override
	public final void setColor(java.awt.Color value )
	{
		setColorValue(Color2.fromAwtColor(value));
	}
	/** Sets the colour given as ARGB (as setColorValue of that colour). */
	public void setColorValue(int argb)
	{
		setColorValue(Color2.fromArgb(argb));
	}

	public void setColorValue(Color2 value)
	{
		// The default and the new colour are both compared as ARGB ints.
		getLazy().trackChange(ColorValue.DEFAULT.toColorFormat().toArgb(), value.toArgb());
		if (getLazy().hasValue())
		{
			getInner().applyFormatColor(value);
			notifyChanged();
		}
	}
	
	
	@Override
	public final int getPresetColor()
	{
		if (getLazy().hasValue())
		{
			return getInner().getPresetColor();
		}
		else
		{
			return ColorValue.DEFAULT.getPresetColor();
		}
	}

	@Override
	public final void setPresetColor(int value)
	{
		getLazy().trackChange(ColorValue.DEFAULT.getPresetColor(), value);
		if (getLazy().hasValue())
		{
			getInner().setPresetColor(value);
			notifyChanged();
		}
	}
	
	@Override
	public final int getSystemColor()
	{
		if (getLazy().hasValue())
		{
			return getInner().getSystemColor();
		}
		else
		{
			return ColorValue.DEFAULT.getSystemColor();
		}
	}

	@Override
	public final void setSystemColor(int value)
	{
		getLazy().trackChange(ColorValue.DEFAULT.getSystemColor(), value);
		if (getLazy().hasValue())
		{
			getInner().setSystemColor(value);
			notifyChanged();
		}
	}
	
	
	@Override
	public final int getSchemeColor()
	{
		if (getLazy().hasValue())
		{
			return getInner().getSchemeColor();
		}
		else
		{
			return ColorValue.DEFAULT.getSchemeColor();
		}
	}

	@Override
	public final void setSchemeColor(int value)
	{
		getLazy().trackChange(ColorValue.DEFAULT.getSchemeColor(), value);
		if (getLazy().hasValue())
		{
			getInner().setSchemeColor(value);
			notifyChanged();
		}
	}
	
	
	@Override
	public final byte getR()
	{
		if (getLazy().hasValue())
		{
			return getInner().getR();
		}
		else
		{
			// The default's byte channel is read from its Color2 form, as ColorValue.DEFAULT
			// exposes no byte getter here.
			return ColorValue.DEFAULT.toColorFormat().redByte();
		}
	}
	
	@Override
	public final void setR(byte value)
	{
		getLazy().trackChange(ColorValue.DEFAULT.toColorFormat().redByte(), value);
		if (getLazy().hasValue())
		{
			getInner().setR(value);
			notifyChanged();
		}
	}

	
	@Override
	public final byte getG()
	{
		if (getLazy().hasValue())
		{
			return getInner().getG();
		}
		else
		{
			return ColorValue.DEFAULT.toColorFormat().greenByte();
		}
	}
	
	@Override
	public final void setG(byte value)
	{
		getLazy().trackChange(ColorValue.DEFAULT.toColorFormat().greenByte(), value);
		if (getLazy().hasValue())
		{
			getInner().setG(value);
			notifyChanged();
		}
	}


	@Override
	public final byte getB()
	{
		if (getLazy().hasValue())
		{
			return getInner().getB();
		}
		else
		{
			return ColorValue.DEFAULT.toColorFormat().blueByte();
		}
	}
	
	@Override
	public final void setB(byte value)
	{
		getLazy().trackChange(ColorValue.DEFAULT.toColorFormat().blueByte(), value);
		if (getLazy().hasValue())
		{
			getInner().setB(value);
			notifyChanged();
		}
	}
	
	
	@Override
	public final float getFloatR()
	{
		if (getLazy().hasValue())
		{
			return getInner().getFloatR();
		}
		else
		{
			return ColorValue.DEFAULT.getFloatR();
		}
	}
	
	@Override
	public final void setFloatR(float value)
	{
		getLazy().trackChange(ColorValue.DEFAULT.getFloatR(), value);
		if (getLazy().hasValue())
		{
			getInner().setFloatR(value);
			notifyChanged();
		}
	}
	
	@Override
	public final float getFloatG()
	{
		if (getLazy().hasValue())
		{
			return getInner().getFloatG();
		}
		else
		{
			return ColorValue.DEFAULT.getFloatG();
		}
	}
	
	@Override
	public final void setFloatG(float value)
	{
		getLazy().trackChange(ColorValue.DEFAULT.getFloatG(), value);
		if (getLazy().hasValue())
		{
			getInner().setFloatG(value);
			notifyChanged();
		}
	}
	
	@Override
	public final float getFloatB()
	{
		if (getLazy().hasValue())
		{
			return getInner().getFloatB();
		}
		else
		{
			return ColorValue.DEFAULT.getFloatB();
		}
	}
	
	@Override
	public final void setFloatB(float value)
	{
		getLazy().trackChange(ColorValue.DEFAULT.getFloatB(), value);
		if (getLazy().hasValue())
		{
			getInner().setFloatB(value);
			notifyChanged();
		}
	}

	
	/**
	 * Hue, saturation and luminance are read-only here; they come from the inner value or the
	 * default.
	 */
	@Override
	public final float getHue()
	{
		if (getLazy().hasValue())
		{
			return getInner().getHue();
		}
		else
		{
			return ColorValue.DEFAULT.getHue();
		}
	}
	
	@Override
	public final float getSaturation()
	{
		if (getLazy().hasValue())
		{
			return getInner().getSaturation();
		}
		else
		{
			return ColorValue.DEFAULT.getSaturation();
		}
	}
	
	@Override
	public final float getLuminance()
	{
		if (getLazy().hasValue())
		{
			return getInner().getLuminance();
		}
		else
		{
			return ColorValue.DEFAULT.getLuminance();
		}
	}
	
	@Override
	public final ColorList getOwner2()
	{
		// Unlike the getters above, calls prepareWrite first and so never falls back to DEFAULT.
		getLazy().prepareWrite();
		return getInner().getOwner2();
	}

	@Override
	public final ColorList getColorTransforms()
	{
		return getOwner2();
	}

	/**
	 * The colour's transforms (a:tint, a:shade, a:alpha ...), as the table style presets add them.
	 */
	/**
	 * The colour's transforms, as the layout and master builders read them.
	 */
	public final ColorList getTransforms()
	{
		return getOwner2();
	}

	/**
	 * getColorTransforms, getTransforms, getColorModifiers, getModifiers and getGradientStops each
	 * return this same list from getOwner2.
	 */
	final ColorList getColorModifiers()
	{
		return getOwner2();
	}

	final ColorList getModifiers()
	{
		return getOwner2();
	}

	final ColorList getGradientStops()
	{
		return getOwner2();
	}
	
	
	@Override
	public final String toString(int code)
	{
		if (getLazy().hasValue())
		{
			return getInner().toString(code);
		}
		else
		{
			return ColorValue.DEFAULT.toString(code);
		}
	}
	
	@Override
	public final void copyFrom(IColorFormat other)
	{
		mergeFrom(other);
	}

	
	
	@Override
	public boolean equals(Object obj)
	{
		// Any object that is not a ColorFormat is unequal; two formats that both hold no value are
		// equal.
		ColorFormat other = TypeUtils.tryCast(obj, ColorFormat.class);
		if (other == null)
		{
			return false;
		}
		if (getLazy().hasValue())
		{
			return getInner().equals(other.getInner());
		}
		if (other.getLazy().hasValue())
		{
			return other.getInner().equals(getInner());
		}
		return true;
	}

	@Override
	public int hashCode()
	{
		// Every instance returns the same value, so formats that compare equal always hash alike.
		return 23455;
	}


	final ColorBuffer getPending()
	{
		getLazy().ensureInitialized();
		return pendingBuffer;
	}
	
	final void assign(IColorFormat owner)
	{
		// mergeFrom already notifies; after rebinding the colour source to this format's owner,
		// listeners are notified a second time.
		mergeFrom(owner);
		if (getLazy().hasValue())
		{
			getInner().setColorSource((CellCollection) getOwner());
			notifyChanged();
		}
	}

	public final void mergeFrom(IColorFormat other)
	{
		// The argument must be a VersionedElement, or this cast throws; when neither side holds a
		// value nothing changes and nobody is notified.
		if (!getLazy().hasValue() && !((VersionedElement)other).getLazy().hasValue())
		{
			return;
		}
		getLazy().prepareWrite();
		ColorFormat otherFormat = TypeUtils.tryCast(other, ColorFormat.class);
		if (otherFormat != null)
		{
			if (otherFormat.getLazy().hasValue())
			{
				getInner().assignFrom(otherFormat.getInner());
			}
			else
			{
				// Copying an empty format empties this one too.
				getLazy().setValue(null);
			}
		}
		else if (TypeUtils.isInstance(other, ColorValue.class))
		{
			getInner().assignFrom(other);
		}
		// Reached on every path past the guard, including when the argument is neither a
		// ColorFormat nor a ColorValue.
		notifyChanged();
	}
	final void intersectWith(IColorFormat other)
	{
		// Same cases as mergeFrom, but copies with copyFields and sends no notification.
		if (!getLazy().hasValue() && !((VersionedElement)other).getLazy().hasValue())
		{
			return;
		}
		getLazy().prepareWrite();
		ColorFormat otherFormat = TypeUtils.tryCast(other, ColorFormat.class);
		if (otherFormat != null)
		{
			if (otherFormat.getLazy().hasValue())
			{
				getInner().copyFields(otherFormat.getInner());
			}
			else
			{
				getLazy().setValue(null);
			}
		}
		else if (TypeUtils.isInstance(other, ColorValue.class))
		{
			getInner().copyFields(other);
		}
	}
	final void setArgb(Color2 c)
	{
		getLazy().prepareWrite();
		getInner().assignFormatColor(c);
		notifyChanged();
	}
	final void flush()
	{
		// An empty format stays empty instead of being created only to be reset.
		if (!getLazy().hasValue())
		{
			return;
		}
		getLazy().prepareWrite();
		getInner().reset();
		notifyChanged();
	}
	/**
	 * These four methods resolve the colour through the inner value's caches; each calls
	 * prepareWrite first, so it materializes the value but sends no notification.
	 */
	final ArrowStyleState getCurrent()
	{
		getLazy().prepareWrite();
		return getInner().getComputedColorCached();
	}
	final ArrowStyleState getSpanFor(ColorContext fillFormat)
	{
		getLazy().prepareWrite();
		return getInner().resolveColorCached(fillFormat);
	}
	final ArrowStyleState setSpanFor(ColorContext fillFormat, ArrowStyleState frcolor)
	{
		getLazy().prepareWrite();
		return getInner().resolveColorCachedWith(fillFormat, frcolor);
	}
	final Color2 getColorFor(ColorContext fillFormat, ArrowStyleState frcolor)
	{
		getLazy().prepareWrite();
		return getInner().resolveFormatColor(fillFormat, frcolor);
	}
	/**
	 * setRawIndex and setChannel write directly into the inner value, bypassing trackChange.
	 */
	final void setRawIndex(int colorIndex)
	{
		getLazy().prepareWrite();
		getInner().setRawColorType(colorIndex);
		notifyChanged();
	}
	final void setChannel(int key, Color2 value)
	{
		getLazy().prepareWrite();
		getInner().setSystemColorEntry(key, value);
		notifyChanged();
	}
	/**
	 * setScale, setBrightness and setLightness write the raw red, green and blue channels of the
	 * inner value, in that order.
	 */
	final void setScale(float value)
	{
		getLazy().prepareWrite();
		getInner().setRawRed(value);
		notifyChanged();
	}
	final void setBrightness(float value)
	{
		getLazy().prepareWrite();
		getInner().setRawGreen(value);
		notifyChanged();
	}
	final void setLightness(float value)
	{
		getLazy().prepareWrite();
		getInner().setRawBlue(value);
		notifyChanged();
	}
	
	final void notifyChanged()
	{
		// Changes made while changeListener is null are not reported.
		if (changeListener != null)
		{
			changeListener.notifyChanged();
		}
	}
	
	// Resolves the binding once; the resolver fills both values through one-element arrays.
	final ColorBinding getLazyCache()
	{
		// A resolver that leaves the result null is run again on the next call.
		if (lazyResult == null)
		{
			ColorSpecification[] state = new ColorSpecification[] { lazyState };
			ColorBinding[] result = new ColorBinding[] { lazyResult };;
			ColorSourceResolver.resolve(getOwner(), state, result);
			lazyState = state[0];
			lazyResult = result[0];
		}
		return lazyResult;
	}
	
	/**
	 * Standard RGB-to-hue in degrees; for r=1, g=0.5, b=0: max=r, min=0, g>=b, so the hue is
	 * 60*0.5/1 = 30.
	 */
	static float computeHue(float r, float g, float b)
	{
		float max = r;
		float min = r;
		
		if (g < min)
		{
			min = g;
		}
		if (g > max)
		{
			max = g;
		}
		
		if (b < min)
		{
			min = b;
		}
		if (b > max)
		{
			max = b;
		}
		
		// Greys (all channels equal) get hue 0, which also avoids dividing by max - min = 0.
		if (min == max)
		{
			return 0;
		}
	
		// Ties go to red first, then green; adding 360 when g<b keeps a red-dominant hue
		// non-negative.
		if (max == r)
		{
			if (g < b)
			{
				return (360 + 60 * (g - b) / (max - min));
			}
			else
			{
				return (60 * (g - b) / (max - min));
			}
		}
		else if (max == g)
		{
			return (120 + 60 * (b - r) / (max - min));
		}
		else
		{
			return (240 + 60 * (r - g) / (max - min));
		}
	}
	
	/**
	 * For r=0.8, g=0.6, b=0.4: s = 1.2 > 1, so the result is 0.4 / (2 - 1.2) = 0.5.
	 */
	static float computeSaturation(float r, float g, float b)
	{
		float max = r;
		float min = r;
		
		if (g < min)
		{
			min = g;
		}
		if (g > max)
		{
			max = g;
		}
		
		if (b < min)
		{
			min = b;
		}
		if (b > max)
		{
			max = b;
		}
		
		if (min == max)
		{
			return 0;
		}
	
		// s is twice the lightness; at or below 1 the spread is divided by s, above 1 by 2 - s.
		float s = (min + max);
		if (max == min || s == 0.0F)
		{
			return 0;
		}
		else
		{
			if (s > 1)
			{
				return (max - min) / (2 - s);
			}
			else
			{
				return (max - min) / s;
			}
		}
	}
	
	static float computeLightness(float r, float g, float b)
	{
		float max = r;
		float min = r;
		
		if (g < min)
		{
			min = g;
		}
		if (g > max)
		{
			max = g;
		}
		
		if (b < min)
		{
			min = b;
		}
		if (b > max)
		{
			max = b;
		}
		

		// The midpoint of the extremes, not clamped; for 0.8 and 0.4 it gives 0.6.
		return (min + max) / 2;
	}

	
	static ArrowStyleState ofRgb(float r, float g, float b)
	{
		return ArrowStyleState.ofRgb(r, g, b);
	}

	// Despite the name, takes hue (degrees), saturation and lightness, as its callers pass them.
	static ArrowStyleState fromRgb(float h, float s, float l)
	{
		// A zeroed state is created and setHsl is applied to it.
		ArrowStyleState state = new ArrowStyleState(0.0f, 0.0f, 0.0f);
		state.setHsl(h, s, l);
		return state;
	}
	
	// Converts RGB to hue (degrees), saturation and lightness, returned through the one-element arrays.
	static void convertToHsl(float r, float g, float b, float[] h, float[] s, float[] l)
	{
		float max = r;
		float min = r;
		
		if (g < min)
		{
			min = g;
		}
		if (g > max)
		{
			max = g;
		}
		
		if (b < min)
		{
			min = b;
		}
		if (b > max)
		{
			max = b;
		}
	
		if (min == max)
		{
			h[0] = 0;
		}
		else if (max == r)
		{
			if (g < b)
			{
				h[0] = 60 * (g - b) / (max - min) + 360;
			}
			else
			{
				h[0] = 60 * (g - b) / (max - min);
			}
		}
		else if (max == g)
		{
			h[0] = 60 * (b - r) / (max - min) + 120;
		}
		else
		{
			h[0] = 60 * (r - g) / (max - min) + 240;
		}

		// Folds the hue into [0, 360); since % keeps the sign, a negative remainder is then lifted
		// by 360.
		h[0] %= 360.0f;
	
		if (h[0] < 0)
		{
			h[0] += 360;
		}
	
		// Unlike computeLightness, the lightness here is clamped to [0, 1].
		l[0] = ArrowStyleState.clamp((min + max) / 2, 0.0f, 1.0f);
	
		// For r=0.8, g=0.6, b=0.4: l=0.6 > 0.5, so s = 0.4 / 0.4 / 2 = 0.5, matching
		// computeSaturation; l = 0 skips the division.
		if (max != min && l[0] != 0)
		{
			if (l[0] > 0.5f)
			{
				s[0] = (max - min) / (1 - l[0]) / 2;
			}
			else
			{
				s[0] = (max - min) / l[0] / 2;
			}
		}
		else
		{
			s[0] = 0;
		}
	}
}
