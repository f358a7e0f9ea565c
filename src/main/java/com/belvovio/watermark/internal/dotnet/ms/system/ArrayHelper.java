package com.belvovio.watermark.internal.dotnet.ms.system;

import com.belvovio.watermark.internal.system.Struct;
import com.belvovio.watermark.internal.lookup.Collections.CultureComparer2;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.util.Arrays;
import java.util.Comparator;

@Deprecated
public final class ArrayHelper
{
	/**
	 * The same search over an int array: the first index in [startIndex, startIndex + count) that
	 * holds the value, or -1.
	 */
	public static int indexOf(int[] array, int value, int startIndex, int count)
	{
		if (array == null)
		{
			throw new ArgumentNullException("array");
		}

		if (startIndex < 0 || startIndex > array.length)
		{
			throw new ArgumentOutOfRangeException("startIndex");
		}

		final int end = startIndex + count;
		if (count < 0 || end > array.length)
		{
			throw new ArgumentOutOfRangeException("count");
		}

		for (int i = startIndex; i < end; i++)
		{
			if (array[i] == value)
			{
				return i;
			}
		}
		return -1;
	}

	/**
	 * Searches [startIndex, startIndex + count); startIndex may equal array.length only when count
	 * is 0. A null value matches only null elements, otherwise value.equals(element) decides.
	 * Returns -1 when nothing matches.
	 */
	public static int indexOf(Object[] array, Object value, int startIndex, int count)
	{
		if (array == null)
		{
			throw new ArgumentNullException("array");
		}

		if (startIndex < 0 || startIndex > array.length)
		{
			throw new ArgumentOutOfRangeException("startIndex");
		}

		final int end = startIndex + count;
		if (count < 0 || end > array.length)
		{
			throw new ArgumentOutOfRangeException("count");
		}

		if (value == null)
		{
			for (int k = startIndex; k < end; k++)
			{
				if (array[k] == null)
				{
					return k;
				}
			}
		}
		else
		{
			for (int k = startIndex; k < end; k++)
			{
				if (value.equals(array[k]))
				{
					return k;
				}
			}
		}

		return -1;
	}

	/**
	 * Searches backward over [startIndex - count + 1, startIndex]; e.g. startIndex 5 and count 3
	 * check 5, 4, 3. An empty array returns -1 before any argument check.
	 */
	public static int lastIndexOf(Object[] array, Object value, int startIndex, int count)
	{
		if (array == null)
		{
			throw new ArgumentNullException("array");
		}

		if (array.length == 0)
		{
			return -1;
		}

		if (startIndex < 0 || startIndex >= array.length)
		{
			throw new ArgumentOutOfRangeException("startIndex");
		}

		// count at most startIndex + 1 keeps the lowest index checked at 0 or above.
		if (count < 0 || count > startIndex + 1)
		{
			throw new ArgumentOutOfRangeException("count");
		}

		int lowest = startIndex - count + 1;

		for (int k = startIndex; k >= lowest; k--)
			if (ObjectHelper.equals(value, array[k]))
			{
				return k;
			}

		return -1;
	}

	public static void reverse(Object[] array)
	{
		reverse(array, 0, array.length);
	}

	/**
	 * Swaps in place from both ends inward; a length of 0 or 1 leaves the array unchanged.
	 */
	public static void reverse(Object[] array, int index, int length)
	{
		if (array == null)
		{
			throw new ArgumentNullException("array");
		}

		if (index < 0 || length < 0)
		{
			throw new ArgumentOutOfRangeException(index < 0 ? "index" : "length");
		}

		// Written as a subtraction so that index + length cannot overflow int.
		if (array.length - index < length)
		{
			throw new ArgumentOutOfRangeException("length");
		}

		int last = index + length - 1;
		for (int first = index; first < last; first++, last--)
		{
			Object temp = array[first];
			array[first] = array[last];
			array[last] = temp;
		}
	}

	/** Copies length bytes from the start of the source buffer into the array from startIndex on. */
	public static void copyToArray(byte[] source, byte[] destination, int startIndex, int length)
	{
		System.arraycopy(source, 0, destination, startIndex, length);
	}

	/** Copies length bytes of the array from startIndex on to the start of the destination buffer. */
	public static void copyFromArray(byte[] source, int startIndex, byte[] destination, int length)
	{
		System.arraycopy(source, startIndex, destination, 0, length);
	}

	/**
	 * The clear overloads reset [index, index + length) to zero or null; Arrays.fill throws when
	 * that range falls outside the array.
	 */
	public static void clear(byte[] array, int index, int length)
	{
		Arrays.fill(array, index, index + length, (byte) 0);
	}

	public static void clear(char[] array, int index, int length)
	{
		Arrays.fill(array, index, index + length, '\0');
	}

	public static void clear(long[] array, int index, int length)
	{
		Arrays.fill(array, index, index + length, 0);
	}

	public static void clear(Object[] array, int index, int length)
	{
		Arrays.fill(array, index, index + length, null);
	}

	public static void checkBounds(byte[] bytes, int offset, int length)
	{
		if (bytes == null)
		{
			throw new ArgumentNullException("bytes");
		}

		if (length < 0)
		{
			throw new ArgumentOutOfRangeException("length");
		}

		if (offset < 0)
		{
			throw new ArgumentOutOfRangeException("offset");
		}

		// length is checked first, so bytes.length - length cannot overflow, and the subtraction
		// avoids offset + length wrapping.
		if (offset > bytes.length - length)
		{
			throw new ArgumentOutOfRangeException("offset + length");
		}
	}

