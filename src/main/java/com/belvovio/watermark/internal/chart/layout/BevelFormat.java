package com.belvovio.watermark.internal.chart.layout;

/**
 * Represents effect bevel container. Contains shared bevel format properties.
 */
public class BevelFormat extends IntKey implements IBevelFormat
{
	BevelFormat (int value)
	{
		super (value);
	}

	private int direction;

	/**
	 * Gets the bevel direction.
	 */
	public int getDirection ()
	{
		return this.direction;
	}

	/**
	 * Sets the bevel direction.
	 */
	public void setDirection (int value)
	{
		this.direction = value;
	}


	@Override
	boolean equalsKey (IKey obj) {
		// Any effect that is not a BevelFormat compares unequal.
		if (obj instanceof BevelFormat)
			return IsEqualTo((IBevelFormat)obj);
		else
			return false;
	}

	boolean IsEqualTo(IBevelFormat other)
	{
		if (other == null) return false;
		// Null gives false, and any other IBevelFormat implementation fails this cast. The key
		// value and direction must both match.
		BevelFormat another = (BevelFormat)other;
		return this.value == another.value &&
			this.direction == another.direction;
	}
}
