/*
 * Caches generated pattern brushes keyed by the source paint, and only for stream brushes (paint
 * type 2). A StreamKey is built once from the paint: its constructor folds bounds, data, alpha,
 * matrix and color space into one int, and equality compares that int alone. So two paints count
 * as the same entry exactly when their computed hashes match. add, containsKey and get all rebuild
 * a fresh key from the paint on every call, and nothing in the cache holds on to the paint itself.
 */
package com.belvovio.watermark.internal.pattern;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.NotSupportedException;
import com.belvovio.watermark.internal.c.a.s.internal.cryptography.Cipher;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Paint2;
import com.belvovio.watermark.internal.c.a.s.internal.graphics.PaintType;
import com.belvovio.watermark.internal.c.a.s.internal.graphics.StreamBrush;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.ByteHelper;
import com.belvovio.watermark.internal.system.EnumHelper;
import com.belvovio.watermark.internal.system.FloatExtensions;
import com.belvovio.watermark.internal.util.IntHelper2;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.util.StringHelper;

public class BrushCache
{
	/**
	 * Keyed by CacheKey, whose equals and hashCode come from StreamKey. The stored CacheEntry
	 * keeps the key and the brush together.
	 */
	private final GenericDictionary<CacheKey, CacheEntry> entries;

	/**
	 * Callers should check this before containsKey, add or get, because those throw for any type
	 * but 2 instead of returning false or null.
	 */
	public static boolean isCacheable(Paint2 paint)
	{
		switch (paint.getType())
		{
			case 2:
				return true;
			default:
				return false;
		}
	}

	/**
	 * Type 2 is the only key shape. Any other type raises NotSupportedException carrying the
	 * type's enum name.
	 */
	private static CacheKey createKey(Paint2 paint)
	{
		switch (paint.getType())
		{
			case 2:
				return new StreamKey((StreamBrush)paint);
			default:
				throw new NotSupportedException(StringHelper.format("{0} is not supported for caching.",
						EnumHelper.getName(PaintType.class, paint.getType())));
		}
	}

	public BrushCache()
	{	
		this.entries = new GenericDictionary<CacheKey, CacheEntry>();
	}

	public final void clear()
	{
		entries.clear();
	}

	public final boolean containsKey(Paint2 paint)
	{
		return entries.containsKey(createKey(paint));
	}

	public final void add(Paint2 paint, PatternBrush pattern)
	{
		// Repeats the type check so that add fails with the same message before any key work is
		// done.
		if (2 != paint.getType())
			throw new NotSupportedException(StringHelper.format("{0} is not supported for caching.",
					EnumHelper.getName(PaintType.class, paint.getType())));

		CacheKey key = createKey(paint);
		// Duplicate keys are refused instead of overwritten, so a caller that re-adds the same
		// stream brush gets an ArgumentException.
		if (entries.containsKey(key))
			throw new ArgumentException("An element with the same key already exists.");

		entries.addItem(key, new CacheEntry(key, pattern));
	}

	public final PatternBrush get(Paint2 paint)
	{
		CacheKey key = createKey(paint);
		// A one-slot array serves as the out parameter for tryGetValue. Its slot stays null on a
		// miss, which is why the brush is read only when the lookup succeeded.
		CacheEntry[] entryHolder = new CacheEntry[1];
		boolean b_tryGetValue = entries.tryGetValue(key, entryHolder);
		CacheEntry entry = entryHolder[0];
		return b_tryGetValue ? entry.getBrush() : null;
	}

	private static abstract class CacheKey
	{
		public CacheKey()
		{
		}

		@Override
		public boolean equals(Object obj)
		{
			// The cast result goes straight to matches, so what counts as equal is left entirely
			// to the subclass.
			return matches(TypeUtils.cast(obj, CacheKey.class));
		}

		protected abstract boolean matches(CacheKey other);
	}

	private static class StreamKey extends CacheKey
	{
		private StreamBrush stream;
		private int hash;

		public StreamKey(StreamBrush brush)
		{
			this.stream = brush;

			int boundsHash = brush.getBounds().hashCode();

			// All hashes here start at 137 and fold each part in as 13 * h ^ part. Since * binds
			// tighter than ^, this is (13 * h) ^ part, and int overflow just wraps.
			int dataHash = 137;

			// The data is hashed after passing through the cipher's transform, not as raw bytes.
			// The finally disposes the cipher even when transform throws.
			Cipher cipher = Cipher.create();
			try
			{
				byte[] data = cipher.transform(brush.getData());

				int a = 0;
				int count = data.length;
				while (a < count)
				{
					dataHash = 13 * dataHash ^ ByteHelper.getHashCode(data[a++]);
				}
			}
			finally
			{
				if (cipher != null) cipher.dispose();
			}
			int alphaHash = FloatExtensions.toIntBits(brush.getAlpha());
			int matrixHash = brush.getMatrix().hashCode();
			int colorSpaceHash = EnumHelper.hashOf(brush.getColorSpaceType());

			// Stays -1 when there are no color spaces, while an empty array yields 137. So a null
			// array and an empty one give different keys.
			int profileHash = -1;
			if (brush.getColorSpaces() != null)
			{
				profileHash = 137;
				int cIndex = 0;
				int cCount = brush.getColorSpaces().length;
				while (cIndex < cCount)
					profileHash = 13 * profileHash ^ (brush.getColorSpaces()[cIndex++].hashCode());
			}

			// Worked step: 13 * 137 = 1781. If boundsHash were 5, then 1781 ^ 5 clears bits 0 and
			// 2, giving 1776, which feeds the next multiply.
			this.hash = 137;
			this.hash = 13 * this.hash ^ boundsHash;
			this.hash = 13 * this.hash ^ dataHash;
			this.hash = 13 * this.hash ^ alphaHash;
			this.hash = 13 * this.hash ^ matrixHash;
			this.hash = 13 * this.hash ^ colorSpaceHash;
			this.hash = 13 * this.hash ^ profileHash;
		}

		@Override
		public int hashCode()
		{
			return hash;
		}

		@Override
		protected boolean matches(CacheKey key)
		{
			// A non-StreamKey or null argument casts to null and never matches.
			StreamKey sKey = TypeUtils.cast(key, StreamKey.class);
			if (ObjectHelper.referenceEquals(null, sKey)) return false;

			// Only the precomputed hashes are compared, so two brushes whose parts fold to the
			// same int are treated as one cache entry.
			return IntHelper2.areEqual(hash, sKey.hash);
		}
	}

	private static class CacheEntry
	{
		private CacheKey key;
		private PatternBrush brush;

		public CacheEntry(CacheKey key, PatternBrush brush)
		{
			this.key = key;
			this.brush = brush;
		}

		public final PatternBrush getBrush()
		{
			return this.brush;
		}

		public final CacheKey getKey()
		{
			return this.key;
		}

		@Override
		public int hashCode()
		{
			return key.hashCode();
		}

		@Override
		public boolean equals(Object obj)
		{
			// Compares equal both to another entry and to a bare CacheKey, in each case by
			// delegating to the stored key's equals.
			CacheKey key = TypeUtils.cast(obj, CacheKey.class);
			if (!ObjectHelper.referenceEquals(null, key)) return getKey().equals(key);

			CacheEntry entry = TypeUtils.cast(obj, CacheEntry.class);
			if (!ObjectHelper.referenceEquals(null, entry)) return getKey().equals(entry.getKey());

			return false;
		}
	}
}
