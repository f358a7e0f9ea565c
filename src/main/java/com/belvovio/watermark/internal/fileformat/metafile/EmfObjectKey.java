/*
 * Key made of two short numbers and a bitmap, for use in hashed lookups. Two keys are equal when
 * both numbers match and the bitmaps are the same object, both null, or equal by
 * BitmapData.equals.
 */
package com.belvovio.watermark.internal.fileformat.metafile;

final class EmfObjectKey
{
	short first;
	short second;
	BitmapData data;

	EmfObjectKey(short first, short second, BitmapData data)
	{
		this.first = first;
		this.second = second;
		this.data = data;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (obj == null || !(obj instanceof EmfObjectKey))
			return false;
		EmfObjectKey key = (EmfObjectKey)obj;
		if (first != key.first || second != key.second)
			return false;
		if (data != key.data)
		{
			if (data == null || key.data == null)
				return false;
			return data.equals(key.data);
		}
		return true;
	}

	@Override
	public int hashCode()
	{
		// Weights 13 and 1023 spread the two numbers; a null bitmap adds 0, in line with equals
		// treating two null bitmaps as equal.
		return (int)first * 13 + (int)second * 1023 + (data != null ? data.hashCode() : 0);
	}
}
