/*
 * A list of DateTime values that stores the result of copy() for each element it takes in, can be
 * sorted in place, and is compared with another list without regard to order. The copy
 * constructor, setDateTimeAt and addDateTimes all add copies, and addDateTimes also converts
 * java.util.Date entries with fromJavaDate. equals hands over to equalsUnordered, and hashCode is
 * a constant 0, so lists that compare equal in any order also hash alike.
 */
package com.aspose.email;

import java.util.Date;

public class DateTimeList extends com.belvovio.watermark.internal.sorted.Collections.Generic.ObjectCollection<com.belvovio.watermark.internal.system.DateTime>
{
	DateTimeList()
	{
	}

	DateTimeList(DateTimeList source)
	{
		for (com.belvovio.watermark.internal.system.DateTime value : source)
		{
			this.getItems().addItem(value.copy());
		}
	}

	com.belvovio.watermark.internal.system.DateTime getDateTimeAt(int index)
	{
		return super.get_Item(index);
	}
	void setDateTimeAt(int index, com.belvovio.watermark.internal.system.DateTime value)
	{
		super.set_Item(index, value.copy());
	}

	/**
	 * Any entry that is not a java.util.Date is cast to DateTime, so an entry of another type
	 * fails with ClassCastException.
	 */
	public void addDateTimes(com.belvovio.watermark.internal.sorted.Collections.Generic.ObjectCollection items)
	{
		for (Object item : items)
		{
			if (item instanceof Date)
			{
				getItems().addItem(com.belvovio.watermark.internal.system.DateTime.fromJavaDate((Date) item));
			}
			else
			{
				getItems().addItem(((com.belvovio.watermark.internal.system.DateTime) item).copy());
			}
		}
	}

	public void sort()
	{
		getItems().sort(null);
	}

	/**
	 * Equal lists must hold the same multiset of values. For example, [a, a, b] against [a, b, b]:
	 * the first a removes the a from the working copy, then the second a finds no match, so the
	 * result is false.
	 */
	public boolean equalsUnordered(DateTimeList other)
	{
		if (com.belvovio.watermark.internal.dotnet.ms.system.ObjectHelper.referenceEquals(null, other))
		{
			return false;
		}
		if (com.belvovio.watermark.internal.dotnet.ms.system.ObjectHelper.referenceEquals(this, other))
		{
			return true;
		}
		if (size() != other.size())
		{
			return false;
		}
		// The matching works on a copy, so removing matched entries leaves other unchanged.
		DateTimeList o = new DateTimeList(other);
		for (int i = 0; i < size(); i++)
		{
			boolean found = false;
			for (int j = 0; j < o.size(); j++)
			{
				if (getDateTimeAt(i).equals(o.getDateTimeAt(j).copy()))
				{
					found = true;
					o.removeAt(j);
					break;
				}
			}
			if (!found)
			{
				return false;
			}
		}
		return true;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (com.belvovio.watermark.internal.dotnet.ms.system.ObjectHelper.referenceEquals(null, obj))
		{
			return false;
		}
		if (com.belvovio.watermark.internal.dotnet.ms.system.ObjectHelper.referenceEquals(this, obj))
		{
			return true;
		}
		// The runtime class must match exactly, so an instance of a subclass never compares equal
		// here.
		if (obj.getClass() != com.belvovio.watermark.internal.util.TypeUtils.typeOf(DateTimeList.class))
		{
			return false;
		}
		return equalsUnordered((DateTimeList)obj);
	}
	@Override
	public int hashCode()
	{
            return 0; // valid hashcode of the object is not defined
	}
}
