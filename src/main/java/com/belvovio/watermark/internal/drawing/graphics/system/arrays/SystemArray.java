/*
 * Gives a Java array, of any element type and one or more dimensions, the behaviour of a
 * fixed-size indexed collection with rank, per-dimension bounds, range copy, search, reverse and
 * sort. The static factories pick SingleDimArray for rank 1 and MultiDimArray otherwise; both
 * extend ArrayHolder, which keeps the raw array, an ArrayShape measured once at construction, and
 * an ArrayAccessor for the element type. Element reads and writes go through getElementAt and
 * setElementAt, which map Java array exceptions to the project's exception types and check
 * widening on writes. Enumerators walk a flat range and advance inside hasNext, so next only
 * reads; setCurrent lets clearing and default-filling write in place. Lower bounds are always 0,
 * and the shape stores each dimension's upper bound rather than its length.
 */
package com.belvovio.watermark.internal.drawing.graphics.system.arrays;

import java.lang.reflect.Array;
import java.util.Comparator;
import java.util.Iterator;
import com.belvovio.watermark.internal.dotnet.ms.system.TypeInfo;
import com.belvovio.watermark.internal.system.ErrorCodes;

/**
 * Every concrete instance is a SingleDimArray or MultiDimArray built by createWrapper, so callers
 * obtain one through wrap, wrapRank, wrapChecked, createArray or createInstance rather than by
 * construction.
 */