	/**
	 * Counts array nesting of the runtime class: an int[][] gives 2, a non-array gives 0.
	 */
	public static int getRank(Object array)
	{
		int rank = 0;
		for (Class element = array.getClass(); element.isArray(); element = element.getComponentType())
		{
			++rank;
		}
		return rank;
	}

	/**
	 * Java arrays always start at 0; only the dimension is validated.
	 */
	public static int getLowerBound(Object array, int dimension)
	{
		if (array == null)
		{
			throw new NullReferenceException();
		}

		if (dimension < 0 || getRank(array) - 1 < dimension)
		{
			throw new ArgumentException("invalid dimension");
		}

		return 0;
	}

	/**
	 * Walks down through element 0 for each level, so jagged arrays report the length of the first
	 * sub-array; e.g. new int[3][5] at dimension 1 gives 4. A null on the way returns -1, making
	 * getLength 0.
	 */
	public static int getUpperBound(Object array, int dimension)
	{
		if (array == null)
		{
			throw new NullReferenceException("array is null");
		}

		if (dimension < 0 || getRank(array) - 1 < dimension)
		{
			throw new ArgumentException("invalid dimension");
		}

		for (int level = 0; level < dimension; ++level)
		{
			array = java.lang.reflect.Array.get(array, 0);
			if (array == null)
			{
				return -1;
			}
		}

		return Array.getLength(array) - 1;
	}

	public static int getLength(Object array, int dimension)
	{
		if (array == null)
		{
			throw new NullReferenceException("array is null");
		}

		return getUpperBound(array, dimension) + 1;
	}

	/**
	 * Only Slot subtypes are filled, each with a new instance from the public no-argument
	 * constructor; any other element type stays null. A reflection failure is rethrown wrapped in
	 * RuntimeException.
	 */
	public static <T> T[] createArrayWithInitialization(final Class<T> aClass, final int length)
	{
		final boolean assignableFrom = Struct.class.isAssignableFrom(aClass);

		final Object[] array = (Object[]) Array.newInstance(aClass, length);

		if (assignableFrom)
		{
			try
			{
				final Constructor constructor = aClass.getConstructor();
				for (int index = 0; index < array.length; ++index)
				{
					array[index] = constructor.newInstance();
				}
			} catch (Exception ex)
			{
				throw new RuntimeException(ex);
			}
		}
		return (T[]) array;
	}

	/*! Searches a range of elements in a one-dimensional sorted
	Array for a value, using the default comparer.

	\param array The sorted one-dimensional Array to search.
	\param index The starting index of the range to search.
	\param length The length of the range to search.
	\param value The object to locate. The value can be null    
	\return The index of item if item is found; otherwise, a negative number that is 
	the bitwise complement of the index of the next element that is larger 
	than object or, if there is no larger element, 
	the bitwise complement of (the index of the last element of the range + 1).*/
	public static int binarySearch(Object[] array, int index, int length, Object value)
	{
		if (array == null)
		{
			throw new ArgumentNullException("array");
		}

		if (getRank(array) > 1)
		{
			throw new RankException("Only single dimension arrays are supported.");
		}

		if (index < getLowerBound(array, 0))
		{
			throw new ArgumentOutOfRangeException("index", "index is less than the lower bound of array.");
		}

		if (length < 0)
		{
			throw new ArgumentOutOfRangeException("length", "Value has to be >= 0.");
		}

		// Rejects ranges running past the end; e.g. an array of 10 with index 8 and length 3.
		if (index > getLowerBound(array, 0) + getLength(array, 0) - length)
		{
			throw new ArgumentException("index and length do not specify a valid range in array.");
		}

		// An empty array returns -1, the complement of insertion point 0, before comparability is
		// checked.
		if (array.length == 0)
		{
			return -1;
		}

		if (value != null && !(value instanceof Comparable<?>))
		{
			throw new ArgumentException("value does not support IComparable");
		}

		return binarySearchCore(array, index, length, value, null);
	}

	/*! Searches a range of elements in a one-dimensional sorted
	Array for a value, using the specified comparer.

	This is the core implementation of the binary search used by binarySearch.

	\param array Array to search.
	\param startIndex The starting index.
	\param length The number of elements in the range.
	\param value The object to locate.
	\param comparer The comparer used to compare items, or null 
	to use the default comparer.
	\return The index of item if item is found; otherwise, a negative number that is 
	the bitwise complement of the index of the next element that is larger 
	than object or, if there is no larger element, 
	the bitwise complement of (the index of the last element of the range + 1).*/
	static int binarySearchCore(Object[] array, int startIndex, int length, Object value, Comparator comparer)
	{
		// The comparer sees the array element first and the value second, so a positive result
		// means the element is larger and the search moves left.
		if (comparer == null)
		{
			comparer = CultureComparer2.Invariant;
		}

		int low = startIndex;
		int high = startIndex + length - 1;

		int result = 0;

		while (low <= high)
		{
			// Computed this way so that low + high cannot overflow.
			int mid = low + (high - low) / 2;
			Object midVal = array[mid];
			try
			{
				// Any comparer failure, such as mismatched types, surfaces as
				// InvalidOperationException.
				result = comparer.compare(midVal, value);
			} catch (Exception e)
			{
				throw new InvalidOperationException("value is not of the same type", e);
			}
			if (result == 0)
			{
				return mid;
			}
			if (result > 0)
			{
				high = mid - 1;
			}
			else
			{
				low = mid + 1;
			}
		}

		// The complement of the insertion point; e.g. searching 4 in {1, 3, 5} ends with low 2 and
		// returns -3.
		return ~low;
	}
}
