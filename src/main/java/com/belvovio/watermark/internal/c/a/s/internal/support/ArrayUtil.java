/*
 * Presents a plain Java array, including primitive, multi-dimension and jagged ones, as a
 * fixed-size list with bounds-checked get and set, search, copy, clear, reverse, sort and creation
 * helpers. The static entry points wrap a raw array through create, which measures it once into an
 * ArrayShape (rank, element class, upper bound of each dimension, total count) and picks the
 * single- or multi-dimension subclass of ArrayBase. Element reads and writes go through
 * getElementAt and setElementAt, which each subclass turns into an index path walked with
 * ArrayAccessor. Enumerators step with hasNext and then read or write the current slot with next
 * or setCurrent. The wrapper holds the caller's array rather than a copy, so every write shows up
 * in the raw array that rawArray hands back.
 */
package com.belvovio.watermark.internal.c.a.s.internal.support;

import com.belvovio.watermark.internal.sorted.Collections.Generic.Collection2;
import com.belvovio.watermark.internal.lookup.Collections.CultureComparer2;
import com.belvovio.watermark.internal.lookup.Collections.Enumerable;
import com.belvovio.watermark.internal.lookup.Collections.Comparer;
import com.belvovio.watermark.internal.sorted.Collections.Generic.EqualityComparer;
import com.belvovio.watermark.internal.compat.runtime.system.Collections.Generic.ICollectionView;
import com.belvovio.watermark.internal.lookup.Collections.IEnumerable;
import com.belvovio.watermark.internal.lookup.Collections.List2;
import com.belvovio.watermark.internal.lookup.Collections.SyncCollection;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.exceptions.ArrayTypeMismatchException;
import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.exceptions.IndexOutOfRangeException;
import com.belvovio.watermark.internal.exceptions.InvalidCastException;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.exceptions.NotImplementedException;
import com.belvovio.watermark.internal.exceptions.NotSupportedException;
import com.belvovio.watermark.internal.exceptions.RankException;
import com.belvovio.watermark.internal.exceptions.TypeLoadException;
import com.belvovio.watermark.internal.compat.runtime.system.internal.arrays.ArrayAccessor;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.system.ChartComponent;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Type;
import com.belvovio.watermark.internal.system.TypeFactory;
import java.lang.reflect.Array;
import com.belvovio.watermark.internal.util.StringHelper;
import java.util.Comparator;
import java.util.Iterator;

/**
 * Every instance is a SingleDimArray or MultiDimArray built by create, and lower bounds are always
 * zero, so the lower-bound arithmetic in the methods below comes down to plain zero-based
 * indexing.
 */
public abstract class ArrayUtil implements SyncCollection, Enumerable, List2, DeepCloneable {
    /**
     * Private, so only the nested ArrayBase subclasses can extend this class, and every instance
     * comes from create.
     */
    private ArrayUtil() {
    }

    /**
     * The wrapped Java array itself, as passed to wrap or made by createArray.
     */
    protected abstract Object getArray();

    protected abstract ArrayShape getShape();

    /**
     * Reads and writes elements of the innermost arrays, and is picked from the element class of
     * the shape.
     */
    protected abstract ArrayAccessor getElementAccessor();

    /**
     * Makes an enumerator over the flat positions index to index + length - 1. It starts before
     * the first one, so hasNext must be called before next or setCurrent.
     */
    protected abstract ElementEnumerator createEnumerator(int index, int length);

    /**
     * A one-dimension, non-jagged view of the given array. A null array gives null instead of an
     * exception, unlike rawArray.
     */
    public static ArrayUtil wrap(Object value) {
        return create(value, 1, false);
    }

    /** Same as {@link #wrap(Object)}, for a byte array. */
    public static ArrayUtil boxBytes(byte[] value) {
        return wrap(value);
    }

    /**
     * rank must be at least 1 and no greater than the nesting depth of the array's class, or
     * ArrayShape rejects it.
     */
    public static ArrayUtil wrap(Object value, int rank) {
        return create(value, rank, false);
    }

    /**
     * With isJagged true, ArrayShape stops after rank levels, so for an int[][] wrapped with rank
     * 1 the elements are the int[] rows rather than int values.
     */
    public static ArrayUtil wrap(Object value, int rank, boolean isJagged) {
        return create(value, rank, isJagged);
    }

    /** Same as {@link #wrap(Object, int, boolean)}. */
    /** The same as wrapJagged. */
    public static ArrayUtil asJaggedList(Object value, int rank, boolean isJagged) {
        return wrapJagged(value, rank, isJagged);
    }

    public static ArrayUtil wrapJagged(Object value, int rank, boolean isJagged) {
        return wrap(value, rank, isJagged);
    }

    /** Same as {@link #wrap(Object, int, boolean)}. */
    public static ArrayUtil wrapDeep(Object value, int rank, boolean isJagged) {
        return wrap(value, rank, isJagged);
    }

    /** Same as {@link #wrap(Object, int, boolean)}. */
    public static ArrayUtil boxJaggedArray(Object value, int rank, boolean isJagged) {
        return wrap(value, rank, isJagged);
    }

    /**
     * The checks run in order: a null array returns null before rank is looked at, and then a rank
     * below 1 throws. Rank 1 picks SingleDimArray and any higher rank picks MultiDimArray; either
     * constructor measures the array through ArrayShape.
     */
    private static ArrayBase create(Object array, int rank, boolean jagged) {
        if (array == null) {
            return null;
        }
        if (rank < 1) {
            throw new ArgumentException("Incorrect dimension of array", "rank");
        }

        switch (rank) {
            case 1:
                return new SingleDimArray(array, jagged);
            default:
                return new MultiDimArray(array, rank, jagged);
        }
    }

    /**
     * Same as wrap: the callers pass a Java array where an ArrayUtil is wanted.
     */
    public static ArrayUtil asArray(Object value) {
        return wrap(value);
    }

    public static ArrayUtil asArray(Object value, int rank) {
        return wrap(value, rank);
    }

    /**
     * Same as rawArray: hands back the wrapped Java array.
     */
    public static Object asArray(ArrayUtil array) {
        return rawArray(array);
    }

    /**
     * Same as wrap, for a Java array handed to copy.
     */
    public static ArrayUtil asSystemArray(Object value) {
        return wrap(value);
    }

    /**
     * Array.IndexOf(array, value, startIndex, count): same as indexOfRange.
     */
    public static <T> int search(T[] array, T value, int startIndex, int count) {
        return indexOfRange(array, value, startIndex, count);
    }

    public static Object unwrap(ArrayUtil array) {
        return rawArray(array);
    }

    /** The elements of an array as an enumerable, in order (the array itself, not a copy). */
    public static <T> com.belvovio.watermark.internal.lookup.Collections.IList<T> asEnumerable(T[] array) {
        // The lambda runs on each iteration request, so every pass gets a fresh iterator over the
        // fixed-size list view that Arrays.asList puts on the array, and writes to the array show
        // in later passes.
        return () -> java.util.Arrays.asList(array).iterator();
    }

    /**
     * The elements of a Java array (primitive or not) as a list, so that equals and hashCode follow
     * the elements in order.
     */
    public static java.util.List<Object> asList(Object array) {
        // Reflection reads the elements one by one, so primitive arrays come back boxed, and the
        // result is a new list, unlike asEnumerable. A non-array argument makes Array.getLength
        // throw IllegalArgumentException.
        if (array == null) {
            throw new ArgumentNullException("array");
        }
        int length = Array.getLength(array);
        java.util.List<Object> list = new java.util.ArrayList<Object>(length);
        for (int i = 0; i < length; i++) {
            list.add(Array.get(array, i));
        }
        return list;
    }

    /**
     * The common unwrap step behind all the alias methods below. Unlike wrap, it throws on null
     * instead of passing null through.
     */
    public static Object rawArray(ArrayUtil array) {
        if (array == null) {
            throw new ArgumentNullException("array is null");
        }
        return array.getArray();
    }

    public static <T> ICollectionView<T> asCollection(T[] value) {
        // wrap returns null only for a null array, so a null input gives a null view here.
        ArrayUtil arrayUtil = ArrayUtil.wrap(value);
        if (arrayUtil == null) {
            return null;
        }
        return toCollection(arrayUtil);
    }

    public static <T> ICollectionView<T> toCollection(ArrayUtil array) {
        // The view keeps a reference to the wrapper, so its reads and writes go straight to the
        // wrapped array.
        return new ListWrapper<T>(array);
    }

    public static int binarySearch(ArrayUtil array, Object value) {
        if (array == null) throw new ArgumentNullException("array");
        // A null value is reported as not found before the rank and length checks run, so it never
        // reaches the comparer.
        if (value == null) return -1;
        if (array.getRank() > 1) {
            throw new RankException("Only single dimension arrays are supported.");
        }
        if (array.getLength() == 0) {
            return -1;
        }

        // Only the value searched for is checked for Comparable. Elements the comparer can't
        // handle show up later as an ArgumentException from binarySearchCore.
        if (!(value instanceof Comparable))
            throw new InvalidOperationException("Failed to compare two elements in the array.");
        // The whole first dimension is searched, from 0 for getLength(0) elements.
        return binarySearchCore(array, array.getLowerBound(0), array.getLength(0), value, null);
    }