@com.belvovio.watermark.internal.drawing.graphics.extensions.Border2
public abstract class SystemArray
    implements BreakType, com.belvovio.watermark.internal.lookup.Collections.ICollection, com.belvovio.watermark.internal.lookup.Collections.IList {
    /**
     * Private, so only the classes nested in this file can subclass it.
     */
    private SystemArray() {
    }

    /**
     * The raw Java array being wrapped; unwrap, the System.arraycopy fast path and the Object[]
     * sort and reverse paths work on it directly.
     */
    protected abstract Object getArray();

    /**
     * Rank, element class, per-dimension upper bounds and total length, all fixed when the wrapper
     * is built.
     */
    protected abstract ArrayShape getShape();

    /**
     * Reads and writes elements at the innermost array level, matching the shape's element class,
     * primitive or reference.
     */
    protected abstract com.belvovio.watermark.internal.drawing.graphics.system.accessors.ArrayAccessor getElementAccessor();

    /**
     * An enumerator over the flat positions offset through offset + length - 1; it can also write
     * through setCurrent, which clearRange and fillNullsWithDefaults rely on.
     */
    protected abstract SettableEnumerator createRangeEnumerator(int offset, int length);

    /**
     * Treats the array as one-dimensional and not jagged; a null argument gives null rather than
     * an exception.
     */
    public static SystemArray wrap(Object array) {
        return createWrapper(array, 1, false);
    }

    /** The array seen as one of the given rank, as wrapRank does. */
    public static SystemArray wrap(Object array, int rank) {
        return wrapRank(array, rank);
    }

    /**
     * With jagged false, every nested level above the last must be non-null, or ArrayShape throws
     * while measuring.
     */
    public static SystemArray wrapRank(Object array, int rank) {
        return createWrapper(array, rank, false);
    }

    /**
     * With jagged true, ArrayShape stops counting nesting at rank, so the element class may itself
     * be an array type: an int[][] wrapped with rank 1 has int[] elements.
     */
    public static SystemArray wrapChecked(Object array, int rank, boolean jagged) {
        return createWrapper(array, rank, jagged);
    }

    /**
     * Null passes through as null; a rank below 1 is rejected before any shape is measured, and
     * ArrayShape then checks the array against the rank.
     */
    private static ArrayHolder createWrapper(Object array, int rank, boolean jagged) {
        if (array == null) {
            return null;
        }
        if (rank < 1) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentException("Incorrect dimension of array", "rank");
        }
        if (rank == 1) {
            return new SingleDimArray(array, jagged);
        }
        return new MultiDimArray(array, rank, jagged);
    }

    /**
     * Unlike wrap, a null argument here throws instead of passing through.
     */
    public static Object unwrap(SystemArray array) {
        if (array == null) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentException("array is null");
        }
        return array.getArray();
    }

    /**
     * The wrapped Java array, as unwrap gives it.
     */
    public static Object toJavaArray(SystemArray array) {
        return unwrap(array);
    }

    /**
     * The wrapped Java array itself (the value this wrapper holds), as unwrap gives it.
     */
    public Object getValue() {
        return getArray();
    }

    /**
     * Returns null when items is null, because wrap does.
     */
    public static <T> com.belvovio.watermark.internal.sorted.Collections.Generic.IGenericList<T> asGenericList(final T[] items) {
        SystemArray array = wrap(items);
        if (array == null) {
            return null;
        }
        return toGenericList(array);
    }

    /**
     * The list is a live view: reads go to the wrapped array, and every size-changing call throws.
     */
    public static <T> com.belvovio.watermark.internal.sorted.Collections.Generic.IGenericList<T> toGenericList(SystemArray array) {
        return new GenericArrayList<T>(array);
    }

    // Other names the callers use for the members above.

    public static SystemArray asArray(Object array) {
        return wrap(array);
    }

    public static SystemArray asArray(Object array, int rank) {
        return wrapRank(array, rank);
    }

    /** The same as wrap: the Java array itself as an array (the counterpart of unbox). */
    public static SystemArray box(Object array) {
        return wrap(array);
    }

    public static Object unbox(SystemArray array) {
        return unwrap(array);
    }

    /**
     * Both this and toList delegate to asGenericList, so a null array gives null.
     */
    public static <T> com.belvovio.watermark.internal.sorted.Collections.Generic.IGenericList<T> asList(T[] items) {
        return asGenericList(items);
    }

    public static <T> com.belvovio.watermark.internal.sorted.Collections.Generic.IGenericList<T> toList(T[] items) {
        return asGenericList(items);
    }

    /**
     * A new one-dimensional array of length elements of elementType.
     */
    public static SystemArray createInstance(Class<?> elementType, int length) {
        // The class is turned into a TypeInfo so the TypeInfo overload does the validation and the
        // default filling.
        return createArray(com.belvovio.watermark.internal.util.TypeHelper.getTypeInfo(elementType), length);
    }

    /**
     * A new two-dimensional array of length1 by length2 elements of elementType.
     */
    public static SystemArray createInstance(Class<?> elementType, int length1, int length2) {
        // Resolves to the varargs createArray, so both lengths must be non-negative and the result
        // is a rank 2 MultiDimArray.
        return createArray(com.belvovio.watermark.internal.util.TypeHelper.getTypeInfo(elementType), length1, length2);
    }

    /** A new one-dimensional array of the element class, as createInstance. */
    public static SystemArray createArray(Class<?> elementType, int length) {
        return createInstance(elementType, length);
    }

    /**
     * Both this and getTotalLength report the total element count across all dimensions, not the
     * length of dimension 0.
     */
    public int length() {
        return getLength();
    }

    public int getTotalLength() {
        return getLength();
    }

    /**
     * Resets length elements, starting at index, to the element type's default value; the range
     * counts flat positions, so on a multi-dimensional array it runs across row boundaries.
     */
    public static void clearRange(SystemArray array, int index, int length) {
        if (array == null) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentException("array");
        }
        if (length < 0) {
            throw new com.belvovio.watermark.internal.exceptions.IndexOutOfRangeException("Non-negative number required.");
        }
        int lowerBound = array.getLowerBound(0);
        if (index < lowerBound) {
            throw new com.belvovio.watermark.internal.exceptions.IndexOutOfRangeException("index < lower bound");
        }
        // Makes index zero-based; getLowerBound always returns 0, so the value is unchanged.
        index -= lowerBound;
        // Written as a subtraction so index + length cannot overflow; for a length 10 array, index
        // 7 with length 4 fails because 7 > 10 - 4.
        if (index > array.getLength() - length) {
            throw new com.belvovio.watermark.internal.exceptions.IndexOutOfRangeException("index + length > size");
        }
        // hasNext moves the enumerator to the next slot, so each loop pass writes one element
        // without calling next.
        SettableEnumerator enumerator = array.createRangeEnumerator(index, length);
        Class elementType = array.getShape().elementType;
        while (enumerator.hasNext()) {
            // The default is fetched again for each element, so every slot gets the result of a
            // separate getDefaultValue call.
            enumerator.setCurrent(com.belvovio.watermark.internal.util.TypeHelper.getDefaultValue(elementType));
        }
    }

    @Override
    public Object cloneObject() {
        // Only one-dimensional arrays can be cloned; copyTo would also reject higher ranks.
        if (getRank() > 1) {
            throw new com.belvovio.watermark.internal.exceptions.NotImplementedException();
        }
        ArrayShape shape = getShape();
        // The new array has the same element class and total length and is default-filled before
        // copyTo overwrites it, so elements are shared except CloneableStruct values, which
        // copyRange clones.
        SystemArray copy = createArray(com.belvovio.watermark.internal.util.TypeHelper.getTypeInfo(shape.elementType), (int) shape.totalLength);
        copyTo(copy, 0);
        return copy;
    }

    /**
     * Copies length elements from the start of each array; both starts come from getLowerBound,
     * which is 0.
     */
    public static void copy(SystemArray sourceArray, SystemArray destinationArray, int length) {
        if (sourceArray == null) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentException("sourceArray");
        }
        if (destinationArray == null) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentException("destinationArray");
        }

        int sourceLower = sourceArray.getLowerBound(0);
        int destinationLower = destinationArray.getLowerBound(0);

        copyRange(sourceArray, sourceLower, destinationArray, destinationLower, length);
    }

    /**
     * Copies length elements from sourceIndex to destinationIndex; see copyRange.
     */
    public static void copy(SystemArray sourceArray, int sourceIndex, SystemArray destinationArray, int destinationIndex, int length) {
        // Indices are passed on as given, with no lower-bound adjustment.
        copyRange(sourceArray, sourceIndex, destinationArray, destinationIndex, length);
    }

    /**
     * The elements of an array as a sequence, in order (.NET's array as IEnumerable).
     */
    public static <T> Iterable<T> toEnumerable(T[] items) {
        // Arrays.asList returns a fixed-size list backed by items, so later writes to the array
        // show through it.
        return java.util.Arrays.asList(items);
    }


    /**
     * Validates every argument before touching data, then picks one of three strategies:
     * System.arraycopy for rank 1 when the element types pass PrimitiveTypes.areSameType and need
     * no cloning, a temporary buffer when both sides are the same Java array with overlapping
     * windows, and otherwise an element-by-element copy that clones CloneableStruct values.
     */
    public static void copyRange(SystemArray sourceArray, int sourceIndex, SystemArray destinationArray, int destinationIndex, int length) {
        if (sourceArray == null) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentException("sourceArray");
        }
        if (destinationArray == null) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentException("destinationArray");
        }
        if (length < 0) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException("length", "Non-negative number required.");
        }
        if (sourceIndex < 0) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException("sourceIndex", "Non-negative number required.");
        }
        if (destinationIndex < 0) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException("destinationIndex", "Non-negative number required.");
        }
        // Bounds tests subtract instead of adding so index + length cannot overflow; source length
        // 10, sourceIndex 7 and length 4 fail since 7 > 6.
        if (sourceIndex > sourceArray.getLength() - length) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentException("length");
        }
        if (destinationIndex > destinationArray.getLength() - length) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentException(ErrorCodes.concat(new String[]{"Destination array was not long enough. Check ", "destIndex and length, and the array's lower bounds"}), "destinationArray");
        }

        // Checked after the lengths, so a length error is reported first when both are wrong.
        if (sourceArray.getRank() != destinationArray.getRank()) {
            throw new com.belvovio.watermark.internal.exceptions.RankException("Arrays must be of same size.");
        }

        Class sourceElementType = sourceArray.getShape().elementType;
        Class destinationElementType = destinationArray.getShape().elementType;
        // CloneableStruct elements behave like value types: each copied element gets its own
        // Clone, so the two arrays share no instances.
        boolean needClone = com.belvovio.watermark.internal.drawing.graphics.system.types.CloneableStruct.class.isAssignableFrom(sourceElementType);
        // The rank check above has already made both arrays the same rank, so testing the source's
        // rank covers the destination too.
        if (!needClone && sourceArray.getRank() == 1 && tryFastCopy(sourceArray, sourceIndex, destinationArray, destinationIndex, length)) {
            return;
        }
        // With one backing array and overlapping windows, copying straight through would read
        // elements after they were overwritten: source 0..3 to destination 2..5 would copy
        // position 2 only after it had already received position 0. The range goes to a buffer
        // first.
        if (ObjectUtil.referenceEquals(unwrap(sourceArray), unwrap(destinationArray)) && rangesOverlap(sourceIndex, destinationIndex, length)) {
            SystemArray buffer = createArray(com.belvovio.watermark.internal.util.TypeHelper.getTypeInfo(sourceElementType), length);
            // Cloning happens on the way into the buffer, so the second pass copies without
            // cloning again.
            copyElements(sourceArray, sourceIndex, buffer, 0, length, needClone);
            copyElements(buffer, 0, destinationArray, destinationIndex, length, false);
        } else {
            copyElements(sourceArray, sourceIndex, destinationArray, destinationIndex, length, needClone);
        }
    }

    /**
     * Two windows of the same length overlap when one starts strictly inside the other: with a =
     * 2, b = 4 and length 3, 2 < 4 and 2 + 3 > 4, so they overlap. Equal starts return false, so a
     * copy onto the same place takes the direct path.
     */
    private static boolean rangesOverlap(int a, int b, int length) {
        return (a < b && a + length > b) || (b < a && b + length > a);
    }

    /**
     * Writes go through setElementAt, so widening and type checks apply per element; if one fails,
     * elements already written stay in the destination.
     */
    private static void copyElements(SystemArray sourceArray, int sourceIndex, SystemArray destinationArray, int destinationIndex, int length, boolean needClone) {
        try {
            if (!needClone) {
                for (int i = 0; i < length; i++) {
                    destinationArray.setElementAt(sourceArray.getElementAt(sourceIndex + i), destinationIndex + i);
                }
            } else {
                for (int i = 0; i < length; i++) {

                    destinationArray.setElementAt(((com.belvovio.watermark.internal.drawing.graphics.system.types.CloneableStruct) sourceArray.getElementAt(sourceIndex + i)).Clone(), destinationIndex + i);
                }
            }
        } catch (Exception ex) {


            // Any exception from the loop, including index errors from the accessors, is reported
            // by element class: an Object source class gives ArrayTypeMismatchException, any other
            // gives InvalidCastException naming both types' full names.
            Class sourceElementClass = sourceArray.getShape().elementType;
            Class destinationElementClass = destinationArray.getShape().elementType;

            if (sourceElementClass.equals(Object.class)) {
                throw new com.belvovio.watermark.internal.exceptions.ArrayTypeMismatchException();
            }
            TypeInfo sourceTypeInfo = com.belvovio.watermark.internal.util.TypeHelper.getTypeInfo(sourceElementClass);
            TypeInfo destinationTypeInfo = com.belvovio.watermark.internal.util.TypeHelper.getTypeInfo(destinationElementClass);

            throw new com.belvovio.watermark.internal.exceptions.InvalidCastException(ErrorCodes.format("sourceArray and destinationArray are of incompatible types (Types: source={0};  target={1})",
                    new Object[]{sourceTypeInfo.getFullName(), destinationTypeInfo.getFullName()}
            ));
        }
    }

    /**
     * Only checks that the long arguments fit in int before narrowing; negative indices inside the
     * int range still reach copyRange, which rejects them.
     */
    public static void copyRangeLong(SystemArray sourceArray, long sourceIndex, SystemArray destinationArray, long destinationIndex, long length) {
        if (sourceArray == null) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentException("sourceArray");
        }
        if (destinationArray == null) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentException("destinationArray");
        }
        if (sourceIndex < (long) Integer.MIN_VALUE || sourceIndex > (long) Integer.MAX_VALUE) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException("sourceIndex", "Must be in the Int32 range.");
        }
        if (destinationIndex < (long) Integer.MIN_VALUE || destinationIndex > (long) Integer.MAX_VALUE) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException("destinationIndex", "Must be in the Int32 range.");
        }
        if (length < 0L || length > (long) Integer.MAX_VALUE) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException("length", "Value must be >= 0 and <= Int32.MaxValue.");
        }
        // The casts are exact because each value was checked against the int range above.
        copyRange(sourceArray, (int) sourceIndex, destinationArray, (int) destinationIndex, (int) length);
    }

    /**
     * Returns false without copying when PrimitiveTypes.areSameType rejects the pair;
     * System.arraycopy copies overlapping ranges within one array correctly by itself, so this
     * path needs no buffer.
     */
    private static boolean tryFastCopy(SystemArray sourceArray, int sourceIndex, SystemArray destinationArray, int destinationIndex, int length) {
        if (com.belvovio.watermark.internal.drawing.graphics.system.conversion.PrimitiveTypes.areSameType(sourceArray.getShape().elementType, destinationArray.getShape().elementType)) {

            System.arraycopy(unwrap(sourceArray), sourceIndex, unwrap(destinationArray), destinationIndex, length);
            return true;
        }
        return false;
    }

    /** Array.CopyTo under the short name the e-mail engine's files call ({@link #copyTo(SystemArray, int)}). */
    public void a(SystemArray destinationArray, int destinationIndex) {
        copyTo(destinationArray, destinationIndex);
    }

    /**
     * Copies the whole of this one-dimensional array into destinationArray at destinationIndex
     * through copyRange. The room check runs before the destination's rank and the sign of
     * destinationIndex are checked: with a length 3 source and a length 5 destination, index 3
     * fails because 3 + 3 > 0 + 5.
     */
    public void copyTo(SystemArray destinationArray, int destinationIndex) {

        if (destinationArray == null) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentException("array");
        }
        if (getRank() > 1) {
            throw new com.belvovio.watermark.internal.exceptions.RankException("Only single dimension arrays are supported.");
        } else if (destinationIndex + getLength(0) > (destinationArray.getLowerBound(0) + destinationArray.getLength(0))) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentException(ErrorCodes.concat(new String[]{"Destination array was not long ", "enough. Check destIndex and length, and the array's ", "lower bounds."}));
        } else {
            if (destinationArray.getRank() > 1) {
                throw new com.belvovio.watermark.internal.exceptions.RankException("Only single dimension arrays are supported.");
            }
            if (destinationIndex < 0) {
                throw new com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException("index", "Non-negative number required.");
            }
            // Starts from this array's lower bound, 0, and copies getLength(0) elements, the whole
            // single dimension.
            copyRange(this, getLowerBound(0), destinationArray, destinationIndex, getLength(0));
        }
    }

    /**
     * Searches the whole array; indexOfRange throws for a rank above 1.
     */
    public static int indexOf(SystemArray array, final Object item) {
        if (array == null) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentException("array");
        }
        return indexOfRange(array, item, 0, array.getLength());
    }

    /**
     * Returns the first position in index..index + count - 1 whose element ObjectUtil.areEqual
     * matches item, or lowerBound - 1, which is -1, when none does.
     */
    public static int indexOfRange(SystemArray array, Object item, int index, int count) {
        if (array == null) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentException("array");
        }
        if (array.getRank() > 1) {
            throw new com.belvovio.watermark.internal.exceptions.RankException("Only single dimension arrays are supported.");
        }
        // index - 1 > upper - count is the same as index + count > length: with length 5, index 3
        // and count 2 pass since 2 > 4 - 2 is false, while index 4 with count 2 fails.
        if (count < 0 || index < array.getLowerBound(0) || (index - 1) > (array.getUpperBound(0) - count)) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException((count < 0) ? "count" : "startIndex", (count < 0) ? "Count must be positive and count must refer to a location within the string/array/collection." : "Index was out of range. Must be non-negative and less than the size of the collection.");
        }
        int endIndex = index + count;
        for (int i = index; i < endIndex; i++) {
            if (ObjectUtil.areEqual(array.getElementAt(i), item)) {
                return i;
            }
        }
        return array.getLowerBound(0) - 1;
    }

    /**
     * Same contract as indexOf for a plain Java array, but equality comes from
     * EqualityComparer.DefaultComparer.
     */
    public static <T> int indexOfGeneric(T[] array, T item) {
        if (array == null) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentException("array");
        }
        return indexOfGenericRange(array, item, 0, wrap(array).getLength());
    }

    public static <T> int indexOfGenericRange(T[] array, T item, int index, int count) {
        if (array == null) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentException("array");
        }
        // wrap is used only to read bounds, lower 0 and upper length - 1, which gives the same
        // index + count <= length rule as indexOfRange.
        if (count < 0 || index < wrap(array).getLowerBound(0) || (index - 1) > (wrap(array).getUpperBound(0) - count)) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException((count < 0) ? "count" : "startIndex", (count < 0) ? "Count must be positive and count must refer to a location within the string/array/collection." : "Index was out of range. Must be non-negative and less than the size of the collection.");
        }
        int i;
        int endIndex = index + count;
        com.belvovio.watermark.internal.sorted.Collections.Generic.EqualityComparer<T> comparer = new com.belvovio.watermark.internal.sorted.Collections.Generic.EqualityComparer.DefaultComparer<T>();
        for (i = index; i < endIndex; i++) {
            if (comparer.equalsT(array[i], item)) {
                return i;
            }
        }
        // Not found gives -1 directly, which equals lowerBound - 1 here.
        return -1;

    }

    /**
     * Swaps two flat positions; createSwapper picks the implementation once, so a loop of swaps
     * makes no type test per pair.
     */
    static interface ElementSwapper {
        void swap(int lowerIndex, int upperIndex);
    }

    /**
     * Object[] arrays are swapped in place on the raw array; any other array, which in Java means
     * one of primitives, goes through the element accessor.
     */
    static ElementSwapper createSwapper(final SystemArray owner) {
        if (unwrap(owner) instanceof Object[]) {
            return new ElementSwapper() {
                @Override
                public void swap(int lowerIndex, int upperIndex) {
                    owner.swapRaw(lowerIndex, upperIndex);
                }
            };
        }
        return new ElementSwapper() {
            @Override
            public void swap(int lowerIndex, int upperIndex) {
                owner.swapByAccessor(lowerIndex, upperIndex);
            }
        };
    }

    /**
     * Reached only through createSwapper's Object[] branch, so the cast gives a non-null array.
     */
    private void swapRaw(int lower, int upper) {
        Object array = unwrap(this);
        Object[] objArray = (array instanceof Object[]) ? (Object[]) array : null;
        Object obj = objArray[lower];
        objArray[lower] = objArray[upper];
        objArray[upper] = obj;
    }

    /**
     * The upper element is read with getValueAt, which checks rank 1 and the bounds, while the
     * lower read and both writes go through getElementAt and setElementAt without that check.
     */
    private void swapByAccessor(int lower, int upper) {
        Object obj = getElementAt(lower);
        setElementAt(getValueAt(upper), lower);
        setElementAt(obj, upper);
    }

    /**
     * Reverses all of dimension 0, starting from the lower bound.
     */
    public static void reverse(SystemArray array) {
        if (array == null) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentException("array");
        }
        reverseRange(array, array.getLowerBound(0), array.getLength(0));
    }

    /**
     * Swaps pairs from both ends toward the middle: for index 1 and length 3 on a length 5 array,
     * positions 1 and 3 swap, then i = j = 2 ends the loop and the middle element stays put.
     */
    public static void reverseRange(SystemArray array, int index, int length) {
        if (array == null) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentException("array");
        }
        if (array.getRank() > 1) {
            throw new com.belvovio.watermark.internal.exceptions.RankException("Only single dimension arrays are supported.");
        }
        if (index < array.getLowerBound(0) || length < 0) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException((index < 0) ? "index" : "length", "Non-negative number required.");
        }
        // upper + 1 is the length, so this requires index + length <= length: index 3 with length
        // 3 on five elements fails since 3 > 2.
        if (index > ((array.getUpperBound(0) + 1) - length)) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentException("Offset and length were out of bounds for the array or count is greater than the number of elements from index to the end of the source collection.");
        }
        int i = index;
        int j = (index + length) - 1;


        // Arrays of references are reversed directly on the raw Object[]; arrays of primitives
        // fall to the accessor-based swapper.
        Object obj = unwrap(array);
        Object[] arr = (obj instanceof Object[]) ? (Object[]) obj : null;
        if (arr != null) {
            while (i < j) {
                Object obj2 = arr[i];
                arr[i] = arr[j];
                arr[j] = obj2;
                i++;
                j--;
            }
            return;
        }

        ElementSwapper swapper = createSwapper(array);
        while (i < j) {
            swapper.swap(i, j);
            i++;
            j--;
        }
    }

    /**
     * Replaces each null element with the element type's default. When getDefaultValue gives null
     * for the type nothing is written; primitive arrays read back boxed non-null values, so they
     * are left unchanged.
     */
    public void fillNullsWithDefaults() {
        SettableEnumerator enumerator = createRangeEnumerator(0, getLength());
        Class elementType = getShape().elementType;
        Object nullValue = com.belvovio.watermark.internal.util.TypeHelper.getDefaultValue(elementType);
        if (nullValue != null) {
            // The first element reuses the default already fetched for the null test; each later
            // element fetches its own, so no two slots receive the result of the same call.
            if (enumerator.hasNext()) {
                Object arrayElement = enumerator.next();
                if (arrayElement == null) {
                    enumerator.setCurrent(nullValue);
                }
            }
            while (enumerator.hasNext()) {
                nullValue = com.belvovio.watermark.internal.util.TypeHelper.getDefaultValue(elementType);
                Object arrayElement = enumerator.next();
                if (arrayElement == null) {
                    enumerator.setCurrent(nullValue);
                }
            }
        }
    }

    /**
     * The bounds test uses the total length, then the rank test rejects multi-dimensional arrays,
     * so for those every index throws.
     */
    public Object get_Item(int index) {
        if (index >= getLength() || index < 0) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException("index");
        }
        if (getRank() > 1) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentException("Only single dimension arrays are supported.");
        }
        return getElementAt(index);
    }


    /**
     * The array has a fixed size: adding or removing always throws NotSupportedException.
     */
    public int addItem(Object item) {
        throw new com.belvovio.watermark.internal.exceptions.NotSupportedException("Collection was of a fixed size.");
    }

    public void removeAt(int i) {
        throw new com.belvovio.watermark.internal.exceptions.NotSupportedException("Collection was of a fixed size.");
    }


    /**
     * Linear scan of every element with ObjectUtil.areEqual, returning true on the first match.
     */
    public boolean contains(final Object item) {
        if (getRank() > 1) {
            throw new com.belvovio.watermark.internal.exceptions.RankException("Only single dimension arrays are supported.");
        }
        int length = getLength();
        for (int i = 0; i < length; i++) {
            if (ObjectUtil.areEqual(getElementAt(i), item)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int size() {
        return getLength();
    }

    /** Always true: an array's length never changes (.NET Array.IsFixedSize). */
    public boolean isFixedSize() {
        return true;
    }

    @Override
    public Object getSyncRoot() {
        // The wrapper itself is the lock object, so two wrappers around one Java array lock on
        // different objects.
        return this;
    }

    /**
     * A new enumerator over all flat positions; hasNext advances it, so it must precede each next.
     */
    public com.belvovio.watermark.internal.lookup.Collections.IEnumerator getEnumerator() {
        return createRangeEnumerator(0, getLength());
    }

    /**
     * Maps Java's array exceptions from the accessor: a bad index becomes
     * ArgumentOutOfRangeException and a wrong element class ArrayTypeMismatchException; other
     * exceptions pass through unchanged.
     */
    private static void setElement(com.belvovio.watermark.internal.drawing.graphics.system.accessors.ArrayAccessor accessor, Object arr, int ndx, Object value) {
        try {
            accessor.set(arr, ndx, value);
        } catch (ArrayIndexOutOfBoundsException exc) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException("index is outside the range of valid indexes for the current Array", exc);
        } catch (ArrayStoreException exc) {
            throw new com.belvovio.watermark.internal.exceptions.ArrayTypeMismatchException(exc.getMessage());
        }
    }

    /**
     * A bad index on read becomes IndexOutOfRangeException, a different type from the one a write
     * gives.
     */
    private static Object getElement(com.belvovio.watermark.internal.drawing.graphics.system.accessors.ArrayAccessor accessor, Object arr, int ndx) {
        try {
            return accessor.get(arr, ndx);
        } catch (ArrayIndexOutOfBoundsException exc) {
            throw new com.belvovio.watermark.internal.exceptions.IndexOutOfRangeException("index is outside the range of valid indexes for the current Array", exc);
        }
    }

    /**
     * Reads the top-level array directly with the element accessor; both subclasses override it to
     * go through their varargs form.
     */
    protected Object getElementAt(int index) {
        return getElement(getElementAccessor(), getArray(), index);
    }

    /**
     * Both subclasses override this; the base version only throws.
     */
    protected void setElementAt(Object value, int index) {
        throw new com.belvovio.watermark.internal.exceptions.InvalidOperationException("Array was not a one-dimensional array.");
    }

    /**
     * Descends through every index but the last using the Object[] accessor, then reads the final
     * element with the element accessor: indices {1, 2} read array[1][2].
     */
    protected Object getElementAt(int... indices) {
        Object array = getArray();
        int last = indices.length - 1;
        for (int i = 0; i < last; i++) {
            array = getElement(com.belvovio.watermark.internal.drawing.graphics.system.accessors.ArrayAccessor.forObjects(), array, indices[i]);
        }
        return getElement(getElementAccessor(), array, indices[last]);
    }

    /**
     * Shared write path used by MultiDimArray: a null written to a primitive array becomes the
     * type's default, and a value that cannot widen to a primitive or boxed element type is
     * rejected before any navigation.
     */
    protected void setElementAt(Object value, int... indices) {
        Class elementType = getShape().elementType;
        if (value == null && elementType.isPrimitive()) {
            value = com.belvovio.watermark.internal.util.TypeHelper.getDefaultValue(elementType);
        }

        // The widening test applies only when the element class is primitive or has a
        // PrimitiveTypes.getUnboxedType result; other element classes are left to the accessor,
        // whose ArrayStoreException is mapped below.
        if (value != null && !com.belvovio.watermark.internal.drawing.graphics.system.conversion.PrimitiveTypes.canWiden(value.getClass(), elementType)
                && (elementType.isPrimitive() || (com.belvovio.watermark.internal.drawing.graphics.system.conversion.PrimitiveTypes.getUnboxedType(elementType) != null))) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentException("Cannot widen from source type to target type either because the source type is a not a primitive type or the conversion cannot be accomplished");
        }

        Object array = getArray();
        int last = indices.length - 1;
        for (int i = 0; i < last; i++) {
            array = getElement(com.belvovio.watermark.internal.drawing.graphics.system.accessors.ArrayAccessor.forObjects(), array, indices[i]);
        }
        // Only the final store is inside the try: index errors while walking the outer levels
        // surface as IndexOutOfRangeException, while any store failure other than
        // ArgumentOutOfRangeException becomes ArrayTypeMismatchException.
        try {
            setElement(getElementAccessor(), array, indices[last], value);
        } catch (com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new com.belvovio.watermark.internal.exceptions.ArrayTypeMismatchException("Cannot save value in this array");
        }
    }

    /**
     * Public entry for multi-index writes: indices must be non-null and hold exactly getRank()
     * entries.
     */
    public void setElementAtIndices(Object value, int... indices) {
        if (indices == null) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentException("indices");
        }
        if (getRank() != indices.length) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentException("The number of dimensions in the current Array is not equal to the number of elements in indices");
        }
        setElementAt(value, indices);
    }

    public int getRank() {
        return getShape().rank;
    }

    /**
     * Validates the dimension against the rank but always returns 0.
     */
    public int getLowerBound(int dimension) {
        if (dimension < 0) {
            throw new com.belvovio.watermark.internal.exceptions.IndexOutOfRangeException("dimension is less than zero");
        }
        if (dimension >= getRank()) {
            throw new com.belvovio.watermark.internal.exceptions.IndexOutOfRangeException("dimension is equal to or greater than Rank");
        }
        return 0;
    }

    /**
     * Passes the single length on to the varargs overload.
     */
    public static SystemArray createArray(TypeInfo elementType, int sz) {
        return createArray(elementType, new int[]{sz});
    }

    /**
     * Validates the element type and the lengths array, rejects void, then hands off to
     * createArrayInternal with no lower bounds.
     */
    public static SystemArray createArray(TypeInfo elementType, int... lengths) {
        if (elementType == null) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentException("elementType");
        }
        if (lengths == null) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentException("lengths");
        }
        // At most 32 dimensions are accepted, checked here and again in createArrayInternal.
        if (lengths.length > 32) {
            throw new com.belvovio.watermark.internal.exceptions.TypeLoadException("Array has too many dimensions.");
        }
        int[] lowerBounds = null;
        if (elementType.equalsType(com.belvovio.watermark.internal.util.TypeHelper.getTypeInfo(void.class))) {
            throw new com.belvovio.watermark.internal.exceptions.NotSupportedException("Array type can not be void");
        }
        return createArrayInternal(elementType, lengths, lowerBounds);
    }

    private static SystemArray createArrayInternal(TypeInfo elementType, int[] lengths, int[] lowerBounds) {
        if (lowerBounds != null) {

            throw new com.belvovio.watermark.internal.exceptions.NotImplementedException("Not implemented yet");
        }
        if (lengths == null) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentException("lengths");
        }
        if (lengths.length < 1) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentException("Arrays must contain >= 1 elements.");
        }
        if (lengths.length > 32) {
            throw new com.belvovio.watermark.internal.exceptions.TypeLoadException("Array has too many dimensions.");
        }
        for (int i = 0; i < lengths.length; i++) {
            if (lengths[i] < 0) {
                throw new com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException("lengths[" + i + ']', "Non-negative number required.");
            }
        }
        // Counts the array levels inside the element type itself; a non-zero count means the
        // elements are arrays, so the wrapper is built jagged and stops measuring at the requested
        // rank. For element type int[] the count is 1; for int it is 0.
        int rank = 0;
        Class aClass = elementType.getJavaClass().getComponentType();
        while (aClass != null) {
            aClass = aClass.getComponentType();
            rank++;
        }


        Object arr;

        // Several lengths give a rectangular nested Java array; a single length gives a plain
        // one-dimensional array.
        if (lengths.length > 1) {
            arr = Array.newInstance(elementType.getJavaClass(), lengths);
        } else {
            arr = Array.newInstance(elementType.getJavaClass(), lengths[0]);
        }
        SystemArray sysArr = wrapChecked(arr, lengths.length, rank > 0);
        // New reference arrays start full of null, so slots are filled with the element type's
        // default wherever getDefaultValue supplies one.
        sysArr.fillNullsWithDefaults();
        return sysArr;
    }

    /**
     * array is a one-slot holder whose array[0] is read and replaced, like a by-reference
     * argument. A null slot gets a fresh array of newSize, an equal size returns unchanged, and
     * otherwise a new array of the old array's runtime element class is made and the first
     * min(old, new) elements are passed to tryFastCopy: shrinking 5 to 3 passes indices 0 to 2.
     */
    public static <T> void resizeArray(T[][] array, int newSize) {
        if (newSize < 0) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException("Non-negative number required.");
        }
        if (array[0] == null) {
            // Two getComponentType steps from the holder's class reach the element class of the
            // arrays it holds.
            array[0] = (T[]) SystemArray.unwrap(SystemArray.createArray(com.belvovio.watermark.internal.util.TypeHelper.getTypeInfo(array.getClass().getComponentType().getComponentType()), newSize));
            return;
        }
        int oldSize = array[0].length;
        if (oldSize == newSize) {
            return;
        }
        // Counts array levels in the element class, which decides whether the old array is wrapped
        // as jagged.
        int rank = 0;
        Class aClass = array[0].getClass().getComponentType();
        while (aClass != null) {
            aClass = aClass.getComponentType();
            rank++;
        }


        SystemArray newArr = SystemArray.createArray(com.belvovio.watermark.internal.util.TypeHelper.getTypeInfo(array[0].getClass().getComponentType()), newSize);
        if (oldSize != 0) {
            SystemArray oldArr = SystemArray.wrapChecked(array[0], 1, rank > 0);
            tryFastCopy(oldArr, 0, newArr, 0, MathUtil.min(newSize, oldSize));
        }
        array[0] = (T[]) SystemArray.unwrap(newArr);
    }

    /**
     * Total element count across all dimensions, narrowed to int.
     */
    public int getLength() {
        return (int) getShape().totalLength;
    }

    public long getLongLength() {
        return getShape().totalLength;
    }


    /**
     * Bounds-checked single-dimension read used by the sorting and swapping code; an index outside
     * 0..upper bound throws IndexOutOfRangeException.
     */
    public Object getValueAt(int index) {
        if (getRank() != 1) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentException("Array was not a one-dimensional array.");
        }
        if (index < getLowerBound(0) || index > getUpperBound(0)) {
            throw new com.belvovio.watermark.internal.exceptions.IndexOutOfRangeException("index is outside the range of valid indexes for the current Array");
        }

        return getElementAt(index);
    }

    public void setValueAt(Object value, int index) {
        if (getRank() != 1) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentException("Array was not a one-dimensional array.");
        }
        if (index < getLowerBound(0) || index > getUpperBound(0)) {
            throw new com.belvovio.watermark.internal.exceptions.IndexOutOfRangeException("index is outside the range of valid indexes for the current Array");
        }
        // Subtracting the lower bound gives a zero-based offset; the bound is 0, so index passes
        // through as is.
        setElementAt(value, index - getLowerBound(0));
    }

    /**
     * The shape stores upper bounds directly, so this is length - 1, and -1 for an empty
     * dimension.
     */
    public int getUpperBound(int dimension) {
        if (dimension < 0) {
            throw new com.belvovio.watermark.internal.exceptions.IndexOutOfRangeException("dimension is less than zero");
        }
        if (dimension >= getRank()) {
            throw new com.belvovio.watermark.internal.exceptions.IndexOutOfRangeException("dimension is equal to or greater than Rank");
        }
        return getShape().lengths[dimension];
    }

    /**
     * Adds 1 back to the stored upper bound: a dimension of 3 elements stores 2 and reports 3, and
     * a dimension left unmeasured after an empty one stays at -1 and reports 0.
     */
    public int getLength(int dimension) {
        if (dimension < 0) {
            throw new com.belvovio.watermark.internal.exceptions.IndexOutOfRangeException("dimension is less than zero");
        }
        if (dimension >= getRank()) {
            throw new com.belvovio.watermark.internal.exceptions.IndexOutOfRangeException("dimension is equal to or greater than Rank");
        }
        return getShape().lengths[dimension] + 1;
    }

    /**
     * Sorts keys over their whole length, reordering items alongside when given; the null comparer
     * becomes the default in sortRange.
     */
    public static void sort(SystemArray keys, SystemArray items) {
        Comparator comparer = null;
        if (keys == null) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentException("keys");
        }
        sortRange(keys, items, keys.getLowerBound(0), keys.getLength(), comparer);
    }

    public static void sort(SystemArray array, final Comparator comparer) {
        if (array == null) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentException("array");
        }
        sortRange(array, null, array.getLowerBound(0), array.getLength(), comparer);
    }

    /**
     * Java-array version: keys and items move together, with Comparer.getDefault used when no
     * comparer is given.
     */
    public static <TKey, TValue> void sort(TKey[] keys, TValue[] items) {
        Comparator<TKey> comparer = null;
        if (keys == null) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentException("keys");
        }
        sortRange(keys, items, 0, keys.length, comparer);
    }

    public static void sortRange(SystemArray array, int index, int length, Comparator comparer) {
        sortRange(array, null, index, length, comparer);
    }

    /**
     * keys.length - index < length catches ranges running past the end: 10 keys with index 8 and
     * length 3 fail since 2 < 3. items, when present, must cover the same range.
     */
    public static <TKey, TValue> void sortRange(TKey[] keys, TValue[] items, int index, int length, Comparator<TKey> comparer) {
        if (keys == null) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentException("keys");
        }
        if (index < 0 || length < 0) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException((length < 0) ? "length" : "index", "Non-negative number required");
        }
        if (((keys.length - index) < length) || (items != null && index > items.length - length)) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentException("Offset and length were out of bounds for the array or count is greater than the number of elements from index to the end of the source collection.");
        }
        if (comparer == null) {
            comparer = (java.util.Comparator) com.belvovio.watermark.internal.lookup.Collections.Comparer.getDefault();
        }
        // Zero or one element is already in order; both branches hand a comparer to quickSort.
        if (length > 1) {
            if (comparer != null && comparer != com.belvovio.watermark.internal.lookup.Collections.Comparer.getDefault()) {
                quickSort(keys, items, index, (index + length) - 1, comparer);
            } else {
                quickSort(keys, items, index, (index + length) - 1, com.belvovio.watermark.internal.lookup.Collections.Comparer.getDefault());
            }
        }
    }

    /**
     * Hoare-style partition around the middle key: num moves past keys below the pivot, num2 moves
     * back past keys above it, the pair is swapped with items mirrored, and once they meet both
     * halves are sorted recursively. The pivot value is held in key, so swaps that move its slot
     * do not change the comparisons.
     */
    private static <TKey, TValue> void quickSort(TKey[] keys, TValue[] items, int min, int max, Comparator<TKey> comparer) {

        int num = min;
        int num2 = max;
        // (num + num2) / 2 picks the middle position of the current range.
        TKey key = keys[(num + num2) / 2];
        while (true) {
            // The continue restarts the loop, so the left scan finishes before the right scan
            // begins.
            if (comparer.compare(keys[num], key) < 0) {
                num++;
                continue;
            }
            while (comparer.compare(keys[num2], key) > 0) {
                num2--;
            }
            if (num <= num2) {
                TKey sw = keys[num];
                keys[num] = keys[num2];
                keys[num2] = sw;
                if (items != null) {
                    TValue vi = items[num];
                    items[num] = items[num2];
                    items[num2] = vi;
                }
                num++;
                num2--;
            }
            // The recursion covers min..num2 and num..max, skipping any side with fewer than two
            // elements.
            if (num >= num2) {
                if (min < num2) {
                    quickSort(keys, items, min, num2, comparer);
                }
                if (num < max) {
                    quickSort(keys, items, num, max, comparer);
                }
                return;
            }
        }

    }


    /**
     * Both arrays must be rank 1 with equal lower bounds. When keys is an Object[] and items is
     * absent or also an Object[], the raw arrays are sorted directly; otherwise, as for primitive
     * arrays, sorting goes through getValueAt and setValueAt.
     */
    public static void sortRange(SystemArray keys, SystemArray items, int index, int length, Comparator comparer) {
        if (keys == null) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentException("keys");
        }
        if (keys.getRank() != 1 || (items != null && items.getRank() != 1)) {
            throw new com.belvovio.watermark.internal.exceptions.RankException("Only single dimension arrays are supported");
        } else if (items != null && keys.getLowerBound(0) != items.getLowerBound(0)) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentException("Lower bounds must match");
        } else if (index < keys.getLowerBound(0) || length < 0) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException((length < 0) ? "length" : "index", "Non-negative number required");
        } else {
            // index is made relative to the lower bound before checking that index + length fits
            // both arrays: a length 10 array with index 8 and length 3 fails since 10 - 8 < 3.
            if (((keys.getLength() - (index - keys.getLowerBound(0))) < length) || (items != null && (index - items.getLowerBound(0)) > (items.getLength() - length))) {
                throw new com.belvovio.watermark.internal.exceptions.ArgumentException("Offset and length were out of bounds for the array or count is greater than the number of elements from index to the end of the source collection.");
            } else if (length > 1) {

                Object arr = unwrap(keys);
                Object itemsArr = (items != null) ? unwrap(items) : null;

                Object[] arrayOfKeys = arr instanceof Object[] ? (Object[]) arr : null;
                Object[] arrayOfData = null;
                if (arrayOfKeys != null) {
                    arrayOfData = itemsArr instanceof Object[] ? (Object[]) itemsArr : null;
                }

                if (comparer == null) {
                    comparer = com.belvovio.watermark.internal.lookup.Collections.Comparer.getDefault();
                }
                // A primitive keys array, or an items array that is not an Object[], sends the
                // sort down the accessor path so both arrays stay in step.
                if (arrayOfKeys != null && (items == null || arrayOfData != null)) {
                    quickSort(arrayOfKeys, arrayOfData, comparer, index, (index + length) - 1);

                } else {
                    quickSort(keys, items, comparer, index, (index + length) - 1);
                }
            }
        }
    }


    /**
     * Adds half the distance to left so left + right cannot overflow: left 2 and right 9 give 2 +
     * 3 = 5.
     */
    private static int midpoint(int left, int right) {
        return left + ((right - left) >> 1);
    }

    /**
     * Swaps the keys at a and b, and the matching values, when keys[a] compares above keys[b].
     * quickSort calls it on (left, mid), (left, right) and (mid, right), which leaves the middle
     * holding the median of the three: keys 5, 1, 3 become 1, 5, 3, then stay, then become 1, 3,
     * 5, and the pivot is 3.
     */
    private static void orderPair(Object[] keys, Object[] values, Comparator comparer, int a, int b) {
        try {
            if ((a != b) && (comparer.compare(keys[a], keys[b]) > 0)) {
                Object key = keys[a];
                keys[a] = keys[b];
                keys[b] = key;
                if (values != null) {
                    Object value = values[a];
                    values[a] = values[b];
                    values[b] = value;
                }
            }
        } catch (com.belvovio.watermark.internal.exceptions.IndexOutOfRangeException ex) {
            // Exceptions raised while comparing are mapped: IndexOutOfRangeException becomes
            // ArgumentOutOfRangeException and any other SystemException becomes
            // InvalidOperationException, each keeping the cause.
            throw new com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException("index is outside the range of valid indexes during the sorting operation", ex);
        } catch (com.belvovio.watermark.internal.exceptions.SystemException ex) {
            throw new com.belvovio.watermark.internal.exceptions.InvalidOperationException("Unexpected exception during the sorting operation", ex);
        }
    }

    /**
     * The same ordering step for wrapped arrays, reading and writing through getValueAt and
     * setValueAt, so primitive elements are boxed and unboxed on each access.
     */
    private static void orderPair(SystemArray keys, SystemArray values, Comparator comparer, int a, int b) {
        try {
            if ((a != b) && (comparer.compare(keys.getValueAt(a), keys.getValueAt(b)) > 0)) {
                Object key = keys.getValueAt(a);
                keys.setValueAt(keys.getValueAt(b), a);
                keys.setValueAt(key, b);
                if (values != null) {
                    Object value = values.getValueAt(a);
                    values.setValueAt(values.getValueAt(b), a);
                    values.setValueAt(value, b);
                }
            }
        } catch (com.belvovio.watermark.internal.exceptions.IndexOutOfRangeException ex) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException("index is outside the range of valid indexes during the sorting operation", ex);
        } catch (com.belvovio.watermark.internal.exceptions.SystemException ex) {
            throw new com.belvovio.watermark.internal.exceptions.InvalidOperationException("Unexpected exception during the sorting operation", ex);
        }
    }

    /**
     * Partitions around a median-of-three pivot, then recurses into the smaller part and loops on
     * the larger by moving left or right, which keeps the recursion depth logarithmic in the range
     * size. Values follow every key swap.
     */
    private static void quickSort(Object[] keys, Object[] values, final Comparator comparer, int left, int right) {
        do {
            int i = left;
            int j = right;
            int mid = midpoint(i, j);
            orderPair(keys, values, comparer, i, mid);
            orderPair(keys, values, comparer, i, j);
            orderPair(keys, values, comparer, mid, j);
            // The pivot value is copied out, so later swaps that move keys[mid] do not change what
            // is compared against.
            Object pivot = keys[mid];
            do {
                try {
                    while (comparer.compare(keys[i], pivot) < 0) {
                        i++;
                    }
                    while (comparer.compare(pivot, keys[j]) < 0) {
                        j--;
                    }
                } catch (com.belvovio.watermark.internal.exceptions.IndexOutOfRangeException ex) {
                    throw new com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException("index is outside the range of valid indexes during the sorting operation", ex);
                } catch (com.belvovio.watermark.internal.exceptions.SystemException ex) {
                    throw new com.belvovio.watermark.internal.exceptions.InvalidOperationException("Unexpected exception during the sorting operation", ex);
                }
                // Crossed indices mean the range is partitioned; when i equals j nothing is
                // swapped, but both still step past that element below.
                if (i > j) {
                    break;
                }
                if (i < j) {
                    Object key = keys[i];
                    keys[i] = keys[j];
                    keys[j] = key;
                    if (values != null) {
                        Object value = values[i];
                        values[i] = values[j];
                        values[j] = value;
                    }
                }
                i++;
                j--;
            } while (i <= j);
            // j - left and right - i measure the left and right parts; the smaller is sorted by
            // recursion and the larger by the next pass of the outer loop.
            if ((j - left) <= (right - i)) {
                if (left < j) {
                    quickSort(keys, values, comparer, left, j);
                }
                left = i;
                continue;
            }
            if (i < right) {
                quickSort(keys, values, comparer, i, right);
            }
            right = j;
        } while (left < right);
    }

    /**
     * The same algorithm on wrapped arrays, with every access going through getValueAt and
     * setValueAt.
     */
    private static <T> void quickSort(SystemArray keys, SystemArray values, final Comparator comparer, int left, int right) {
        do {
            int i = left;
            int j = right;
            int mid = midpoint(i, j);
            orderPair(keys, values, comparer, i, mid);
            orderPair(keys, values, comparer, i, j);
            orderPair(keys, values, comparer, mid, j);
            Object pivot = keys.getValueAt(mid);
            do {
                try {
                    while (comparer.compare(keys.getValueAt(i), pivot) < 0) {
                        i++;
                    }


                    while (comparer.compare(pivot, keys.getValueAt(j)) < 0) {
                        j--;
                    }
                } catch (com.belvovio.watermark.internal.exceptions.IndexOutOfRangeException ex) {
                    throw new com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException("index is outside the range of valid indexes during the sorting operation", ex);
                } catch (com.belvovio.watermark.internal.exceptions.SystemException ex) {
                    throw new com.belvovio.watermark.internal.exceptions.InvalidOperationException("Unexpected exception during the sorting operation", ex);
                }
                if (i > j) {
                    break;
                }
                if (i < j) {
                    Object key = keys.getValueAt(i);
                    keys.setValueAt(keys.getValueAt(j), i);
                    keys.setValueAt(key, j);
                    if (values != null) {
                        Object value = values.getValueAt(i);
                        values.setValueAt(values.getValueAt(j), i);
                        values.setValueAt(value, j);
                    }
                }
                // The index steps are guarded at the int limits so they cannot wrap around.
                if (i != Integer.MAX_VALUE) {
                    i++;
                }
                if (j != Integer.MIN_VALUE) {
                    j--;
                }
            } while (i <= j);
            if ((j - left) <= (right - i)) {
                if (left < j) {
                    quickSort(keys, values, comparer, left, j);
                }
                left = i;
                continue;
            }
            if (i < right) {
                quickSort(keys, values, comparer, i, right);
            }
            right = j;
        } while (left < right);
    }

    /**
     * Lets the wrapper be used in a for-each loop; the enumerator advances in hasNext.
     */
    @Override
    public Iterator iterator() {
        return getEnumerator();
    }

    /**
     * Rank 2 or more: flat offsets from enumerators and the int overloads are turned into index
     * tuples, and element reads walk the nested Java arrays.
     */
    private static final class MultiDimArray extends ArrayHolder {
        private MultiDimArray(Object array, int rank, boolean jagged) {
            super(array, rank, jagged);
        }

        @Override
        protected SettableEnumerator createRangeEnumerator(int offset, int length) {
            return new MultiDimEnumerator(this, offset, length);
        }

        @Override
        protected Object getElementAt(int index) {
            return getElementAt(indicesFor(index));
        }

        // Converts a flat row-major offset into per-dimension indices.
        private int[] indicesFor(int offset) {
            ArrayShape shape = getShape();
            int[] indices = new int[shape.rank];
            // Walks dimensions from last to first taking remainders: in a 2 by 3 array, offset 4
            // gives 4 % 3 = 1 for the last index, then 1 % 2 = 1, so indices {1, 1}, and 1 * 3 + 1
            // = 4.
            for (int i = shape.rank - 1; i >= 0; i--) {
                int length = getLength(i);
                indices[i] = offset % length;
                offset /= length;
            }
            return indices;
        }

        @Override
        protected Object getElementAt(int... indices) {
            // Requires exactly one index per dimension, unlike the base version, which uses
            // however many it is given.
            if (getShape().rank != indices.length) {
                throw new com.belvovio.watermark.internal.exceptions.ArgumentException("Indices length does not match the array rank.");
            }
            Object arr = getArray();
            for (int i = 0; i < indices.length; i++) {
                arr = getElement(i == indices.length - 1 ? getElementAccessor() : com.belvovio.watermark.internal.drawing.graphics.system.accessors.ArrayAccessor.forObjects(), arr, indices[i]);
            }
            return arr;
        }

        @Override
        protected void setElementAt(Object value, int offset) {
            // Goes to the base varargs setElementAt, which applies the null and widening rules
            // before writing.
            setElementAt(value, indicesFor(offset));
        }
    }

    /**
     * Rank 1: the int and varargs forms both use only the first index, and writes skip the
     * nested-array walk of the base class.
     */
    private static final class SingleDimArray extends ArrayHolder {


        private SingleDimArray(Object array, boolean jagged) {
            super(array, 1, jagged);
        }

        @Override
        protected SettableEnumerator createRangeEnumerator(int offset, int length) {
            return new SingleDimEnumerator(this, offset, length);
        }

        @Override
        protected Object getElementAt(int index) {
            return getElementAt(new int[]{index});
        }

        @Override
        protected Object getElementAt(int... indices) {
            // Only indices[0] is read; any further indices are ignored.
            int index = indices[0];
            return getElement(getElementAccessor(), getArray(), index);
        }

        @Override
        protected void setElementAt(Object value, int index) {
            setElementAt(value, new int[]{index});
        }

        @Override
        protected void setElementAt(Object value, int... indices) {
            int index = indices[0];
            // The same null and widening rules as the base varargs setElementAt, applied to a
            // single index.
            Class elementType = getShape().elementType;
            if (value == null && elementType.isPrimitive()) {
                value = com.belvovio.watermark.internal.util.TypeHelper.getDefaultValue(elementType);
            }

            if (value != null && !com.belvovio.watermark.internal.drawing.graphics.system.conversion.PrimitiveTypes.canWiden(value.getClass(), elementType)
                    && (elementType.isPrimitive() || (com.belvovio.watermark.internal.drawing.graphics.system.conversion.PrimitiveTypes.getUnboxedType(elementType) != null))) {
                throw new com.belvovio.watermark.internal.exceptions.ArgumentException("Cannot widen from source type to target type either because the source type is a not a primitive type or the conversion cannot be accomplished");
            }
            try {
                setElement(getElementAccessor(), getArray(), index, value);
            } catch (com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException ex) {
                throw ex;
            } catch (Exception ex) {
                throw new com.belvovio.watermark.internal.exceptions.ArrayTypeMismatchException("Cannot save value in this array");
            }
        }
    }

    /**
     * Holds the raw array, its ArrayShape and the element accessor, all fixed at construction, so
     * later changes to nested array lengths are not seen by the wrapper.
     */
    private static abstract class ArrayHolder extends SystemArray {
        private final Object array;
        private final ArrayShape shape;
        private final com.belvovio.watermark.internal.drawing.graphics.system.accessors.ArrayAccessor accessor;

        ArrayHolder(Object array, ArrayShape shape) {
            this.array = array;
            this.shape = shape;
            // The accessor is chosen from the shape's element class, so the shape must be measured
            // first.
            this.accessor = com.belvovio.watermark.internal.drawing.graphics.system.accessors.ArrayAccessor.forType(shape.elementType);
        }

        ArrayHolder(Object array, int rank, boolean jagged) {
            this(array, new ArrayShape(array, rank, jagged));
        }


        @Override
        protected Object getArray() {
            return array;
        }

        @Override
        protected ArrayShape getShape() {
            return shape;
        }

        @Override
        protected com.belvovio.watermark.internal.drawing.graphics.system.accessors.ArrayAccessor getElementAccessor() {
            return accessor;
        }

        @Override
        public Iterator iterator() {
            return super.getEnumerator();
        }
    }

    /**
     * Adds in-place writes to an enumerator; setCurrent writes at the position the last hasNext
     * moved to.
     */
    private interface SettableEnumerator extends BreakType, com.belvovio.watermark.internal.lookup.Collections.IEnumerator, Cloneable {
        void setCurrent(Object value);
    }

    /**
     * Walks flat positions startIndex..endIndex. position starts one before startIndex; each
     * hasNext moves it forward one and reports whether it is still in range, and next and
     * setCurrent act on that position without moving. With start 0 and length 3, hasNext returns
     * true three times and false on the fourth call.
     */
    private static class SingleDimEnumerator implements SettableEnumerator {
        private final SystemArray owner;
        private int startIndex;
        private int position;
        private int endIndex;
        /**
         * Set once position passes endIndex; after that hasNext stays false until reset.
         */
        private boolean ended;

        /**
         * Copy constructor used by clone: the copy starts at the same position but moves
         * independently.
         */
        private SingleDimEnumerator(SingleDimEnumerator that) {
            this.owner = that.owner;
            this.startIndex = that.startIndex;
            this.position = that.position;
            this.endIndex = that.endIndex;
            this.ended = that.ended;
        }

        public SingleDimEnumerator(SystemArray owner, int start, int length) {
            this.owner = owner;
            this.startIndex = start;
            // Inclusive end; a length of 0 makes it start - 1, so reset marks the enumerator ended
            // at once.
            this.endIndex = start + length - 1;
            reset();
        }

        /**
         * Rejects next and setCurrent before the first hasNext and after the end.
         */
        private void checkEnumerating() {
            if (position < startIndex) {
                throw new com.belvovio.watermark.internal.exceptions.InvalidOperationException("Enumeration has not started.");
            }
            if (ended) {
                throw new com.belvovio.watermark.internal.exceptions.InvalidOperationException("Enumeration has already ended");
            }
        }

        @Override
        public Object next() {
            checkEnumerating();
            return owner.getElementAt(position);
        }

        @Override
        public void setCurrent(Object value) {
            checkEnumerating();
            owner.setElementAt(value, position);
        }

        private void advance() {
            position++;
            ended = position > endIndex;
        }

        /**
         * Each call advances, so calling hasNext twice in a row skips an element.
         */
        @Override
        public boolean hasNext() {
            if (ended) {
                return false;
            }
            advance();
            return !ended;
        }

        /**
         * Puts position just before startIndex, where next throws until hasNext is called.
         */
        public void reset() {
            position = startIndex - 1;
            ended = startIndex > endIndex;
        }

        @Override
        public Object cloneObject() {
            return copy();
        }

        /**
         * clone here does not throw CloneNotSupportedException, so the catch only satisfies the
         * checked signature.
         */
        protected Object copy() {
            try {
                return clone();
            } catch (CloneNotSupportedException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        protected Object clone() throws CloneNotSupportedException {
            return new SingleDimEnumerator(this);
        }

        @Override
        public void remove() {
            throw new com.belvovio.watermark.internal.exceptions.NotSupportedException("Collection was of a fixed size.");
        }
    }

    /**
     * Walks the same flat range as SingleDimEnumerator but keeps an index tuple alongside
     * position, so each step reads and writes through owner.getElementAt(indices) and
     * setElementAt(value, indices) without dividing offsets.
     */
    private static class MultiDimEnumerator implements BreakType, SettableEnumerator, com.belvovio.watermark.internal.lookup.Collections.IEnumerator, Cloneable {
        private final SystemArray owner;
        private int endIndex;
        private int position;
        private int startIndex;
        private boolean ended;
        private int[] indices;

        private MultiDimEnumerator(MultiDimEnumerator that) {
            this.owner = that.owner;
            this.endIndex = that.endIndex;
            this.position = that.position;
            this.startIndex = that.startIndex;
            this.ended = that.ended;
            // The index tuple is copied so the two enumerators do not share it.
            this.indices = that.indices.clone();
        }

        MultiDimEnumerator(SystemArray owner, int start, int length) {
            this.owner = owner;
            this.startIndex = start;
            this.endIndex = start + length - 1;
            this.indices = new int[owner.getRank()];
            reset();
        }

        private void checkEnumerating() {
            if (position < startIndex) {
                throw new com.belvovio.watermark.internal.exceptions.InvalidOperationException("Enumeration has not started");
            }
            if (ended) {
                throw new com.belvovio.watermark.internal.exceptions.InvalidOperationException("Enumeration has already ended");
            }
        }

        @Override
        public Object next() {
            checkEnumerating();
            return owner.getElementAt(indices);
        }

        @Override
        public void setCurrent(Object value) {
            checkEnumerating();
            owner.setElementAt(value, indices);
        }

        /**
         * Odometer step: increments the last index and carries into earlier dimensions when one
         * passes its upper bound. In a 2 by 3 array {0, 2} becomes {0, 3}, the last index resets
         * to 0 and the first rises, giving {1, 0}; a carry out of dimension 0 ends the walk.
         */
        private void advance() {
            position++;
            // position is checked first, so a range shorter than the array stops at endIndex
            // before the indices run past the end.
            if (position > endIndex) {
                ended = true;
                return;
            }
            int last = owner.getRank();
            indices[last - 1]++;
            for (int i = last - 1; i >= 0; i--) {
                if (indices[i] > owner.getUpperBound(i)) {
                    if (i == 0) {
                        ended = true;
                        indices[0] = owner.getLowerBound(0);
                        return;
                    }
                    for (int j = i; j < last; j++) {
                        indices[j] = owner.getLowerBound(j);
                    }
                    indices[i - 1]++;
                }
            }
        }

        @Override
        public boolean hasNext() {
            if (ended) {
                return false;
            }
            advance();
            return !ended;
        }

        /**
         * Sets position before startIndex, derives starting indices from startIndex with
         * MathUtil.divRem, then puts the last index one below its start so the first hasNext lands
         * on it. For startIndex 0, every index starts at 0 and the last at -1.
         */
        public void reset() {
            position = startIndex - 1;
            // a[0] carries the remainder out of each divRem step
            int[] a = new int[]{startIndex};
            int total = 1;
            for (int i = 0; i < owner.getRank(); i++) {
                int len = owner.getLength(i);
                indices[i] = MathUtil.divRem(a[0], len, a);
                total *= len;
            }
            int lastLen = owner.getLength(indices.length - 1);
            indices[indices.length - 1] = a[0] - 1;
            // An empty dimension makes the product zero, and an empty range makes startIndex
            // exceed endIndex; either way the enumerator starts ended.
            ended = (total * lastLen) == 0 || startIndex > endIndex;
        }

        @Override
        public Object cloneObject() {
            return copy();
        }

        protected Object copy() {
            try {
                return clone();
            } catch (CloneNotSupportedException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        protected Object clone() throws CloneNotSupportedException {
            return new MultiDimEnumerator(this);
        }

        @Override
        public void remove() {
            throw new com.belvovio.watermark.internal.exceptions.NotSupportedException("Collection was of a fixed size.");
        }
    }

    /**
     * Measures a Java array once: the rank in use, the element class reached after that many
     * levels (or the innermost class when not jagged), the upper bound of each dimension and the
     * total element count.
     */
    private static final class ArrayShape {
        private final int rank;
        private final Class<?> elementType;
        // upper bound of each dimension (length - 1)
        private final int[] lengths;
        private final boolean jagged;

        /**
         * Product of the dimension lengths; 0 as soon as any measured dimension is empty.
         */
        private final long totalLength;

        private ArrayShape(Object array, int rank, boolean jagged) {
            Class<?> elementType = null;
            int rank2 = 0;
            Class<?> aClass = array.getClass().getComponentType();
            // Counts array levels from the array's class; without jagged it runs to the innermost
            // class, with jagged it stops at the requested rank so the element class can itself be
            // an array. For int[][] and rank 1, jagged gives element int[], while non-jagged gives
            // int with 2 levels counted.
            while (aClass != null) {
                elementType = aClass;
                rank2++;
                aClass = elementType.getComponentType();
                if (jagged && rank2 == rank) {
                    break;
                }
            }
            if (rank2 == 0) {
                throw new com.belvovio.watermark.internal.exceptions.ArgumentException("Array required");
            }
            // Asking for more dimensions than the array has levels is an error; asking for fewer
            // is allowed.
            if (rank > rank2) {
                throw new com.belvovio.watermark.internal.exceptions.ArgumentException("Required arrays dimension doesn't match to actual", "rank");
            }
            this.rank = rank;
            this.elementType = elementType;
            this.lengths = new int[this.rank];
            // Every bound starts at -1, so dimensions after an empty one report length 0.
            for (int i = 0; i < rank; i++) {
                this.lengths[i] = -1;
            }
            this.jagged = jagged;


            Object nextArray = array;
            int idx = 0;


            int totalLength = 1;
            com.belvovio.watermark.internal.drawing.graphics.system.accessors.ArrayAccessor arrayAccessor = com.belvovio.watermark.internal.drawing.graphics.system.accessors.ArrayAccessor.forObjects();
            com.belvovio.watermark.internal.drawing.graphics.system.accessors.ArrayAccessor itemAccessor = com.belvovio.watermark.internal.drawing.graphics.system.accessors.ArrayAccessor.forType(this.elementType);

            while (true) {
                if (nextArray == null && !jagged) {
                    throw new com.belvovio.watermark.internal.exceptions.ArgumentException("Jagged array not expected", "array");
                }
                // Levels above the last are nested arrays measured with the Object[] accessor; the
                // last level is measured with the element class's accessor so primitive arrays are
                // handled.
                boolean isArray = idx < (rank - 1);
                int len = isArray ? arrayAccessor.getLength(nextArray) : itemAccessor.getLength(nextArray);
                totalLength *= len;
                // An empty dimension ends the walk: its bound and all later ones stay -1.
                if (totalLength == 0)
                    break;
                this.lengths[idx] = len - 1;
                if (!isArray)
                    break;
                // Only the first sub-array at each level is measured, so every sub-array at a
                // level is taken to have that length: a 2 by 3 array gives bounds {1, 2} and a
                // total of 6.
                nextArray = getElement(arrayAccessor, nextArray, 0);
                idx++;
            }
            this.totalLength = totalLength;
        }
    }


    /**
     * A typed, fixed-size view of a SystemArray: reads and copies go to the owner, and every
     * insert, remove, add or clear throws NotSupportedException.
     */
    private static class GenericArrayList<T> implements com.belvovio.watermark.internal.sorted.Collections.Generic.IGenericList<T> {
        private SystemArray owner;

        private GenericArrayList(SystemArray owner) {
            this.owner = owner;
        }

        public void insertItem(int index, T item) {
            throw new com.belvovio.watermark.internal.exceptions.NotSupportedException("Collection is of a fixed size");
        }

        public void removeAt(int index) {
            throw new com.belvovio.watermark.internal.exceptions.NotSupportedException("Collection is of a fixed size");
        }


        public T get_Item(int index) {
            // Unchecked cast; owner.get_Item checks the index against the total length and rejects
            // a rank above 1.
            return (T) owner.get_Item(index);
        }

        public int size() {
            return owner.getLength();
        }

        public void addItem(T item) {
            throw new com.belvovio.watermark.internal.exceptions.NotSupportedException("Collection is of a fixed size");
        }

        public void clear() {
            throw new com.belvovio.watermark.internal.exceptions.NotSupportedException("Collection is read-only");
        }

        public void copyToTArray(T[] destinationArray, int destinationIndex) {
            // Wraps the destination as one-dimensional so copyTo's room and rank checks apply to
            // it.
            owner.copyTo(SystemArray.wrap(destinationArray), destinationIndex);
        }

        /**
         * Takes a fresh owner enumerator when it is created, so each generic enumerator walks from
         * the start independently.
         */
        private class GenericEnumerator<T> implements com.belvovio.watermark.internal.sorted.Collections.Generic.IGenericEnumerator<T>, com.belvovio.watermark.internal.lookup.Collections.IEnumerator<T> {
            com.belvovio.watermark.internal.lookup.Collections.IEnumerator enumerator = owner.getEnumerator();

            @Override
            public T next() {
                return (T) enumerator.next();
            }

            @Override
            public void remove() {
                enumerator.remove();
            }

            @Override
            public boolean hasNext() {
                return enumerator.hasNext();
            }

            /**
             * Nothing to release.
             */
            @Override
            public void dispose() {

            }

        }

        public com.belvovio.watermark.internal.sorted.Collections.Generic.IGenericEnumerator<T> getGenericEnumerator() {
            return new GenericEnumerator<T>();
        }

        public com.belvovio.watermark.internal.lookup.Collections.IEnumerator getEnumerator() {
            // The cast holds because GenericEnumerator also implements the non-generic IEnumerator
            // interface.
            return (com.belvovio.watermark.internal.lookup.Collections.IEnumerator) getGenericEnumerator();
        }

        @Override
        public Iterator iterator() {
            return getGenericEnumerator();
        }
    }

    /**
     * An array of the template's element type and the length, each element made by the type's
     * no-argument constructor (as a .NET array of a value type holds default values).
     */
    @SuppressWarnings("unchecked")
    public static <T> T[] newArray(T[] template, int length) {
        // Only the template's component class is used; its contents are ignored, and a null
        // template throws NullPointerException from getClass.
        T[] array = (T[]) java.lang.reflect.Array.newInstance(template.getClass().getComponentType(), length);
        return (T[]) newArray(array);
    }

    /**
     * The array with each empty element made by its element type's no-argument constructor.
     */
    public static Object newArray(Object array) {
        Class<?> type = array.getClass().getComponentType();
        // Array.get boxes primitive elements, so a primitive array has no null slots and comes
        // back unchanged; non-null elements are kept as they are.
        for (int i = 0; i < java.lang.reflect.Array.getLength(array); i++) {
            if (java.lang.reflect.Array.get(array, i) == null) {
                try {
                    // Each null slot gets its own new instance; any reflective failure, such as a
                    // missing or inaccessible no-argument constructor or an abstract element type,
                    // is wrapped in IllegalArgumentException.
                    java.lang.reflect.Array.set(array, i, type.getDeclaredConstructor().newInstance());
                } catch (ReflectiveOperationException e) {
                    throw new IllegalArgumentException("The element type has no constructor without arguments.", e);
                }
            }
        }
        return array;
    }
}
