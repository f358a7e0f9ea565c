package com.belvovio.watermark.internal.c.a.s.internal.binary;

/**
 * Gives access to a contained value by reference.
 */
public abstract class Boxed
{
	/**
	 * Every Boxed made here is a Box, and the accessors below cast this to Box, so any other
	 * subclass gets a ClassCastException.
	 */
	public static <T> Boxed wrap(T value)
	{
		return (Boxed) (new Box(value));
	}

	public abstract Boxed copy();

	/**
	 * Returns the boxed value.
	 */
	public <T> T getValue()
	{
		return (T) ((Box) this).getValue4();
	}

	/**
	 * Casts the contained value itself to Boxed, so this works only when the boxed value is
	 * another Boxed.
	 */
	public <T> Class<T> getValueType()
	{
		return ((Boxed) ((Box) this).getValue4()).getValueType();
	}

	/**
	 * Sets the boxed value.
	 *
	 * @param val new value to set.
	 */
	public <T> void setValue(T val)
	{
		((Box) this).setValue2(val);
	}

	/**
	 * Safely returns a value indicating whether a new value is compatible with the boxed value.
	 *
	 * @param val new value to check.
	 * @param <T> type of the value to check.
	 * @return true if a new value is compatible with the boxed value ; otherwise, false.
	 */
	public <T> boolean isCompatible(T val)
	{
		// For an array, compares its component type with getValueType; otherwise compares toString
		// texts. A null val throws.
		if (val.getClass().getComponentType() != null)
        {
            if ((Class) this.getValueType() == val.getClass().getComponentType())
            {
                return true;
            }
        }
        else
        {
            if (this.getValueType().toString().equals(val.toString()))
            {
                return true;
            }
        }

		return false;
	}

    public abstract Object unwrap();
}
