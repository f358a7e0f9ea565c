/*
 * Pairs an owner descriptor with a DateTime. equals compares the formatted strings, which include
 * both parts, while hashCode and compareTo use only the DateTime. For example, two instances with
 * different owners at the same time compare as 0 but are not equal.
 */
package com.aspose.email;

/**
 * Represents the information about the owner of the date and time.
 **/
public class OwnedTimestamp implements Comparable
{
	private ValueDescriptor owner;
	private com.belvovio.watermark.internal.system.DateTime dateTime = new com.belvovio.watermark.internal.system.DateTime();

	/**
	 * Gets the information about the owner of the date and time.
	 **/
	public ValueDescriptor getOwner()
	{
		return owner;
	}
	/**
	 * Sets the information about the owner of the date and time.
	 **/
	public void setOwner(ValueDescriptor value)
	{
		owner = value;
	}

    com.belvovio.watermark.internal.system.DateTime getDateTime()
	{
		return dateTime;
	}

	void copyDateTimeTo(com.belvovio.watermark.internal.system.DateTime result)
	{
		result.copyTo(dateTime);
	}

	@Override
	public String toString()
	{
		return com.belvovio.watermark.internal.system.Strings.format(com.aspose.email.StringDecoder.readString(new byte[]{}),
				new Object[]{getOwner(), com.belvovio.watermark.internal.util.TypeUtils.box(getDateTime())});
	}
	@Override
	public int hashCode()
	{
		int hash = getDateTime().hashCode();
		return hash;
	}

	@Override
	public boolean equals(Object obj)
	{
		// A non-null argument of another type throws TypeMismatchException instead of returning
		// false.
		if (obj == null)
			return false;
		if (!(com.belvovio.watermark.internal.util.TypeUtils.isInstanceOf(obj, OwnedTimestamp.class)))
		{
			throw new TypeMismatchException("Parameter is not compatible");
		}

		// Objects that are equal here have the same formatted text, so they also share the
		// DateTime that hashCode relies on.
		boolean result = com.belvovio.watermark.internal.system.Strings.areEqual(this.toString(), obj.toString());
		return result;
	}

	@Override
	public int compareTo(Object obj)
	{
		// A null argument orders below every instance.
		if (obj == null)
			return 1;
		if (!(com.belvovio.watermark.internal.util.TypeUtils.isInstanceOf(obj, OwnedTimestamp.class)))
		{
			throw new TypeMismatchException("Parameter is not compatible");
		}

		OwnedTimestamp otherValue = (OwnedTimestamp) obj;
		// Copies of both DateTimes are compared, and the owner plays no part in the ordering.
		int result = getDateTime().copy().compareTo(otherValue.getDateTime().copy());
		return result;
	}
}