    @SuppressWarnings("rawtypes")
    public static int binarySearch(ArrayUtil array, int startIndex, int count, Object value, Comparator comparator) {
        if (array == null) throw new ArgumentNullException("array");
        if (array.getRank() > 1) {
            throw new RankException("Only single dimension arrays are supported.");
        }
        if (startIndex < array.getLowerBound(0)) {
            throw new ArgumentOutOfRangeException("index", "index is less than the lower bound of array.");
        }
        if (count < 0) {
            throw new ArgumentOutOfRangeException("length", "Non-negative number required.");
        }
        // Rejects ranges that run past the end. With length 5, startIndex 3 and count 3, 3 > 0 + 5
        // - 3 = 2, so it throws; startIndex 2 passes.
        if (startIndex > array.getLowerBound(0) + array.getLength(0) - count) {
            throw new ArgumentException("index and length do not specify a valid range in array.");
        }
        if (array.getLength() == 0) {
            return -1;
        }
        // A null value passes this check even without a comparator and is then handed to the
        // default comparer.
        if (comparator == null && value != null && !(value instanceof Comparable)) {
            throw new ArgumentException("comparer is null and value does not support IComparable.");
        }

        return binarySearchCore(array, startIndex, count, value, comparator);
    }

    @SuppressWarnings("rawtypes")
    static int binarySearchCore(ArrayUtil array, int startIndex, int count, Object value, Comparator comparator) {
        // With no comparator, CultureComparer2.Invariant orders the elements.
        if (comparator == null)
            comparator = CultureComparer2.Invariant;
        int low = startIndex;
        int high = startIndex + count - 1;
        int median = 0;
        while (low <= high) {
            // Written as low plus half the gap so that low + high can't overflow an int.
            median = low + ((high - low) / 2);
            Object currentValue = array.getElementAt(median);
            int r;
            try {
                // Comparator failures, such as mismatched element types, are rethrown as
                // ArgumentException with the original exception as cause.
                r = comparator.compare(currentValue, value);
            } catch (Exception ex) {
                throw new ArgumentException("value is not of the same type", ex);
            }

            if (r == 0)
                return median;
            else if (r > 0)
                high = median - 1;
            else
                low = median + 1;
        }
        // A miss returns the bitwise complement of the insertion point, which is always negative.
        // Searching 4 in [1, 3, 5] moves low to 2 and returns ~2 = -3, and a caller gets 2 back
        // with ~result.
        return ~low;
    }

    /** Same as {@link #clearRange(ArrayUtil, int, int)}. */
    public static void clear(ArrayUtil array, int index, int length) {
        clearRange(array, index, length);
    }

