/*
 * A fixed-length array of bits packed 32 to an int, low bit first, with a .NET-style API. Bit i
 * lives in bits[i >> 5] at position i & 31. Instances can be built from another BitArray,
 * booleans, bytes or a length. get and set check the index against length, and set bumps version,
 * which the iterator compares so that any set during iteration makes the next hasNext throw.
 * copyTo writes the bits out as booleans, bytes or raw words.
 */
package com.belvovio.watermark.internal.lookup.Collections;

import com.belvovio.watermark.internal.sorted.Collections.Generic.Collection2;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.exceptions.NotImplementedException;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.c.a.s.internal.support.DeepCloneable;

import java.util.Iterator;

public final class BitArray implements SyncCollection, DeepCloneable
{
	/**
	 * The packed words; only the low length bits count, and any higher bits in the last word are
	 * never read by get.
	 */
	private int[] bits;
	private int length;

	/**
	 * Incremented by each set; iterators record it at creation to detect changes.
	 */
	private int version = 0;

	public BitArray(BitArray bits)
	{
		if (bits == null)
		{
			throw new ArgumentNullException("bits");
		}

		this.length = bits.length;
		// Rounds up to whole words: length 40 gives (40 + 31) / 32 = 2 ints.
		this.bits = new int[(length + 31) / 32];

	    // A single word is copied directly; otherwise exactly this.bits.length words are copied,
	    // which is 0 for an empty source.
	    if (this.bits.length == 1)
	    {
		    this.bits[0] = bits.bits[0];
        }
		else
		{
			ArrayUtil.copy(ArrayUtil.wrap(bits.bits), 0, ArrayUtil.wrap(this.bits), 0, this.bits.length);
        }
    }

	/** One bit for each value, in order. */
	public BitArray(boolean[] values)
	{
		if (values == null)
		{
			throw new ArgumentNullException("values");
		}

		this.length = values.length;
		this.bits = new int[(values.length + 31) / 32];
		for (int i = 0; i < values.length; i++)
		{
			if (values[i])
			{
				// For example, i = 37 sets bit 37 & 31 = 5 of word 37 >> 5 = 1.
				this.bits[i >> 5] |= 1 << (i & 31);
			}
		}
	}

	/** The bits of the bytes, low bit first: bit i is bit (i % 8) of bytes[i / 8]. */
	public BitArray(byte[] bytes)
	{
		if (bytes == null)
		{
			throw new ArgumentNullException("bytes");
		}

		this.length = bytes.length * 8;
		// Four bytes fill one word: 5 bytes give 40 bits in (5 + 3) / 4 = 2 ints.
		this.bits = new int[(bytes.length + 3) / 4];
		for (int i = 0; i < bytes.length; i++)
		{
			// Masking with 0xFF stops sign extension; byte 0x80 would otherwise set every higher
			// bit of the word. Byte i lands in word i / 4 at shift (i % 4) * 8.
			this.bits[i / 4] |= (bytes[i] & 0xFF) << (i % 4 * 8);
		}
	}

  	public BitArray(int length)
	{
		// Negative lengths are rejected; zero gives an empty word array.
		if (length < 0)
		{
			throw new ArgumentOutOfRangeException("length");
		}

		this.length = length;
		bits = new int[(this.length + 31) / 32];
	}


	public BitArray(int length, boolean defaultValue)
	{
		this(length);

		if (defaultValue)
		{
			for (int i = 0; i < bits.length; i++)
			{
				// Setting whole words to -1 also sets the unused bits past length in the last
				// word; get never reads them because of its range check.
				bits[i] = -1;
			}
		}
	}


	/**
	 * Takes a byte index, not a word index. For example, byte 5 is in word 1 at shift 8; the value
	 * is masked, shifted down and masked again so a sign-extended top byte stays 0..255.
	 */
	private byte getByte(int muliple4)
	{
		int idx = muliple4 / 4;
		int pos = muliple4 % 4 * 8;

		return (byte)((bits[idx] & (0xFF << pos)) >> pos & 0xFF);
	}


	public int size()
	{
		return length;
	}


 public boolean get_Item( int index)
   {
       return get( index);
   }

    
    public void set_Item(int index, boolean value)
    {
        set( index, value);
    }

    public Object getSyncRoot()
    {
        return this;
    }

    public Object deepClone() {
        // The copy constructor allocates a new word array, so the clone and the original change
        // independently.
        return new BitArray(this);
    }
    
	/** As copyTo(ArrayUtil, int), for an array held by the other .NET Array wrapper. */
	public void copyTo(com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray array, int index)
	{
		if (array == null)
		{
			throw new ArgumentNullException("array");
		}
		// The SystemArray is unwrapped and rewrapped as an ArrayUtil, so both overloads share one
		// implementation.
		copyTo(ArrayUtil.wrap(com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.unwrap(array)), index);
	}

