/*
 * Maps each code index from 0 to 127 to a lookup entry by splitting the range into six bands (0–9,
 * 10–19, 20–83, 84–119, 120–123, 124–127). Each band fixes group, width and count, and derives
 * value, extra and the two flags from the index. forIndex builds a fresh CodeEntry on every call,
 * and an entry can be copied or compared field by field.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.exceptions.IndexOutOfRangeException;
import com.belvovio.watermark.internal.system.ChartComponent;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

/// Code lookup table.
/// 
class CodeTable
{
	/// 
	/// Returns data for <paramref name="index"/> entry of code lookup table.
	/// 
	/// <param name = "index"><see cref="int"/> index of code.</param>
	/// <returns><see cref="CodeEntry"/> data for code.</returns>
	public static CodeEntry forIndex(int index)
	{
		if (index > 127 || index < 0)
		{
			throw new IndexOutOfRangeException("Index must be in range beetween zero and 127");
		}
		CodeEntry entry = new CodeEntry();
		// Only count and extra are set in this band: index 7 gives extra 256 * (7 / 2) = 768, and
		// second is false because 7 is odd.
		if (index < 10)
		{
			entry = new CodeEntry();
			entry.group = 2;
			entry.count = 8;
			entry.extra = TypeUtils.castToInt(256 * (index / 2), 9);
			entry.second = index % 2 == 0;
		}
		else if (index < 20)
		{
			entry = new CodeEntry();
			entry.group = 2;
			entry.width = 8;
			// Width and value take that role in this band: index 13 gives value (13 - 10) / 2 *
			// 256 = 256, and first is false.
			entry.value = TypeUtils.castToInt((index - 10) / 2 * 256, 9);
			entry.first = index % 2 == 0;
		}
		else if (index < 84)
		{
			// Integer division groups this band into runs of 16: index 50 gives (50 - 20) / 16 *
			// 16 + 1 = 17.
			int baseValue = TypeUtils.castToInt((index - 20) / 16 * 16 + 1, 9);
			entry = new CodeEntry();
			entry.group = 2;
			entry.width = 4;
			entry.count = 4;
			entry.value = baseValue;
			entry.extra = TypeUtils.castToInt((index - 20 - TypeUtils.castToInt(baseValue, 8) + 1) / 4 * 16 + 1, 9);
			entry.first = index % 2 == 0;
			// second flips every two indices within the band: index 22 gives (22 - 20) / 2 % 2 =
			// 1, so second is false while first is true.
			entry.second = (index - 20) / 2 % 2 == 0;
		}
		else if (index < 120)
		{
			// Runs of 12 indices step by 256: index 100 gives (100 - 84) / 12 * 256 + 1 = 257, and
			// second is true because 16 / 2 % 2 = 0.
			int baseValue = TypeUtils.castToInt((index - 84) / 12 * 256 + 1, 9);
			entry = new CodeEntry();
			entry.group = 3;
			entry.width = 8;
			entry.count = 8;
			entry.value = baseValue;
			entry.extra = TypeUtils.castToInt((index - 84 - (TypeUtils.castToInt(baseValue, 8) - 1) / 256 * 12) / 4 * 256 + 1, 9);
			entry.first = index % 2 == 0;
			entry.second = (index - 84) / 2 % 2 == 0;
		}
		else if (index < 124)
		{
			entry = new CodeEntry();
			entry.group = 4;
			entry.width = 12;
			entry.count = 12;
			entry.first = index % 2 == 0;
			entry.second = (index - 120) / 2 % 2 == 0;
		}
		else
		{
			entry = new CodeEntry();
			entry.group = 5;
			entry.width = 16;
			entry.count = 16;
			entry.first = index % 2 == 0;
			entry.second = (index - 124) / 2 % 2 == 0;
		}
		return entry;
	}

	/// Lookup table entry.
	/// 
	public static class CodeEntry extends ChartComponent
	{
		public byte group;
		public byte width;
		public byte count;
		public int value;
		public int extra;
		public boolean first;
		public boolean second;

		public void copyTo(CodeEntry target)
		{
			target.group = this.group;
			target.width = this.width;
			target.count = this.count;
			target.value = this.value;
			target.extra = this.extra;
			target.first = this.first;
			target.second = this.second;
		}

		public CodeEntry copy()
		{
			CodeEntry result = new CodeEntry();
			this.copyTo(result);
			return result;
		}

		@Override
		public Object clone()
		{
			return this.copy();
		}

		private boolean matches(CodeEntry other)
		{
			// Equality covers the same seven fields that copyTo transfers, so a copy compares
			// equal to its source.
			return other.group == this.group && other.width == this.width && other.count == this.count && other.value == this.value && other.extra == this.extra && other.first == this.first && other.second == this.second;
		}

		@Override
		public boolean equals(Object obj)
		{
			if (ObjectHelper.referenceEquals(null, obj))
			{
				return false;
			}
			if (ObjectHelper.referenceEquals(this, obj))
			{
				return true;
			}
			if (!(obj instanceof CodeEntry))
			{
				return false;
			}
			return matches((CodeEntry)obj);
		}

			@Override
			public Object Clone()
			{
				return copy();
			}
	}
}