    /**
     * Resets slots index to index + length - 1 to the default of the element class through an
     * enumerator. On a multi-dimension array the range counts flat positions across all
     * dimensions.
     */
    public static void clearRange(ArrayUtil array, int index, int length) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }

        // The checks come in this order, so a negative length is reported before a bad index.
        if (length < 0) {
            throw new IndexOutOfRangeException("Non-negative number required.");
        }

        int lowerBound = array.getLowerBound(0);
        if (index < lowerBound) {
            throw new IndexOutOfRangeException("index < lower bound");
        }

        // index becomes zero-based before the end check. With length 5, index 3 and length 3, 3 >
        // 5 - 3 = 2, so it throws.
        index -= lowerBound;
        if (index > array.getLength() - length) {
            throw new IndexOutOfRangeException("index + length > size");
        }

        ElementEnumerator enumerator = array.createEnumerator(index, length);
        Class<?> elementType = array.getShape().elementClass;
        while (enumerator.hasNext()) {
            // getDefaultValue is called once per slot, so each slot gets the result of its own
            // call rather than one shared value.
            enumerator.setCurrent(TypeUtils.getDefaultValue(elementType));
        }
    }

    @Override
    public Object deepClone() {
        if (getRank() > 1) {
            throw new NotImplementedException();
        }

        ArrayShape shape = getShape();
        ArrayUtil destinationArray = createArray(TypeUtils.typeOf(shape.elementClass), (int) shape.length);
        copyTo(destinationArray, 0);
        return destinationArray;
    }

    /**
     * Copies the first length elements, counted from both lower bounds, that is from position 0 of
     * each array.
     */
    public static void copy(ArrayUtil sourceArray, ArrayUtil destinationArray, int length) {
        if (sourceArray == null) {
            throw new ArgumentNullException("sourceArray");
        }

        if (destinationArray == null) {
            throw new ArgumentNullException("destinationArray");
        }

        copy(sourceArray, sourceArray.getLowerBound(0), destinationArray, destinationArray.getLowerBound(0), length);
    }

    /** Same as {@link #copy(ArrayUtil, int, ArrayUtil, int, int)}. */
    public static void copyRange(ArrayUtil sourceArray, int sourceIndex, ArrayUtil destinationArray, int destinationIndex, int length) {
        copy(sourceArray, sourceIndex, destinationArray, destinationIndex, length);
    }

    /**
     * Validation order: null arrays, then a negative length or index, then each range against its
     * array's total length, then equal ranks. A range that ends exactly at the end passes, as with
     * length 5, sourceIndex 2 and length 3.
     */
    public static void copy(ArrayUtil sourceArray, int sourceIndex, ArrayUtil destinationArray, int destinationIndex, int length) {
        if (sourceArray == null) {
            throw new ArgumentNullException("sourceArray");
        } else if (destinationArray == null) {
            throw new ArgumentNullException("destinationArray");
        } else if (length < 0) {
            throw new ArgumentOutOfRangeException("length", "Non-negative number required.");
        } else if (sourceIndex < 0) {
            throw new ArgumentOutOfRangeException("sourceIndex", "Non-negative number required.");
        } else if (destinationIndex < 0) {
            throw new ArgumentOutOfRangeException("destinationIndex", "Non-negative number required.");
        }

        if (sourceIndex > sourceArray.getLength() - length) {
            throw new ArgumentException("length");
        }

        if (destinationIndex > destinationArray.getLength() - length) {
            throw new ArgumentException(StringHelper.concatAll("Destination array was not long enough. Check ",
                    "destIndex and length, and the array's lower bounds"), StringHelper.empty);
        }

        if (sourceArray.getRank() != destinationArray.getRank()) {
            throw new RankException("Arrays must be of same size.");
        }

        Class<?> sourceElementType = sourceArray.getShape().elementClass;
        Class<?> destinationElementType = destinationArray.getShape().elementClass;

        // Elements of a ChartComponent class are cloned rather than shared, which rules out the
        // System.arraycopy path.
        boolean needsClone = ChartComponent.class.isAssignableFrom(sourceElementType);
        // The fast path takes only rank 1 and element classes that TypeHelper accepts for
        // System.arraycopy, which copies overlapping ranges within one array correctly on its own.
        // Every other case falls through to element-by-element copying.
        boolean done = !needsClone && sourceArray.getRank() == 1 && copyPrimitive(sourceArray, sourceIndex, destinationArray, destinationIndex, length);
        if (!done) {
            // Element-by-element copying runs forward, so within one array with overlap it would
            // read slots it had already overwritten. Copying [a, b, c, d] from 0 to 1 with length
            // 3 would give [a, a, a, a]; staging through tmp gives [a, a, b, c].
            if (ObjectHelper.referenceEquals(rawArray(sourceArray), rawArray(destinationArray)) && overlaps(sourceIndex, destinationIndex, length)) {
                //needs a temporary copy from source
                ArrayUtil tmp = createArray(TypeUtils.typeOf(sourceElementType), length);
                copyElements(sourceArray, sourceIndex, tmp, 0, length, needsClone);
                // Cloning already happened on the way into tmp, so the second pass copies the
                // clones without cloning again.
                copyElements(tmp, 0, destinationArray, destinationIndex, length, false);
            } else {
                copyElements(sourceArray, sourceIndex, destinationArray, destinationIndex, length, needsClone);
            }
        }
    }

    /**
     * True only for a partial overlap with different starts. Equal indices count as no overlap,
     * because then each slot is read and written at the same position and forward order can't lose
     * data. Source 0, destination 2 and length 3 give 0 < 2 and 3 > 2, so true.
     */
    private static boolean overlaps(int sourceIndex, int destinationIndex, int length) {
        return (sourceIndex < destinationIndex && sourceIndex + length > destinationIndex)
                || (destinationIndex < sourceIndex && destinationIndex + length > sourceIndex);
    }

    /**
     * Copies one slot at a time through getElementAt and setElementAt, so the widening checks and
     * element accessors of both wrappers apply. With needsClone, every source element is cast to
     * ChartComponent and replaced by its Clone().
     */
    private static void copyElements(ArrayUtil sourceArray, int sourceIndex, ArrayUtil destinationArray,
                                     int destinationIndex, int length, boolean needsClone) {
        try {
            if (!needsClone) {
                for (int i = 0; i < length; ++i) {
                    Object val = sourceArray.getElementAt(sourceIndex + i);
                    destinationArray.setElementAt(val, destinationIndex + i);
                }
            } else {
                for (int i = 0; i < length; ++i) {
                    Object val = sourceArray.getElementAt(sourceIndex + i);
                    val = ((ChartComponent) val).Clone();
                    destinationArray.setElementAt(val, destinationIndex + i);
                }
            }
        } catch (Exception ex) {
            // Any failure in the loop is reported as a type problem: InvalidCastException when the
            // source holds Object, and otherwise ArrayTypeMismatchException naming both element
            // types. Slots written before the failure keep their new values.
            Class<?> sourceElementType = sourceArray.getShape().elementClass;
            Class<?> destinationElementType = destinationArray.getShape().elementClass;
            if (sourceElementType.equals(Object.class)) {
                throw new InvalidCastException();
            } else {
                Type srcType = TypeFactory.fromClass(sourceElementType);
                Type targetType = TypeFactory.fromClass(destinationElementType);
                throw new ArrayTypeMismatchException(StringHelper.format("sourceArray and destinationArray are of incompatible types (Types: source={0};  target={1})",
                        srcType.getFullName(), targetType.getFullName()));
            }
        }
    }

    public static void copy(ArrayUtil sourceArray, ArrayUtil destinationArray, long length) {
        // The long overload accepts only lengths that fit an int, then narrows the length and
        // delegates.
        if (length < 0 || length > java.lang.Integer.MAX_VALUE) {
            throw new ArgumentOutOfRangeException("length", "Value must be >= 0 and <= Int32.MaxValue.");
        }

        copy(sourceArray, destinationArray, (int) length);
    }

    /**
     * Returns false without copying when TypeHelper rejects the pair of element classes, which
     * leaves element-by-element copying to the caller. It works on the raw arrays, so the indices
     * are plain zero-based positions.
     */
    private static boolean copyPrimitive(ArrayUtil sourceArray, int sourceIndex, ArrayUtil destinationArray, int destinationIndex, int length) {
        Class<?> sourceElementType = sourceArray.getShape().elementClass;
        Class<?> destinationElementType = destinationArray.getShape().elementClass;
        if (TypeHelper.isArrayCopyCompatible(sourceElementType, destinationElementType)) {
            System.arraycopy(ArrayUtil.rawArray(sourceArray), sourceIndex, ArrayUtil.rawArray(destinationArray), destinationIndex, length);
            return true;
        }
        return false;
    }

    @Override
    public void copyTo(ArrayUtil array, int index) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }

        if (getRank() > 1) {
            throw new RankException("Only single dimension arrays are supported.");
        }

        if ((index + this.getLength(0)) > (array.getLowerBound(0) + array.getLength(0))) {
            throw new ArgumentException(StringHelper.concatAll("Destination array was not long ", "enough. Check destIndex and length, and the array's ", "lower bounds."));
        }

        if (array.getRank() > 1) {
            throw new RankException("Only single dimension arrays are supported.");
        }

        if (index < 0) {
            throw new ArgumentOutOfRangeException("index", "Non-negative number required.");
        }

        copy(this, getLowerBound(0), array, index, getLength(0));
    }

    /**
     * Searches the whole array by its total length, so for a rank above 1 indexOfRange throws a
     * RankException.
     */
    public static int indexOf(ArrayUtil array, Object value) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }

        return indexOfRange(array, value, 0, array.getLength());
    }

    public static int indexOfRange(ArrayUtil array, Object value, int startIndex, int count) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }
        if (array.getRank() > 1) {
            throw new RankException("Only single dimension arrays are supported.");
        }
        // The last clause means startIndex + count > length. With length 5, startIndex 2 and count
        // 3 it reads 1 > 1, false, and passes; count 4 gives 1 > 0 and throws. The message names
        // count when count is negative and startIndex otherwise.
        if (((count < 0) || (startIndex < array.getLowerBound(0))) || ((startIndex - 1) > (array.getUpperBound(0) - count))) {
            throw new ArgumentOutOfRangeException(((count < 0) ? "count" : "startIndex"), (count < 0) ? "Count must be positive and count must refer to a location within the string/array/collection." : "Index was out of range. Must be non-negative and less than the size of the collection.");
        }

        int endIndex = startIndex + count;
        for (int i = startIndex; i < endIndex; ++i) {
            // Equality goes through ObjectHelper.equalsNullSafe and the first match wins, so
            // duplicates report their lowest index.
            if (ObjectHelper.equalsNullSafe(array.getElementAt(i), value)) {
                return i;
            }
        }

        // A miss gives the lower bound minus one, which is always -1 since lower bounds are 0.
        return array.getLowerBound(0) - 1;
    }

    public static <T> int indexOf(T[] array, T value) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }

        return indexOfRange(array, value, 0, ArrayUtil.wrap(array).getLength());
    }

    public static <T> int indexOfRange(T[] array, T value, int startIndex, int count) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }
        // Same bounds rule as the ArrayUtil overload, but each term wraps the array again to read
        // its bounds.
        if (((count < 0) || (startIndex < ArrayUtil.wrap(array).getLowerBound(0))) || ((startIndex - 1) > (ArrayUtil.wrap(array).getUpperBound(0) - count))) {
            throw new ArgumentOutOfRangeException(((count < 0) ? "count" : "startIndex"), (count < 0) ? "Count must be positive and count must refer to a location within the string/array/collection." : "Index was out of range. Must be non-negative and less than the size of the collection.");
        }

        int endIndex = startIndex + count;
        // Uses EqualityComparer.DefaultComparer and returns -1 directly when nothing matches. The
        // loop reads array[i], so positions are plain zero-based indices.
        EqualityComparer<T> comparer = new EqualityComparer.DefaultComparer<T>();
        for (int i = startIndex; i < endIndex; ++i) {
            if (comparer.equalsT(array[i], value)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Picks the swap strategy once from the raw array's class. Any array that is an Object[] swaps
     * its slots directly, and anything else, such as a primitive array, goes through the wrapper's
     * element methods.
     */
    static Swapper swapperFor(final ArrayUtil array) {
        if (ArrayUtil.rawArray(array) instanceof Object[]) {
            return new Swapper() {
                @Override
                public void swap(int i, int j) {
                    array.swapElements(i, j);
                }
            };
        }

        return new Swapper() {
            @Override
            public void swap(int i, int j) {
                array.swapGeneric(i, j);
            }
        };
    }

    private void swapElements(int i, int j) {
        Object[] objectArray = ArrayUtil.rawArray(this) instanceof Object[] ? (Object[]) ArrayUtil.rawArray(this) : null;
        Object tmp = objectArray[i];
        objectArray[i] = objectArray[j];
        objectArray[j] = tmp;
    }

    private void swapGeneric(int i, int j) {
        // Reads slot j through getItem, which checks rank 1 and bounds, while slot i and both
        // writes go straight to the element methods.
        Object tmp = getElementAt(i);
        setElementAt(getItem(j), i);
        setElementAt(tmp, j);
    }

    /**
     * Reverses the whole first dimension.
     */
    public static void reverse(ArrayUtil array) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }

        reverse(array, array.getLowerBound(0), array.getLength(0));
    }

    public static void reverse(ArrayUtil array, int index, int length) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }

        if (array.getRank() > 1) {
            throw new RankException("Only single dimension arrays are supported.");
        }

        if (index < array.getLowerBound(0) || length < 0) {
            // The message names index only for a negative index and length otherwise.
            throw new ArgumentOutOfRangeException((index < 0) ? "index" : "length", "Non-negative number required.");
        }
        // index + length must stay within the array. With upper bound 4 (length 5), index 2 and
        // length 4 give 2 > 1, so it throws.
        if (index > ((array.getUpperBound(0) + 1) - length)) {
            throw new ArgumentException("Offset and length were out of bounds for the array or count is greater than the number of elements from index to the end of the source collection.");
        }

        // j starts at the last slot of the range. i and j walk inward until they meet, so the
        // middle element of an odd-length range stays put; index 1 and length 4 swap positions 1
        // and 4, then 2 and 3.
        int j = (index + length) - 1;
        // Arrays that are an Object[] are swapped in place on the raw array, skipping the
        // per-element checks of the wrapper.
        final Object[] objectArray = ArrayUtil.rawArray(array) instanceof Object[] ? (Object[]) ArrayUtil.rawArray(array) : null;
        if (objectArray != null) {
            int i = index;
            while (i < j) {
                Object tmp = objectArray[i];
                objectArray[i] = objectArray[j];
                objectArray[j] = tmp;
                ++i;
                --j;
            }
            return;
        }

        // Only arrays that are not an Object[] get here, so swapperFor hands back the generic
        // swapper.
        Swapper swapper = swapperFor(array);
        int i = index;
        while (i < j) {
            swapper.swap(i, j);
            ++i;
            --j;
        }
    }

    /**
     * Called by createArrayCore right after Array.newInstance. Java already fills primitive arrays
     * with zeros and other arrays with null, so only element classes with a non-null default need
     * the loop.
     */
    private void fillElements() {
        Class<?> elementType = this.getShape().elementClass;
        if (elementType.isPrimitive()) {
            return;
        }

        ElementEnumerator enumerator = createEnumerator(0, getLength());
        Object value = TypeUtils.getDefaultValue(elementType);
        // A null default leaves the slots as Array.newInstance made them.
        if (value != null) {
            if (TypeHelper.asValueType(elementType) != null && !(value instanceof com.belvovio.watermark.internal.system.Struct)) {
                // value type (boxed primitives, which can be shared; a struct is mutable, so each
                // slot takes its own instance below)
                while (enumerator.hasNext()) {
                    enumerator.setCurrent(value);
                }
            } else {
                // Reference types: the first element takes the instance created above,
                // every further element gets a new instance of its own.
                if (enumerator.hasNext()) {
                    enumerator.setCurrent(value);
                }
                while (enumerator.hasNext()) {
                    enumerator.setCurrent(TypeUtils.getDefaultValue(elementType));
                }
            }
        }
    }

    @Override
    public Object get_Item(int index) {
        if (index >= getLength() || index < 0) {
            throw new ArgumentOutOfRangeException("index");
        }
        if (getRank() > 1) {
            throw new ArgumentException("Only single dimension arrays are supported.");
        }
        return getElementAt(index);
    }


    /**
     * Same check order as get_Item. The write goes through setElementAt, so null on a primitive
     * slot stores the default, and a value that can't widen to a primitive or value-type element
     * throws.
     */
    public void set_Item(int index, Object value) {
        if (index >= getLength() || index < 0) {
            throw new ArgumentOutOfRangeException("index");
        }
        if (getRank() > 1) {
            throw new ArgumentException("Only single dimension arrays are supported.");
        }
        setElementAt(value, index);
    }

    /**
     * Array.SetValue(value, index): same as set_Item(index, value).
     */
    public void setValue(Object value, int index) {
        set_Item(index, value);
    }

    @Override
    public int addItem(Object value) {
        // The wrapper has a fixed size, like the array it holds, so adding and removing always
        // throw.
        throw new NotSupportedException("Collection was of a fixed size.");
    }

    @Override
    public void removeItem(Object value) {
        throw new NotSupportedException("Collection was of a fixed size.");
    }

    @Override
    public void clear() {
        // Clears every flat position, across all dimensions, back to the element default.
        ArrayUtil.clearRange(this, getLowerBound(0), getLength());
    }

    @Override
    public boolean contains(Object value) {
        if (this.getRank() > 1) {
            throw new RankException("Only single dimension arrays are supported.");
        }
        int l = getLength();
        for (int i = 0; i < l; i++) {
            if (ObjectHelper.equalsNullSafe(getElementAt(i), value)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int size() {
        return getLength();
    }

    @Override
    public Object getSyncRoot() {
        // The raw array serves as the lock object, so wrappers of the same array share one sync
        // root.
        return getArray();
    }

    @Override
    public Collection2 getIterator() {
        // Each call makes a new enumerator over all elements. It has to be advanced with hasNext
        // before next, and next does not move it.
        return createEnumerator(0, getLength());
    }

    /** The enumerator over the items, as getIterator. */
    public Collection2 getItemsEnumerator() {
        return getIterator();
    }


    /**
     * Maps Java array failures onto this library's exceptions: an index outside the array becomes
     * ArgumentOutOfRangeException, and a value whose class doesn't fit the array's component type
     * becomes InvalidCastException.
     */
    private static void setElement(ArrayAccessor accessor, Object array, int index, Object value) {
        try {
            accessor.set(array, index, value);
        } catch (ArrayIndexOutOfBoundsException ex) {
            throw new ArgumentOutOfRangeException("index is outside the range of valid indexes for the current Array", ex);
        } catch (java.lang.ArrayStoreException ex) {
            throw new InvalidCastException(ex.getMessage());
        }
    }

    /**
     * Reads translate only an index outside the array, and they turn it into
     * IndexOutOfRangeException, which differs from the write side.
     */
    private static Object getElement(ArrayAccessor accessor, Object array, int index) {
        try {
            return accessor.get(array, index);
        } catch (ArrayIndexOutOfBoundsException ex) {
            throw new IndexOutOfRangeException("index is outside the range of valid indexes for the current Array", ex);
        }
    }

    /**
     * Base-class default that reads the top-level array directly; SingleDimArray and MultiDimArray
     * replace it.
     */
    protected Object getElementAt(int index) {
        return getElement(getElementAccessor(), getArray(), index);
    }

    /**
     * The base class refuses writes; SingleDimArray and MultiDimArray override this with their own
     * index paths.
     */
    protected void setElementAt(Object value, int index) {
        throw new InvalidOperationException("Array was not a one-dimensional array.");
    }

    /**
     * Walks the index path: every index but the last picks a sub-array through the Object[]
     * accessor, and the last reads with the element accessor. For int[2][3], the path {1, 2} reads
     * row 1 and then its slot 2.
     */
    protected Object getElementAtIndices(int... indices) {
        Object currentArray = getArray();
        for (int i = 0, l = indices.length - 1; i < l; i++) {
            currentArray = getElement(ArrayAccessor.forObjectArrays(), currentArray, indices[i]);
        }
        return getElement(getElementAccessor(), currentArray, indices[indices.length - 1]);

    }

    /**
     * Reached by MultiDimArray and its enumerator. It normalises the value, walks the path like
     * getElementAtIndices and writes the last slot.
     */
    protected void setElementAtIndices(Object value, int... indices) {
        Class<?> elementType = getShape().elementClass;
        if (value == null) {
            // A null written into a primitive slot becomes that primitive's default value instead
            // of failing.
            if (elementType.isPrimitive()) {
                value = TypeUtils.getDefaultValue(elementType);
            }
        }
        if (value != null) {
            // A value that can't widen to the element class is refused up front only for primitive
            // and value-type elements. Reference elements go ahead and rely on the array's own
            // store check.
            if (!TypeHelper.canWiden(value.getClass(), elementType)) {
                if (elementType.isPrimitive() || TypeHelper.asValueType(elementType) != null) {
                    throw new ArgumentException("Cannot widen from source type to target type either because the source type is a not a primitive type or the conversion cannot be accomplished");
                }
            }
        }
        Object currentArray = this.getArray();
        for (int i = 0, l = indices.length - 1; i < l; i++) {
            currentArray = getElement(ArrayAccessor.forObjectArrays(), currentArray, indices[i]);
        }
        try {
            setElement(getElementAccessor(), currentArray, indices[indices.length - 1], value);
        } catch (ArgumentOutOfRangeException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new InvalidCastException("Cannot save value in this array");
        }
    }

    public int getRank() {
        // This is the rank given at wrap time, not the nesting depth of the Java array class.
        return getShape().rank;
    }

    public int getLowerBound(int dimension) {
        if (dimension < 0) {
            throw new IndexOutOfRangeException("dimension is less than zero");
        }
        if (dimension >= getRank()) {
            throw new IndexOutOfRangeException("dimension is equal to or greater than Rank");
        }
        // Lower bounds are always 0 once the dimension is valid.
        return 0;
    }

    /** A copy of the array (.NET Array.Clone), as the plain Java array it wraps. */
    public static Object cloneArray(ArrayUtil array) {
        // Goes through deepClone, so a rank above 1 throws NotImplementedException, and a null
        // array fails on the deepClone call.
        return rawArray((ArrayUtil) array.deepClone());
    }

    /**
     * A one-dimension array of length elements of elementType, filled with defaults by
     * createArrayCore.
     */
    public static ArrayUtil createArray(Class<?> elementType, int length) {
        return createArray(elementType, new int[]{length});
    }

    /** Same as {@link #createArray(Class, int)}. */
    public static ArrayUtil createInstance(Class<?> elementType, int length) {
        return createArray(elementType, length);
    }

    /** Same as {@link #createArray(Class, int)}. */
    public static ArrayUtil newArray(Class<?> elementType, int length) {
        return createArray(elementType, length);
    }

    /** Same as {@link #rawArray(ArrayUtil)}. */
    public static Object unbox(ArrayUtil array) {
        return rawArray(array);
    }

    /** Same as {@link #rawArray(ArrayUtil)}. */
    public static Object unwrapArray(ArrayUtil array) {
        return rawArray(array);
    }

    /** Same as {@link #rawArray(ArrayUtil)}. */
    public static Object toArray(ArrayUtil array) {
        return rawArray(array);
    }

    /** Same as {@link #rawArray(ArrayUtil)}. */
    public static Object toJavaArray(ArrayUtil array) {
        return rawArray(array);
    }

    /** Same as {@link #rawArray(ArrayUtil)}. */
    public static Object checkArray(ArrayUtil array) {
        return rawArray(array);
    }

    /** Same as {@link #rawArray(ArrayUtil)}. */
    public static Object toTypedArray(ArrayUtil array) {
        return rawArray(array);
    }

    /** Same as {@link #rawArray(ArrayUtil)}. */
    public static Object cast(ArrayUtil array) {
        return rawArray(array);
    }

    /** Same as {@link #rawArray(ArrayUtil)}. */
    public static Object castArray(ArrayUtil array) {
        return rawArray(array);
    }

    /** Same as {@link #wrap(Object)}. */
    public static ArrayUtil boxArray(Object value) {
        return wrap(value);
    }

    /** The same as wrap: a view over the array itself, not a copy (callers reverse through it in place). */
    public static ArrayUtil copyOf(Object value) {
        return wrap(value);
    }

    /** Same as {@link #wrap(Object)}. */
    public static ArrayUtil wrapArray(Object value) {
        return wrap(value);
    }

    /** Same as {@link #wrap(Object)}. */
    public static ArrayUtil wrapBytes(Object value) {
        return wrap(value);
    }

    /** The byte array as an Array (as wrap): a view over the array itself. */
    public static ArrayUtil fromByteArray(byte[] value) {
        return wrap(value);
    }

    /**
     * Validates the class and the lengths, then hands over to createArrayCore with no lower
     * bounds. It allows at most 32 dimensions and never the void class.
     */
    public static ArrayUtil createArray(Class<?> elementType, int... lengths) {
        if (elementType == null) {
            throw new ArgumentNullException("elementType");
        }
        if (lengths == null) {
            throw new ArgumentNullException("lengths");
        }
        if (lengths.length > 32) {
            throw new TypeLoadException("Array has too many dimensions.");
        }
        // Custom lower bounds are not offered here, so this stays null and the lower-bound branch
        // of createArrayCore is not reached from this method.
        int[] lowerBounds = null;

        if (elementType == TypeUtils.typeOf(Void.TYPE)) {
            throw new NotSupportedException("Array type can not be void");
        }

        return createArrayCore(elementType, lengths, lowerBounds);
    }

    /**
     * Repeats the dimension-count checks so it stands on its own, requires every length to be
     * non-negative, builds the Java array with Array.newInstance and wraps it.
     */
    private static ArrayUtil createArrayCore(Class<?> elementType, int[] lengths, int[] lowerBounds) {
        if (lowerBounds != null) {
            throw new NotImplementedException("Not implemented yet");
        }

        if (lengths == null) {
            throw new ArgumentNullException("lengths");
        }

        if (lengths.length < 1) {
            throw new ArgumentException("Arrays must contain >= 1 elements.");
        }

        if (lengths.length > 32) {
            throw new TypeLoadException("Array has too many dimensions.");
        }

        for (int i = 0; i < lengths.length; i++) {
            if (lengths[i] < 0) {
                throw new ArgumentOutOfRangeException("lengths[" + i + ']', "Non-negative number required.");
            }
        }

        // Counts how many array levels elementType itself has: 0 for String, 1 for int[], 2 for
        // int[][].
        int dimensionsOfElements = 0;
        Class<?> arrayJavaType = elementType;

        Class<?> t = arrayJavaType.getComponentType();

        while (t != null) {
            dimensionsOfElements++;
            t = t.getComponentType();
        }

        Object newArray;
        // Array.newInstance with an int[] of lengths makes a rectangular array, such as
        // String[2][3] from {2, 3}; a single length gives a plain one-dimension array.
        if (lengths.length > 1) {
            newArray = Array.newInstance(arrayJavaType, lengths);
        } else {
            newArray = Array.newInstance(arrayJavaType, lengths[0]);
        }
        // The wrapper's rank is the number of lengths. When the element class is itself an array,
        // the jagged flag stops ArrayShape at that rank, so int[].class with length 4 yields a
        // rank-1 wrapper whose elements are null int[] rows, not int values.
        ArrayUtil res = ArrayUtil.wrap(newArray, lengths.length, dimensionsOfElements > 0);
        // Fills the slots whose element class has a non-null default, as described at
        // fillElements.
        res.fillElements();
        return res;
    }

    /**
     * array is a one-slot holder whose slot 0 is read and replaced, so the caller sees the new
     * array through it. A null slot gets a fresh array of newSize, an unchanged size returns
     * early, and otherwise a new array receives the first min(old, new) elements: a String[3]
     * resized to 5 keeps its 3 elements, and resized to 2 keeps the first 2.
     */
    public static <T> void resize(T[][] array, int newSize) {
        if (newSize < 0) {
            throw new ArgumentOutOfRangeException("Non-negative number required.");
        }
        if (array[0] == null) {
            // The class of T[][] has component T[], and that has component T, so the new array's
            // elements have class T.
            array[0] = (T[]) ArrayUtil.rawArray(ArrayUtil.createArray(TypeUtils.typeOf(array.getClass().getComponentType().getComponentType()), newSize));
        } else {
            int oldSize = array[0].length;
            if (oldSize == newSize) {
                return;
            }
            // array[0] is itself an array, so this count is at least 1 and the wrap below is
            // always jagged, which keeps ArrayShape at the top level.
            int dimensionsOfElements = 0;
            Class<?> componentClass = array[0].getClass();
            Class<?> t = componentClass.getComponentType();

            while (t != null) {
                dimensionsOfElements++;
                t = t.getComponentType();
            }

            ArrayUtil newArray = createArray(TypeUtils.typeOf(componentClass.getComponentType()), newSize);
            if (oldSize != 0) {
                // Copies through copyPrimitive, that is, System.arraycopy when TypeHelper accepts
                // the pair of element classes.
                copyPrimitive(wrap(array[0], 1, dimensionsOfElements > 0), 0, newArray, 0, MathUtils.minInt(newSize, oldSize));
            }

            // The holder's slot now points at the new array instead of the old one.
            array[0] = (T[]) ArrayUtil.rawArray(newArray);
        }
    }

    /**
     * The total element count over all dimensions, narrowed to int.
     */
    public int getLength() {
        return (int) getShape().length;
    }

    /** Same as {@link #getLength()}. */
    public int length() {
        return getLength();
    }

    /** Same as {@link #getItem(int)}. */
    public Object get(int index) {
        return getItem(index);
    }

    /**
     * The same total count, kept as the long that ArrayShape computed.
     */
    public long getLongLength() {
        return getShape().length;
    }

    /**
     * Indices are checked inclusively against 0 and getUpperBound(0), so for 5 elements indices 0
     * to 4 read and 5 throws IndexOutOfRangeException.
     */
    public Object getItem(int index) {
        if (this.getRank() != 1) {
            throw new ArgumentException("Array was not a one-dimensional array.");
        }

        if (index >= this.getLowerBound(0) && index <= this.getUpperBound(0)) {
            return getElementAt(index);
        }

        throw new IndexOutOfRangeException("index is outside the range of valid indexes for the current Array");
    }

    public void setItem(Object value, int index) {
        if (this.getRank() != 1) {
            throw new ArgumentException("Array was not a one-dimensional array.");
        }
        if (index >= this.getLowerBound(0) && index <= this.getUpperBound(0)) {
            // Subtracting the lower bound, always 0, turns the index into a zero-based position.
            setElementAt(value, index - this.getLowerBound(0));
        } else {
            throw new IndexOutOfRangeException("index is outside the range of valid indexes for the current Array");
        }
    }

    public int getUpperBound(int dimension) {
        if (dimension < 0) {
            throw new IndexOutOfRangeException("dimension is less than zero");
        }
        if (dimension >= getRank()) {
            throw new IndexOutOfRangeException("dimension is equal to or greater than Rank");
        }
        // ArrayShape stores upper bounds, each a length minus one, so an empty dimension reports
        // -1.
        return getShape().lengths[dimension];
    }

    public int getLength(int dimension) {
        if (dimension < 0) {
            throw new IndexOutOfRangeException("dimension is less than zero");
        }

        if (dimension >= this.getRank()) {
            throw new IndexOutOfRangeException("dimension is equal to or greater than Rank");
        }

        // Adds back the one that ArrayShape subtracted: a stored upper bound of 2 means length 3,
        // and -1 means 0.
        return this.getShape().lengths[dimension] + 1;
    }

    // overloads
    public static void sort(ArrayUtil keys, ArrayUtil items) {
        if (keys == null) throw new ArgumentNullException("keys");
        sort(keys, items, keys.getLowerBound(0), keys.getLength(), null);
    }

    public static void sort(ArrayUtil keys, ArrayUtil items, Comparator comparer) {
        if (keys == null) throw new ArgumentNullException("keys");
        sort(keys, items, keys.getLowerBound(0), keys.getLength(), comparer);
    }

    /**
     * Sorts keys in index to index + count - 1 and moves each items slot the same way as its key,
     * so keys {3, 1, 2} with items {c, a, b} become {1, 2, 3} and {a, b, c}.
     */
    public static void sort(ArrayUtil keys, ArrayUtil items, int index, int count, Comparator comparer) {
        if (keys == null) throw new ArgumentNullException("keys");
        if (keys.getRank() != 1 || (items != null && items.getRank() != 1))
            throw new RankException("Only single dimension arrays are supported");
        if (items != null && keys.getLowerBound(0) != items.getLowerBound(0))
            throw new ArgumentException("Lower bounds must match");
        if (index < keys.getLowerBound(0) || count < 0)
            throw new ArgumentOutOfRangeException(count < 0 ? "length" : "index", "Non-negative number required");
        // Both arrays must hold count elements from index. Keys of length 5 with index 3 and count
        // 3 leave 2 < 3, so it throws.
        if ((keys.getLength() - (index - keys.getLowerBound(0))) < count ||
                (items != null && (index - items.getLowerBound(0)) > (items.getLength() - count)))
            throw new ArgumentException("Offset and length were out of bounds for the array or count is greater than the number of elements from index to the end of the source collection.");
        // Ranges of 0 or 1 element are already sorted and never reach the comparer.
        if (count > 1) {
            Object rawKeys = ArrayUtil.rawArray(keys);
            Object rawItems = items != null ? ArrayUtil.rawArray(items) : null;
            Object[] refKeys = rawKeys instanceof Object[] ? (Object[]) rawKeys : null;
            Object[] refItems = null;
            if (refKeys != null) {
                // items is looked at as an Object[] only when keys is one, so the raw-array path
                // runs only when keys is an Object[] and items is either absent or also an
                // Object[].
                refItems = rawItems instanceof Object[] ? (Object[]) rawItems : null;
            }

            if (comparer == null) {
                // With no comparer, Comparer.getDefault() orders the keys.
                comparer = Comparer.getDefault();
            }

            // Object[] pairs are sorted directly on the raw arrays. Primitive keys, primitive
            // items or a mixed pair go through the wrappers' getItem and setItem.
            if (refKeys != null && (items == null || refItems != null)) {
                ArrayUtil.quickSort(refKeys, refItems, comparer, index, index + count - 1);
            } else {
                ArrayUtil.<Object>quickSortPair(keys, items, comparer, index, index + count - 1);
            }
        }
    }

    private static int midpoint(int low, int high) {
        // Half the gap is added to low, so large indices can't overflow in low + high.
        return low + ((high - low) >> 1);
    }

    @SuppressWarnings("rawtypes")
    private static void swapIfGreater(Object[] keys, Object[] items, Comparator comparer, int first, int second) {
        try {
            if (first != second && (comparer.compare(keys[first], keys[second]) > 0)) {
                Object key = keys[first];
                keys[first] = keys[second];
                keys[second] = key;
                if (items != null) {
                    Object obj = items[first];
                    items[first] = items[second];
                    items[second] = obj;
                }
            }
        } catch (IndexOutOfRangeException ex) {
            // Index failures become ArgumentOutOfRangeException, and other BaseException failures
            // become InvalidOperationException.
            throw new ArgumentOutOfRangeException("index is outside the range of valid indexes during the sorting operation", ex);
        } catch (BaseException ex) {
            throw new InvalidOperationException("Unexpected exception during the sorting operation", ex);
        }
    }

    @SuppressWarnings("rawtypes")
    private static void swapIfGreater(ArrayUtil keys, ArrayUtil items, Comparator comparer, int first, int second) {
        try {
            if (first != second && (comparer.compare(keys.getItem(first), keys.getItem(second)) > 0)) {
                Object key = keys.getItem(first);
                keys.setItem(keys.getItem(second), first);
                keys.setItem(key, second);
                if (items != null) {
                    Object obj = items.getItem(first);
                    items.setItem(items.getItem(second), first);
                    items.setItem(obj, second);
                }
            }
        } catch (IndexOutOfRangeException ex) {
            throw new ArgumentOutOfRangeException("index is outside the range of valid indexes during the sorting operation", ex);
        } catch (BaseException ex) {
            throw new InvalidOperationException("Unexpected exception during the sorting operation", ex);
        }
    }

    @SuppressWarnings("rawtypes")
    private static void quickSort(Object[] keys, Object[] items, Comparator comparer, int left, int right) {
        do {
            int i = left;
            int j = right;
            int middle = ArrayUtil.midpoint(i, j);
            // These three swaps sort keys[left], keys[middle] and keys[right], so the pivot is the
            // median of the three and the outer two stop the scans below. {5, 1, 3} with middle 1
            // becomes {1, 3, 5}, with pivot 3.
            ArrayUtil.swapIfGreater(keys, items, comparer, i, middle);
            ArrayUtil.swapIfGreater(keys, items, comparer, i, j);
            ArrayUtil.swapIfGreater(keys, items, comparer, middle, j);
            // The pivot value is copied out because the swaps below can move it away from middle.
            Object x = keys[middle];
            do {
                try {
                    while (comparer.compare(keys[i], x) < 0) i++;
                    while (comparer.compare(x, keys[j]) < 0) j--;
                } catch (IndexOutOfRangeException ex) {
                    throw new ArgumentOutOfRangeException("index is outside the range of valid indexes during the sorting operation", ex);
                } catch (BaseException ex) {
                    throw new InvalidOperationException("Unexpected exception during the sorting operation", ex);
                }
                // The scans have crossed, so this partition pass is done.
                if (i > j) break;
                if (i < j) {
                    Object key = keys[i];
                    keys[i] = keys[j];
                    keys[j] = key;
                    if (items != null) {
                        Object obj = items[i];
                        items[i] = items[j];
                        items[j] = obj;
                    }
                }
                // Both scans step past the swapped pair. The loop test decrements j before
                // comparing, so the loop ends once i passes j.
                i++;
            } while (i <= --j);
            // Recurse into the smaller side and keep looping on the larger one.
            if (j - left <= right - i) {
                if (left < j) ArrayUtil.quickSort(keys, items, comparer, left, j);
                left = i;
            } else {
                if (i < right) ArrayUtil.quickSort(keys, items, comparer, i, right);
                right = j;
            }
        } while (left < right);
    }

    /**
     * The same median-of-three partition as quickSort, but it reads and writes through the
     * wrappers, so primitive arrays and mixed key and item arrays are sorted in place.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static <T> void quickSortPair(ArrayUtil keys, ArrayUtil items, Comparator comparer, int left, int right) {
        do {
            int i = left;
            int j = right;
            int middle = ArrayUtil.midpoint(i, j);
            ArrayUtil.swapIfGreater(keys, items, comparer, i, middle);
            ArrayUtil.swapIfGreater(keys, items, comparer, i, j);
            ArrayUtil.swapIfGreater(keys, items, comparer, middle, j);
            // The pivot is read out once, as in quickSort.
            T x = (T) keys.getItem(middle);
            do {
                try {
                    while (comparer.compare(keys.getItem(i), x) < 0) i++;
                    while (comparer.compare(x, keys.getItem(j)) < 0) j--;
                } catch (IndexOutOfRangeException ex) {
                    throw new ArgumentOutOfRangeException("index is outside the range of valid indexes during the sorting operation", ex);
                } catch (BaseException ex) {
                    throw new InvalidOperationException("Unexpected exception during the sorting operation", ex);
                }
                if (i > j) break;
                if (i < j) {
                    Object key = keys.getItem(i);
                    keys.setItem(keys.getItem(j), i);
                    keys.setItem(key, j);
                    if (items != null) {
                        Object item = items.getItem(i);
                        items.setItem(items.getItem(j), i);
                        items.setItem(item, j);
                    }
                }
                // The steps stop at the int limits instead of wrapping around; quickSort instead
                // decrements j inside its loop test.
                i = i != Integer.MAX_VALUE ? i + 1 : i;
                j = j != Integer.MIN_VALUE ? j - 1 : j;

            } while (i <= j);
            if (j - left <= right - i) {
                if (left < j) ArrayUtil.quickSortPair(keys, items, comparer, left, j);
                left = i;
            } else {
                if (i < right) ArrayUtil.quickSortPair(keys, items, comparer, i, right);
                right = j;
            }
        } while (left < right);
    }

    @Override
    public Iterator iterator() {
        return getIterator();
    }

    /**
     * Exchanges two zero-based positions of one array; swapperFor returns one of two strategies.
     */
    interface Swapper {
        void swap(int i, int j);
    }

    /**
     * A fixed-size generic list view over a wrapper. Item reads, writes, contains and copy go to
     * the wrapper, while insert, remove, add and clear throw NotSupportedException.
     */
    private static class ListWrapper<T> implements ICollectionView<T> {
        private ArrayUtil owner;

        private ListWrapper(ArrayUtil owner) {
            this.owner = owner;
        }

        @Override
        public void insertItem(int index, T item) {
            throw new NotSupportedException("Collection is of a fixed size");
        }

        @Override
        public void removeAt(int index) {
            throw new NotSupportedException("Collection is of a fixed size");
        }

        @Override
        @SuppressWarnings("unchecked")
        public T get_Item(int index) {
            return (T) this.owner.get_Item(index);
        }

        @Override
        public void set_Item(int index, T value) {
            this.owner.set_Item(index, value);
        }

        @Override
        public int size() {
            return this.owner.getLength();
        }

        @Override
        public void addItem(T item) {
            throw new NotSupportedException("Collection is of a fixed size");
        }

        @Override
        public void clear() {
            // Unlike the wrapper's own clear, which resets slots to defaults, the view refuses to
            // clear.
            throw new NotSupportedException("Collection is read-only");
        }

        @Override
        public boolean containsItem(T item) {
            return this.owner.contains(item);
        }

        @Override
        public void copyToTArray(T[] array, int arrayIndex) {
            // The target is wrapped so that the wrapper's copyTo can check room and rank; the copy
            // writes into the caller's array itself.
            owner.copyTo(ArrayUtil.wrap(array), arrayIndex);
        }

        public IEnumerable<T> getEnumerator() {
            // Each call starts a new enumerator over a fresh iterator of the wrapper.
            return new WrapperEnumerator<T>();
        }

        public Collection2 getIterator() {
            return getEnumerator();
        }

        @Override
        public Iterator iterator() {
            return getEnumerator();
        }

        /**
         * Forwards to the wrapper's enumerator, taken when this one is created, so that
         * enumerator's hasNext-then-next order still applies.
         */
        private class WrapperEnumerator<T> implements IEnumerable<T> {
            Collection2 inner = ListWrapper.this.owner.getIterator();

            @Override
            @SuppressWarnings("unchecked")
            public T next() {
                return (T) inner.next();
            }

            @Override
            public void remove() {
                // The wrapper's enumerators throw NotSupportedException here, as the array has a
                // fixed size.
                inner.remove();
            }

            @Override
            public boolean hasNext() {
                return inner.hasNext();
            }

            @Override
            public void dispose() {
            }
        }
    }

    /**
     * Measures a Java array once: how many levels make up the rank, the class of the elements at
     * that depth, the upper bound of each dimension and the product of the lengths. Only sub-array
     * 0 of each level is measured, so rows after the first are not looked at.
     */
    private final static class ArrayShape {
        private final int rank;
        private final Class<?> elementClass;
        /**
         * Upper bound per dimension, a length minus one; -1 for a dimension that was empty or lay
         * below an empty one.
         */
        private final int[] lengths;

        private final boolean jagged;
        /**
         * Product of the dimension lengths; 0 as soon as any measured dimension is empty.
         */
        private final long length;

        private ArrayShape(Object array, int rank, boolean jagged) {
            int dimensionsOfElements = 0;
            Class<?> lastComponent = null;
            // Walks the component classes from the top: for int[][] the steps are int[] and then
            // int.
            Class<?> t = array.getClass().getComponentType();

            while (t != null) {
                lastComponent = t;
                dimensionsOfElements++;
                t = lastComponent.getComponentType();
                // A jagged wrap stops after rank levels, so whatever lies below, even further
                // arrays, becomes the element class.
                if (jagged && dimensionsOfElements == rank) {
                    break;
                }
            }

            if (dimensionsOfElements == 0) {
                throw new ArgumentException("Array required");
            }
            // A rank deeper than the class nesting throws. A smaller rank is allowed and, when not
            // jagged, still takes the innermost class as the element class.
            if (rank > dimensionsOfElements) {
                throw new ArgumentException("Required arrays dimension doesn't match to actual", "rank");
            }

            this.rank = rank;
            this.elementClass = lastComponent;
            this.lengths = new int[this.rank];

            for (int i = 0; i < rank; i++) {
                // Every dimension starts at -1, so dimensions the loop below doesn't reach read as
                // empty.
                this.lengths[i] = -1;
            }

            this.jagged = jagged;

            Object arr = array;
            int i = 0;
            int len = 1;
            ArrayAccessor arrayAccessor = ArrayAccessor.forObjectArrays();
            ArrayAccessor accessor = ArrayAccessor.forClass(elementClass);

            // Measures one dimension per pass, reading outer levels as Object[] through
            // arrayAccessor and the last with the element accessor, and each time descends into
            // sub-array 0. For int[2][3] with rank 2 the passes record 1 and then 2, for a total
            // of 6; for int[0][3] the first pass gives 0 and stops, leaving both bounds at -1.
            for (int dim = rank; ; ) {
                // A null sub-array is allowed only in a jagged wrap.
                if (arr == null && !jagged) {
                    throw new ArgumentException("Jagged array not expected", "array");
                }

                boolean isArray = i < (dim - 1);
                int l = isArray ? arrayAccessor.getLength(arr) : accessor.getLength(arr);
                len *= l;
                // Once the product is 0, deeper dimensions can't be measured through sub-array 0,
                // so they keep -1.
                if (len == 0) {
                    break;
                }

                this.lengths[i++] = l - 1;
                // Descend into the first sub-array to measure the next dimension
                if (isArray) {
                    arr = getElement(arrayAccessor, arr, 0);
                } else {
                    break;
                }
            }

            this.length = len;
        }
    }

    /**
     * Rank-1 wrapper whose positions are plain indices into the top-level array.
     */
    private static final class SingleDimArray extends ArrayBase {
        private SingleDimArray(Object array, boolean jaggedExpected) {
            super(array, 1, jaggedExpected);
        }

        @Override
        protected ElementEnumerator createEnumerator(int index, int length) {
            return new SingleDimEnumerator(this, index, length);
        }

        @Override
        protected Object getElementAt(int index) {
            return getElementAtIndices(index);
        }

        @Override
        protected Object getElementAtIndices(int... indices) {
            int index = indices[0];
            // Reads the top-level array directly, since rank 1 has no path to walk.
            return getElement(getElementAccessor(), getArray(), index);
        }

        @Override
        protected void setElementAt(Object value, int index) {
            setElementAtIndices(value, index);
        }

        /**
         * Applies the same value checks as the base setElementAtIndices but writes straight into
         * the top-level array.
         */
        @Override
        protected void setElementAtIndices(Object value, int... indices) {
            int index = indices[0];
            Class<?> elementType = this.getShape().elementClass;
            if (value == null) {
                if (elementType.isPrimitive()) {
                    value = TypeUtils.getDefaultValue(elementType);
                }
            }
            if (value != null) {
                if (!TypeHelper.canWiden(value.getClass(), elementType)) {
                    if (elementType.isPrimitive() || TypeHelper.asValueType(elementType) != null) {
                        throw new ArgumentException("Cannot widen from source type to target type either because the source type is a not a primitive type or the conversion cannot be accomplished");
                    }
                }
            }
            try {
                setElement(getElementAccessor(), this.getArray(), index, value);
            } catch (ArgumentOutOfRangeException ex) {
                throw ex;
            } catch (Exception ex) {
                throw new InvalidCastException("Cannot save value in this array");
            }
        }
    }

    /**
     * Wrapper for ranks above 1: a flat position is split into one index per dimension, and each
     * access walks the nested arrays down to the last level.
     */
    private static final class MultiDimArray extends ArrayBase {
        private MultiDimArray(Object array, int rank, boolean jagged) {
            super(array, rank, jagged);
        }

        @Override
        protected ElementEnumerator createEnumerator(int index, int length) {
            return new MultiDimEnumerator(this, index, length);
        }

        @Override
        protected Object getElementAt(int index) {
            return getElementAtIndices(toIndices(index));
        }

        /**
         * Row-major split with the last dimension fastest. With lengths {2, 3}, position 4 gives 4
         * % 3 = 1 for the last index, then 4 / 3 = 1 and 1 % 2 = 1 for the first, so {1, 1}, and 1
         * * 3 + 1 = 4.
         */
        private int[] toIndices(int value) {
            ArrayShape shape = getShape();
            int[] result = new int[shape.rank];

            int dim = shape.rank - 1;
            while (dim >= 0) {
                int length = this.getLength(dim);
                result[dim] = value % length;
                value /= length;
                dim--;
            }

            return result;
        }

        @Override
        protected Object getElementAtIndices(int... indices) {
            // Requires one index per dimension, since the walk below takes exactly rank steps.
            if (this.getShape().rank != indices.length) {
                throw new ArgumentException("Indices length does not match the array rank.");
            }

            Object currentArray = this.getArray();
            for (int i = 0; i < indices.length; i++) {
                // Every level but the last is read through the Object[] accessor; the last uses
                // the element accessor.
                currentArray = getElement(i == indices.length - 1 ? this.getElementAccessor() : ArrayAccessor.forObjectArrays(), currentArray, indices[i]);
            }

            return currentArray;
        }

        @Override
        protected void setElementAt(Object value, int index) {
            // Writes use the base setElementAtIndices after the same split.
            setElementAtIndices(value, toIndices(index));
        }
    }

    /**
     * An enumerator that can also write the slot it currently stands on, as clearRange and
     * fillElements need.
     */
    private interface ElementEnumerator extends Collection2, DeepCloneable, Cloneable {
        void setCurrent(Object value);
    }

    /**
     * Holds the raw array, its shape measured once in the constructor and the accessor for its
     * element class. Later changes to the raw array's layout, such as replacing a row with a
     * longer one, are not measured again.
     */
    private static abstract class ArrayBase extends ArrayUtil {
        private final Object array;
        private final ArrayShape shape;
        private final ArrayAccessor accessor;

        ArrayBase(Object array, ArrayShape shape) {
            this.array = array;
            this.shape = shape;
            this.accessor = ArrayAccessor.forClass(shape.elementClass);
        }

        ArrayBase(Object array, int rank, boolean jaggedExpected) {
            this(array, new ArrayShape(array, rank, jaggedExpected));
        }

        @Override
        protected Object getArray() {
            return this.array;
        }

        @Override
        protected ArrayShape getShape() {
            return shape;
        }

        @Override
        protected ArrayAccessor getElementAccessor() {
            return accessor;
        }

        @Override
        public Iterator iterator() {
            return super.getIterator();
        }
    }

    /**
     * Walks flat positions from start to end while keeping the matching per-dimension indices, so
     * each read or write uses the index path directly instead of splitting the position again.
     */
    private static class MultiDimEnumerator implements Collection2, ElementEnumerator, DeepCloneable, Cloneable {
        private final ArrayUtil owner;
        /**
         * Last flat position of the range, inclusive.
         */
        private int end;
        private int position;
        private int start;
        private boolean finished;
        private int[] indices;

        private MultiDimEnumerator(MultiDimEnumerator source) {
            this.owner = source.owner;
            this.end = source.end;
            this.position = source.position;
            this.start = source.start;
            this.finished = source.finished;
            // The indices array is cloned so that the copy and the original advance separately.
            this.indices = source.indices.clone();
        }

        MultiDimEnumerator(ArrayUtil owner, int index, int length) {
            this.owner = owner;
            this.start = index;
            this.end = index + length - 1;
            this.indices = new int[owner.getRank()];
            this.reset();
        }

        /**
         * Reading or writing before the first hasNext, or after hasNext has returned false, throws
         * InvalidOperationException.
         */
        private void checkState() {
            if (this.position < this.start) {
                throw new InvalidOperationException("Enumeration has not started");
            } else if (this.finished) {
                throw new InvalidOperationException("Enumeration has already ended");
            }
        }

        @Override
        public Object next() {
            checkState();
            // next reads the slot that the last hasNext moved to and does not advance, so two
            // calls in a row read the same element.
            return this.owner.getElementAtIndices(this.indices);
        }

        @Override
        public void setCurrent(Object value) {

            this.checkState();
            this.owner.setElementAtIndices(value, this.indices);
        }

        /**
         * Steps like an odometer: the last index grows and overflows carry left. With lengths {2,
         * 3}, {0, 2} becomes {0, 3}, past upper bound 2, so the last index resets to 0 and the
         * first grows, giving {1, 0}; a carry out of dimension 0 ends the walk.
         */
        private void advance() {
            this.position++;
            if (this.position > this.end) {
                this.finished = true;
            } else {
                int lastDim = this.owner.getRank();
                this.indices[lastDim - 1]++;
                for (int i = lastDim - 1; i >= 0; --i) {
                    if (this.indices[i] > this.owner.getUpperBound(i)) {
                        if (i == 0) {
                            this.finished = true;
                            this.indices[0] = this.owner.getLowerBound(0);
                            break;
                        }

                        for (int j = i; j < lastDim; ++j) {
                            this.indices[j] = this.owner.getLowerBound(j);
                        }

                        ++this.indices[i - 1];
                    }
                }

            }
        }

        @Override
        public boolean hasNext() {
            if (this.finished) {
                return false;
            } else {
                this.advance();
                return !this.finished;
            }
        }

        /**
         * Puts position one before start and sets the indices from start, with the last index one
         * below its target so that the first advance lands on start.
         */
        public void reset() {
            this.position = this.start - 1;
            int[] leftIndex = new int[]{this.start};
            int product = 1;

            for (int i = 0; i < this.owner.getRank(); ++i) {
                int length = this.owner.getLength(i);
                this.indices[i] = MathUtils.divRem(leftIndex[0], length, leftIndex);
                product *= length;
            }

            int lastDimLength = this.owner.getLength(this.indices.length - 1);
            this.indices[this.indices.length - 1] = leftIndex[0] - 1;
            // product is the total element count, so the enumerator starts finished when any
            // dimension is empty or the range is empty, with start past end, as for length 0.
            this.finished = product * lastDimLength == 0 || this.start > this.end;
        }

        @Override
        public Object deepClone() {
            return this.cloneObject();
        }

        protected Object cloneObject() {
            try {
                return this.clone();
            } catch (CloneNotSupportedException ex) {
                throw new IllegalStateException(ex);
            }
        }

        @Override
        protected Object clone() throws CloneNotSupportedException {
            // A copy carries the current position, so it resumes from the same element.
            return new MultiDimEnumerator(this);
        }

        @Override
        public void remove() {
            throw new NotSupportedException("Collection was of a fixed size.");
        }


    }

    /**
     * Rank-1 enumerator in which the flat position is the array index itself.
     */
    private static class SingleDimEnumerator implements ElementEnumerator {
        private final ArrayUtil owner;
        private int start;
        private int position;
        private int end;
        private boolean finished;

        private SingleDimEnumerator(SingleDimEnumerator source) {
            this.owner = source.owner;
            this.start = source.start;
            this.position = source.position;
            this.end = source.end;
            this.finished = source.finished;
        }

        public SingleDimEnumerator(ArrayUtil owner, int index, int length) {
            this.owner = owner;
            this.start = index;
            this.end = index + length - 1;
            this.reset();
        }

        private void checkState() {
            if (this.position < this.start) {
                throw new InvalidOperationException("Enumeration has not started.");
            }
            if (this.finished) {
                throw new InvalidOperationException("Enumeration has already ended");
            }
        }

        @Override
        public Object next() {
            this.checkState();
            // Reads the current slot without moving, so hasNext must come first.
            return this.owner.getElementAt(this.position);
        }

        @Override
        public void setCurrent(Object value) {
            checkState();
            this.owner.setElementAt(value, this.position);
        }

        /**
         * Moving past end marks the enumerator finished, after which hasNext keeps returning
         * false.
         */
        private void advance() {
            ++this.position;
            this.finished = this.position > this.end;
        }

        @Override
        public boolean hasNext() {
            if (this.finished) {
                return false;
            } else {
                this.advance();
                return !this.finished;
            }
        }

        public void reset() {
            this.position = this.start - 1;
            // An empty range starts finished, since length 0 makes end = start - 1.
            this.finished = this.start > this.end;
        }

        @Override
        public Object deepClone() {
            return this.cloneObject();
        }

        protected Object cloneObject() {
            try {
                return this.clone();
            } catch (CloneNotSupportedException ex) {
                throw new IllegalStateException(ex);
            }
        }

        @Override
        protected Object clone() throws CloneNotSupportedException {
            return new SingleDimEnumerator(this);
        }

        @Override
        public void remove() {
            throw new NotSupportedException("Collection was of a fixed size.");
        }

    }

    /**
     * The items of the array, in order, as a list.
     */
    public static <T> com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList<T> toList(T[] items) {
        com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList<T> result =
                new com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList<T>(items.length);
        // Each element is added in array order through addItem, and the array itself is left
        // unchanged.
        for (T item : items) {
            result.addItem(item);
        }
        return result;
    }

    /**
     * The smallest box of the diagram layout that holds all the boxes; an empty box for none.
     */
    public static com.belvovio.watermark.internal.openxml.markup.Ellipse collectBounds(
            com.belvovio.watermark.internal.openxml.markup.Ellipse[] boxes) {
        if (boxes.length == 0) {
            return new com.belvovio.watermark.internal.openxml.markup.Ellipse();
        }
        // Starts from the first box's getBounds() and folds each further box in with
        // Ellipse.merge, left to right.
        com.belvovio.watermark.internal.openxml.markup.Ellipse result = boxes[0].getBounds();
        for (int i = 1; i < boxes.length; i++) {
            result = com.belvovio.watermark.internal.openxml.markup.Ellipse.merge(result, boxes[i]);
        }
        return result;
    }

}