	@Override
	public void copyTo(ArrayUtil array, int index)
	{
		if (array == null)
		{
			throw new ArgumentNullException("array");
		}
		if (index < 0)
		{
			throw new ArgumentOutOfRangeException("index");
		}
		if (array.getRank() != 1)
		{
			throw new ArgumentException("array", "Array rank must be 1");
		}
		// An index at or past the end is only rejected when there are bits to copy, so an empty
		// BitArray may target index == array length.
		if (index >= array.getLength() && length > 0)
		{
			throw new ArgumentException("index", "index is greater than array.Length");
		}

		Object a = ArrayUtil.unwrap(array);
		
		// The element type of the target picks the format: one element per bit for Boolean[] or
		// boolean[], one byte per 8 bits for Byte[] or byte[], and raw words for Integer[] or
		// int[].
		if (a instanceof Boolean[])
		{
			if (array.getLength() - index < length) throw new ArgumentException();

			Boolean[] arr = (Boolean[])(Boolean[])a;

			for (int i = 0; i < length; i++)
			{
				arr[index + i] = get_Item(i);
			}
		}
		else if (a instanceof boolean[])
		{
			if (array.getLength() - index < length) throw new ArgumentException();

			boolean[] arr = (boolean[])(boolean[])a;

			for (int i = 0; i < length; i++)
			{
				arr[index + i] = get_Item(i);
			}
		}
		else if (a instanceof Byte[])
		{
			// bytes are written in little-endian order
			int l = (length + 7) / 8;

			if (array.getLength() - index < l)
			{
				throw new ArgumentException();
			}

			Byte[] arr = (Byte[])(Byte[])a;

			for (int i = 0; i < l; i++)
			{
				arr[index + i] = getByte(i);
			}
		}
		else if (a instanceof byte[])
		{
			// bytes are written in little-endian order
			int l = (length + 7) / 8;

			if (array.getLength() - index < l)
			{
				throw new ArgumentException();
			}

			byte[] arr = (byte[])(byte[])a;

			for (int i = 0; i < l; i++)
			{
				arr[index + i] = getByte(i);
			}
		}
		else if (a instanceof Integer[])
		{
			// Copies (length + 31) / 32 words unchanged, including any unused high bits of the
			// last word.
			ArrayUtil.copy(ArrayUtil.wrap(bits), 0, array, index, (length + 31) / 32);
		}
		else if (a instanceof int[])
		{
			ArrayUtil.copy(ArrayUtil.wrap(bits), 0, array, index, (length + 31) / 32);
		}
		else
		{
			throw new ArgumentException("array", "Unsupported type");
		}
	}


	/** The number of bits (.NET BitArray.Length), the same as size. */
	public int getLength() {
		return size();
	}

	public boolean get(int index) {
		if (index < 0 || index >= length) {
			throw new ArgumentOutOfRangeException();
		}

		// For example, index 33 tests mask 1 << 1 in word 1.
		return (bits[index >> 5] & (1 << (index & 31))) != 0;
	}


	public void set(int index, boolean value) {
		if (index < 0 || index >= length) {
			throw new ArgumentOutOfRangeException();
		}

		if (value) {
			bits[index >> 5] |= (1 << (index & 31));
		} else {
			bits[index >> 5] &= ~(1 << (index & 31));
		}

		// The version changes even when the bit already had the requested value.
		version++;
	}

	@Override
	public Collection2 getIterator()
	{
	    return new BitArrayEnumerator(this);
	}

	@SuppressWarnings("unchecked")
	public Iterator iterator()
	{
	    return getIterator();
	}

	/**
	 * hasNext does the advancing and caches the bit in current, while next only returns it, so
	 * each next must follow a successful hasNext, as the for-each loop does. index is -1 before
	 * the start and size() after the end.
	 */
	private static class BitArrayEnumerator implements Collection2, DeepCloneable, Cloneable {
		private BitArray owner;
		private boolean current;
		private int index = -1;
		private int expectedVersion;

		public Object deepClone() {
			return this.copy();
		}

		private BitArrayEnumerator() {
		}

		public BitArrayEnumerator(BitArray owner) {
			this.owner = owner;
			this.expectedVersion = owner.version;
		}

		public Object next() {
			if (index == -1) {
				// Calling next before any hasNext fails here.
				throw new InvalidOperationException("Enum not started");
			}
			if (index >= owner.size()) {
				throw new InvalidOperationException("Enum Ended");
			}

			return current;
		}


		public boolean hasNext() {
			checkVersion();

			if (index < owner.size() - 1) {
				// The version is checked first, so a set on the owner after this iterator was
				// created makes this call throw.
				current = owner.get_Item(++index);
				return true;
			} else {
				// Pinning index at size() makes any later next throw "Enum Ended".
				index = owner.size();
				return false;
			}
		}


		public void remove() {
			throw new NotImplementedException();
		}


		private void checkVersion() {
			if (expectedVersion != owner.version) {
				throw new InvalidOperationException();
			}
		}


		protected Object copy() {
			try {
				return this.clone();
			} catch (final CloneNotSupportedException e) {
				throw new IllegalStateException(e);
			}
		}

		protected Object clone() throws CloneNotSupportedException {
			// The clone shares the owner and copies position, current value and expected version,
			// so it continues from the same point.
			BitArrayEnumerator temp = new BitArrayEnumerator();

			temp.owner = owner;
			temp.current = current;
			temp.index = index;
			temp.expectedVersion = expectedVersion;

			return temp;
		}
	}
}
