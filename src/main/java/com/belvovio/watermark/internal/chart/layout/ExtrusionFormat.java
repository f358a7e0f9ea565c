package com.belvovio.watermark.internal.chart.layout;

/**
 * Represents effect extrusion container. Contains shared extrusion format properties.
 */
public class ExtrusionFormat extends IntKey implements IExtrusionFormat
{
	ExtrusionFormat (int value)
	{
		super (value);
	}

	private int direction;

	/**
	 * Gets extrusion direction.
	 */
	public int getDirection ()
	{
		return this.direction;
	}

	/**
	 * Sets extrusion direction.
	 */
	public void setDirection (int value)
	{
		this.direction = value;
	}


	private boolean throughBlack;

	/**
	 * Gets the flag for extruded shape is black.
	 */
	public boolean getThroughBlack ()
	{
		return this.throughBlack;
	}

	/**
	 * Sets the flag for extruded shape is black.
	 */
	public void setThroughBlack (boolean value)
	{
		this.throughBlack = value;
	}


	@Override
	boolean equalsKey (IKey obj) {
		// Only another ExtrusionFormat can match; any other effect type compares unequal.
		if (obj instanceof ExtrusionFormat)
			return IsEqualTo((IExtrusionFormat)obj);
		else
			return false;
	}

	boolean IsEqualTo(IExtrusionFormat other)
	{
		if (other == null) return false;
		// A non-null argument must be an ExtrusionFormat or this cast throws. The key value,
		// direction and throughBlack must all match.
		ExtrusionFormat another = (ExtrusionFormat)other;
		return this.value == another.value &&
			this.direction == another.direction &&
			this.throughBlack == another.throughBlack;
	}
}
