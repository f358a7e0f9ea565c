/*
 * Keeps a slide's width and height in EMU and reports them in points at 12700 EMU per point.
 * Callers can set the size from a preset type, from a point size or by orientation. Both
 * dimensions are -1 while no size is set, and getSizeF turns that into a NaN size. setSize and
 * setOrientation first record the old point size, then change the EMU values, and then pass the
 * old size to applyScale. applyScale compares it with the new size and asks the owning
 * Presentation to transform or offset its content; setType changes the size without scaling.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.drawing.FloatSize;
import com.belvovio.watermark.internal.system.FloatExtensions;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;

import java.awt.geom.Dimension2D;

public class SlideSize implements CellCollection, ISlideSize
{
	long width = -1;
	long height = -1;
	
	@Override
	public final Dimension2D getSize()
	{
		Dimension2D dim = FloatSize.toDimension2D(getSizeF());
		return dim;
	}
	
	FloatSize getSizeF()
	{
		if (width < 0)
			return new FloatSize(Float.NaN, Float.NaN);
		// Example: 9144000 by 6858000 EMU gives 720 by 540 pt; only width is tested for the unset
		// -1 state.
		return new FloatSize((float)(this.width / 12700d), (float)(this.height / 12700d)); //EMU to pt
	}

	int type = 6; //Custom
	@Override
	public final int getType()
	{
		return type;
	}
	
	@Override
	@Deprecated
	public final void setType(int value)
	{
		type = value;
		if (type != 6)
		{
			// Each preset is a pair at 2 * type, so type 0 reads entries 0 and 1; with 32 entries
			// only types 0 to 15 fit, and any other value throws ArrayIndexOutOfBoundsException
			// after type has already been stored.
			int index = (int)(2 * type);
			if (this.width >= this.height)
			{
				this.width = presetSizes[index];
				this.height = presetSizes[index + 1];
			}
			else
			{
				this.width = presetSizes[index + 1];
				this.height = presetSizes[index];
			}
		}
	}
	
	@Override
	public final int getOrientation()
	{
		return (this.width >= this.height) ? 0 : 1;
	}
	
	@Override
	public final void setOrientation(int value)
	{
		// The XOR is true only when the current portrait state differs from the request: 9144000
		// by 6858000 with value 1 gives false ^ true, so the sides swap, while a matching request
		// does nothing.
		if ((this.width < this.height) ^ (value == 1))
		{
			FloatSize oldSize = getSizeF().copy();
			long wh = this.width;
			this.width = this.height;
			this.height = wh;
			applyScale(oldSize.copy(), 1);
		}
	}
	
	@Override
	public final void setSize(float width, float height, int scaleType)
	{
		// NaN fails both comparisons, so a NaN dimension passes this check and resets the size to
		// unset below.
		if (width < 1 || height < 1)
		{
			throw new PresentationStateException("Slide size dimensions should be positive.");
		}
		FloatSize oldSize = getSizeF().copy();
		if (FloatExtensions.isNaN(width) || FloatExtensions.isNaN(height))
		{
			this.height = this.width = -1;
		}
		else
		{
			type = 6; //Custom
			this.width = TypeUtils.toLong(MathUtils.roundToEven(width * 12700.0), 14); //pt to EMU
			this.height = TypeUtils.toLong(MathUtils.roundToEven(height * 12700.0), 14); //pt to EMU
		}
		applyScale(oldSize.copy(), scaleType);
	}

	
	private Presentation owner;
	@Override
	public final CellCollection getOwner()
	{
		return owner;
	}
	
	SlideSize(Presentation owner)
	{
		this.owner = owner;
	}
	
	private static float computeScale(float scaleX, float scaleY, int scaleType)
	{
		if (scaleType == 2)
		{
			// Example for scale type 2: scaleX 2 and scaleY 1.5 give 1.5, scaleX 2 and scaleY 0.5
			// give 2, and with neither above 1 the result is 1.
			if (scaleX > 1 && scaleY > 1) //Scale Up
				return MathUtils.minFloat(scaleX, scaleY);
			if (scaleX > 1 || scaleY > 1)
				return MathUtils.maxFloat(scaleX, scaleY);
		}
		else if (scaleType == 1)
		{
			if (scaleX < 1 || scaleY < 1) //Scale Down
				return MathUtils.minFloat(scaleX, scaleY);
		}
		return 1;
	}
	
	private void applyScale(FloatSize oldSize, int scaleType)
	{
		if (this.owner == null)
			return;
		if (scaleType == 0)
			return;
		// An unset old size is NaN, which fails these tests, so setting the first size never
		// scales content.
		if (oldSize.getWidth() > 0 && oldSize.getHeight() > 0)
		{
			FloatSize currentSize = getSizeF().copy();
			float scaleX = currentSize.getWidth() / oldSize.getWidth();
			float scaleY = currentSize.getHeight() / oldSize.getHeight();
			if ((scaleX == 1 && scaleY == 1) || (scaleX == 0 || scaleY == 0))
				return;
			float scale = computeScale(scaleX, scaleY, scaleType);
			if (scaleType == 2)
			{
				if (scale > 1)
				{
					owner.applyTransform(scaleX, scaleY, scale);
				}
				else
				{
					owner.applyOffset(scaleX, scaleY);
				}
			}
			else if (scaleType == 1)
			{
				if (scale < 1)
				{
					owner.applyTransform(scaleX, scaleY, scale);
				}
				else
				{
					owner.applyOffset(scaleX, scaleY);
				}
			}
		}
	}
	
	/**
	 * Preset slide sizes in EMU as width/height pairs, indexed by 2 * type.
	 **/
	static final long[] presetSizes = new long[]
	{
		9144000,
		6858000,
		9144000,
		6858000,
		9906000,
		6858000,
		10287000,
		6858000,
		9144000,
		6858000,
		7315200,
		914400,
		0,
		0,
		12179300,
		9134475,
		12801600,
		9601200,
		10826750,
		8120063,
		7169150,
		5376863,
		10972800,
		8229600,
		7315200,
		5486400,
		4572000,
		2971800,
		9144000,
		5143500,
		9144000,
		5715000,
	};
}
