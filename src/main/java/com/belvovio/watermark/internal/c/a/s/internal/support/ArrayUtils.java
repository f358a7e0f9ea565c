/*
 * Static array helpers: bounded forward and backward searches, in-place reversal of object and
 * byte ranges, zero-filling of ranges, range validation, rank and bound queries over nested Java
 * arrays, and a binary search. The bound queries build on each other: getLength calls
 * getUpperBound, and both check dimension against getRank. binarySearch runs all of these checks
 * and then hands off to binarySearchInternal, which uses CultureComparer2.Invariant when no
 * comparator is given. Two nested classes turn a Comparer into a java.util.Comparator.
 */
package com.belvovio.watermark.internal.c.a.s.internal.support;

import com.belvovio.watermark.internal.lookup.Collections.Comparer;
import com.belvovio.watermark.internal.lookup.Collections.CultureComparer2;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.exceptions.NullReferenceException;
import com.belvovio.watermark.internal.exceptions.RankException;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Comparator;

@Deprecated
public final class ArrayUtils {
    /**
     * Scans forward over count elements from startIndex and returns the first matching index, or
     * -1. startIndex may equal array.length, which allows an empty range at the end. A null value
     * matches null elements by identity; any other value calls value.equals on each element, so
     * value's own equals decides the match.
     */
    public static int indexOf(Object[] array, Object value, int startIndex, int count) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }
        if (startIndex < 0 || startIndex > array.length)
            throw new ArgumentOutOfRangeException("startIndex");
        // endIndex is exclusive: startIndex 2 with count 3 searches indexes 2, 3 and 4, and the
        // resulting endIndex of 5 must not exceed array.length.
        int endIndex = startIndex + count;
                if (count < 0 || endIndex > array.length)
            throw new ArgumentOutOfRangeException("count");
                if (value == null) {
                        for (int i = startIndex; i < endIndex; i++) {
                                if (array[i] == null) {
                    return i;
                }
            }
                } else {
                        for (int i = startIndex; i < endIndex; i++) {
                                if (value.equals(array[i])) {
                    return i;
                }
            }
        }
                return -1;
    }

    /**
     * Scans backward from startIndex over count elements and returns the highest matching index in
     * that window, or -1. An empty array returns -1 before any argument check, so any startIndex
     * and count are accepted in that case.
     */
    public static int lastIndexOf(Object[] array, Object value, int startIndex, int count) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }
                if (array.length == 0) {
                        return -1;
        }
        if (startIndex < 0 || startIndex >= array.length) {
            throw new ArgumentOutOfRangeException("startIndex");
        }
        // count may reach startIndex + 1, which reaches down to index 0; for example, startIndex 4
        // with count 3 gives endIndex 2 and checks indexes 4, 3 and 2 in that order.
        if (count < 0 || count > startIndex + 1) {
            throw new ArgumentOutOfRangeException("count");
        }
                int endIndex = startIndex - count + 1;
                for (int i = startIndex; i >= endIndex; i--) {
                        if (ObjectHelper.equalsNullSafe(value, array[i])) {
                return i;
            }
        }
                return -1;
    }

    public static void reverse(Object[] array) {
        reverseRange(array, 0, array.length);
    }

    /**
     * Reverses length elements from index in place by swapping pairs from both ends toward the
     * middle. With an odd length the middle element stays put, and a length of 0 or 1 changes
     * nothing. For example, index 1 with length 4 swaps positions 1 and 4, then 2 and 3.
     */
    public static void reverseRange(Object[] array, int index, int length) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }
                if (index < 0 || length < 0) {
            throw new ArgumentOutOfRangeException(index < 0 ? "index" : "length");
        }
        // The check is written as a subtraction so that a large index plus length cannot overflow
        // int and pass. Since both values are already known to be non-negative, array.length -
        // index cannot overflow.
        if (array.length - index < length) {
            throw new ArgumentOutOfRangeException("length");
        }
                int lowerBound = index, upperBound = index + length - 1;
                while (lowerBound < upperBound) {
                        Object temp = array[lowerBound];
                        array[lowerBound + 0] = array[upperBound];
                        array[upperBound - 0] = temp;
            lowerBound++;
            upperBound--;
        }
    }

    public static void reverseBytes(byte[] bytes) {
        reverseBytesRange(bytes, 0, bytes.length);
    }

    /**
     * Byte version of reverseRange with the same checks and swap loop; a null argument is reported
     * under the name array.
     */
    public static void reverseBytesRange(byte[] bytes, int index, int length) {
        if (bytes == null) {
            throw new ArgumentNullException("array");
        }
                if (index < 0 || length < 0) {
            throw new ArgumentOutOfRangeException(index < 0 ? "index" : "length");
        }
        if (bytes.length - index < length) {
            throw new ArgumentOutOfRangeException("length");
        }
                int lowerBound = index, upperBound = index + length - 1;
                while (lowerBound < upperBound) {
                        byte temp = bytes[lowerBound];
                        bytes[lowerBound + 0] = bytes[upperBound];
                        bytes[upperBound - 0] = temp;
            lowerBound++;
            upperBound--;
        }
    }

    /**
     * Zero-fills the half-open range from index to index + length. Validation is left to
     * Arrays.fill, which throws IllegalArgumentException for a negative length and
     * ArrayIndexOutOfBoundsException for a range outside the array.
     */
    public static void clearBytes(byte[] bytes, int index, int length) {
        Arrays.fill(bytes, index, index + length, (byte) 0);
    }

    public static void clearChars(char[] chars, int index, int length) {
        Arrays.fill(chars, index, index + length, (char) 0);
    }

    public static void clearLongs(long[] longs, int index, int length) {
        Arrays.fill(longs, index, index + length, 0L);
    }


    /**
     * Sets the range to null so the array drops those references; the same Arrays.fill range
     * checks apply.
     */
    public static void clearObjects(Object[] array, int index, int length) {
        Arrays.fill(array, index, index + length, null);
    }


    /**
     * Throws unless offset and length describe a range inside bytes. Checking length first keeps
     * bytes.length - length from overflowing. For example, a 10-byte array accepts offset 6 with
     * length 4 but rejects offset 7.
     */
    public static void validateRange(byte[] bytes, int offset, int length) {
        if (bytes == null) {
            throw new ArgumentNullException("bytes");
        }
        if (length < 0) {
            throw new ArgumentOutOfRangeException("length");
                }
        if (offset < 0) {
            throw new ArgumentOutOfRangeException("offset");
        }
        if (offset > bytes.length - length) {
            throw new ArgumentOutOfRangeException("offset + length");
        }
    }
    
    /**
     * Counts how many array levels the runtime class nests: 2 for Object[][] and 0 for a
     * non-array. It reads the declared class, so an Object[] whose elements are arrays still has
     * rank 1.
     */
    public static int getRank(Object array) {
        int rank = 0;
        Class<?> arrayClass = array.getClass();
        while (arrayClass.isArray()) {
            rank++;
            arrayClass = arrayClass.getComponentType();
        }
        return rank;
    }
    
    /**
     * Java arrays always start at 0, so this method only checks that dimension lies between 0 and
     * rank - 1.
     */
    public static int getLowerBound(Object array, int dimension) {
        if (array == null) {
            throw new NullReferenceException();
        }
        if (dimension < 0 || getRank(array) - 1 < dimension) {
            throw new ArgumentException("invalid dimension");
        }
        return 0;
    }
    
    public static int getUpperBound(Object array, int dimension) {
        if (array == null) {
            throw new NullReferenceException("array is null");
        } else if (dimension < 0 || getRank(array) - 1 < dimension) {
            throw new ArgumentException("invalid dimension");
        } else {
            // Walks down the first element of each outer dimension.
            for (int i = 0; i < dimension; i++) {
                // Each step goes down one level through element 0, so for a jagged array only the
                // first row is measured. For new int[2][3] and dimension 1, this reaches an int[3]
                // and returns 2.
                array = Array.get(array, 0);
                // A null first sub-array reports -1, which makes getLength return 0.
                if (array == null) {
                    return -1;
                }
            }
            return Array.getLength(array) - 1;
        }
        
    }
    
    /**
     * Length is upper bound plus one, so it uses the same walk through element 0 of each outer
     * dimension.
     */
    public static int getLength(Object array, int dimension) {
        if (array == null) {
            throw new NullReferenceException("array is null");
        }
        return getUpperBound(array, dimension) + 1;
    }
    
    /**
     * A null value is allowed, but a non-null value must implement Comparable. The rank check
     * reads the runtime class, so a String[][] passed as Object[] is rejected with RankException.
     */
    public static int binarySearch(Object[] array, int index, int length, Object value) {
        if (array == null)
            throw new ArgumentNullException("array");
        
        if (getRank(array) > 1)
            throw new RankException("Only single dimension arrays are supported.");
            
        if (index < getLowerBound(array, 0))
            throw new ArgumentOutOfRangeException("index", "index is less than the lower bound of array.");
        
        if (length < 0)
            throw new ArgumentOutOfRangeException("length", "Value has to be >= 0.");
            
        // With a lower bound of 0, this requires index + length <= array.length; a 5-element array
        // accepts index 2 with length 3 but not with length 4.
        if (index > getLowerBound(array, 0) + getLength(array, 0) - length)
            throw new ArgumentException("index and length do not specify a valid range in array.");
            
        // Returns -1 for an empty array, which equals ~0, the same value as a not-found result
        // with insertion point 0.
        if (array.length == 0)
            return -1;
            
        if (value != null && !(value instanceof Comparable)) {
            throw new ArgumentException("value does not support IComparable");
        }
        
        return binarySearchInternal(array, index, length, value, null);
    }
    
    /**
     * No range checks are made here, so callers must pass a valid range. Element i is the first
     * argument to compare, so cmp > 0 means the element sorts after value and the search moves
     * left. With duplicates, it returns whichever matching index the halving reaches first.
     */
    static int binarySearchInternal(Object[] array, int index, int length, Object value, Comparator comparer) {
        if (comparer == null)
            comparer = CultureComparer2.Invariant;
            
        int lo = index;
        int hi = index + length - 1;
        int cmp = 0;
        Object arrayValue = null;
        int i;
        while (lo <= hi) {
            // Finds the midpoint without computing lo + hi, which could overflow near
            // Integer.MAX_VALUE.
            i = lo + ((hi - lo) >> 1);
            arrayValue = array[i];
            try {
                cmp = comparer.compare(arrayValue, value);
            } catch (Exception ex) {
                // Any exception thrown by the comparer is rethrown as InvalidOperationException,
                // with the original exception as its cause.
                throw new InvalidOperationException("value is not of the same type", ex);
            }
            // Example: if the elements at 0, 1 and 2 compare below, below and above value, the
            // probe at 1 sets lo to 2 and the probe at 2 sets hi to 1. The loop then ends and
            // returns ~2, which is -3, and ~result recovers insertion point 2.
            if (cmp == 0)
                return i;
            else if (cmp > 0)
                hi = i - 1;
            else
                lo = i + 1;
        }
        // Not found: the bitwise complement of the insertion point.
        return ~lo;
    }
    
    /**
     * Sorts with a Comparer, as ComparerAdapter does.
     */
    public static class ComparisonComparer<T> extends ComparerAdapter<T> {
        public ComparisonComparer(Comparer<T> comparison) {
            super(comparison);
        }
    }

    /**
     * Forwards each compare call unchanged to the wrapped Comparer, so its ordering and exceptions
     * pass straight through. A null comparer is stored as given and fails only when compare runs.
     */
    public static class ComparerAdapter<T> implements Comparator<T> {
        private final Comparer<T> comparer;
        
        public ComparerAdapter(Comparer<T> comparer) {
            this.comparer = comparer;
        }
        
        @Override
        public int compare(T o1, T o2) {
            return comparer.compare(o1, o2);
        }
    }
}
