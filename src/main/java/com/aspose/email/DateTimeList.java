package com.aspose.email;

import java.util.Date;

public class DateTimeList extends com.belvovio.watermark.internal.sorted.Collections.Generic.ObjectCollection<com.belvovio.watermark.internal.c.a.e.s.f>
{
	DateTimeList()
	{
	}

	DateTimeList(DateTimeList source)
	{
		for (com.belvovio.watermark.internal.c.a.e.s.f value : source)
		{
			this.aWC().addItem(value.aVM());
		}
	}

	com.belvovio.watermark.internal.c.a.e.s.f getDateTimeAt(int index)
	{
		return super.get_Item(index);
	}
	void setDateTimeAt(int index, com.belvovio.watermark.internal.c.a.e.s.f value)
	{
		super.set_Item(index, value.aVM());
	}

	public void addDateTimes(com.belvovio.watermark.internal.sorted.Collections.Generic.ObjectCollection items)
	{
		for (Object item : items)
		{
			if (item instanceof Date)
			{
				aWC().addItem(com.belvovio.watermark.internal.c.a.e.s.f.d((Date) item));
			}
			else
			{
				aWC().addItem(((com.belvovio.watermark.internal.c.a.e.s.f) item).aVM());
			}
		}
	}

	public void sort()
	{
		com.belvovio.watermark.internal.lookup.Collections.ArrayList.b(aWE()).sort();
	}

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
		DateTimeList o = new DateTimeList(other);
		for (int i = 0; i < size(); i++)
		{
			boolean found = false;
			for (int j = 0; j < o.size(); j++)
			{
				if (getDateTimeAt(i).equals(o.getDateTimeAt(j).aVM()))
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
		if (com.belvovio.watermark.internal.c.a.e.i.b.c.aC(obj) != com.belvovio.watermark.internal.util.TypeUtils.typeOf(DateTimeList.class))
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
