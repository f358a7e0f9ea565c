package com.belvovio.watermark.internal.core.engine.imaging.toolkit.values;

/**
 * A single CSS number with its unit (DOM Level 2 Style, CSSPrimitiveValue; unit type 1 is
 * CSS_NUMBER, a plain number).
 */
public class CssPrimitiveValue extends CssValue
{
	private final short unitType;
	private final float value;

	public CssPrimitiveValue(short unitType, float value)
	{
		this.unitType = unitType;
		this.value = value;
	}

	public short getPrimitiveType()
	{
		return unitType;
	}

	/**
	 * The value in the unit asked for; only the value's own unit is given here, as a number.
	 */
	public float getFloatValue(short unitType)
	{
		return value;
	}

	@Override
	public String getDisplayText()
	{
		return value == (long) value ? Long.toString((long) value) : Float.toString(value);
	}
}
