/*
 * Copies byte and int arrays into and out of the array held by an ImageData's codec, and also
 * offers single-value writes, byte-backed allocation and a type-size lookup. Each public copy
 * method checks the ImageData and its codec for null, then passes element size 1 or 4 and the
 * codec length to writeArray or readArray. Those helpers require a TypedImageCodec and wrap both
 * arrays with ArrayUtil. They bound-check counts and offsets, then hand scaled offsets and counts
 * to ArrayCopier.copy. Any ArgumentException from the copy becomes an AccessViolationException.
 */
package com.belvovio.watermark.internal.memory;

import com.belvovio.watermark.internal.exceptions.AccessViolationException;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.exceptions.NotSupportedException;
import com.belvovio.watermark.internal.core.graphics.shared.internal.codec.ImageCodec;
import com.belvovio.watermark.internal.compat.net.system.internal.codec.TypedImageCodec;
import com.belvovio.watermark.internal.c.a.s.internal.jpeg.ArrayCopier;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.c.a.s.internal.support.ImageData;

public class MemoryCopy {

    public static void writeBytes(byte[] source, int sourceOffset,
            ImageData target, int length) {
        if (target == null || target.getCodec() == null) {
            throw new ArgumentNullException();
        }

        // The codec's length is passed as the destination offset and length as the element count;
        // with element size 1 the source offset is used as is.
        MemoryCopy.writeArray(
                source,
                1,
                sourceOffset,
                target,
                target.getCodec().getLength(),
                length);
    }

    public static void writeInts(int[] source, int sourceOffset,
            ImageData target, int length) {
        if (target == null || target.getCodec() == null) {
            throw new ArgumentNullException();
        }

        // With element size 4 the source offset and count are scaled by four: sourceOffset 2 and
        // length 3 become offset 8 and 12 units copied.
        MemoryCopy.writeArray(
                source,
                4,
                sourceOffset,
                target,
                target.getCodec().getLength(),
                length);
    }

    public static void readBytes(ImageData source, byte[] target,
            int targetOffset, int length) {
        if (source == null || source.getCodec() == null) {
            throw new ArgumentNullException();
        }

        // The codec's length is passed as the source offset inside the codec array, and element
        // size 1 leaves the target offset and count unchanged.
        MemoryCopy.readArray(
                source,
                source.getCodec().getLength(),
                target,
                1,
                targetOffset,
                length);
    }

    public static void readInts(ImageData source, int[] target,
            int targetOffset, int length) {
        if (source == null || source.getCodec() == null) {
            throw new ArgumentNullException();
        }

        // Here the target side is scaled: targetOffset 1 and length 2 give target offset 4 and 8
        // units copied, while the source offset passes through unscaled.
        MemoryCopy.readArray(
                source,
                source.getCodec().getLength(),
                target,
                4,
                targetOffset,
                length);
    }

    public static ImageData allocate(int length) {
        // Zero is rejected as well as negatives, so every allocated ImageData wraps at least one
        // byte, all initially zero.
        if (length <= 0) {
            throw new ArgumentOutOfRangeException("cb",
                    "Non-negative number required.");
        }

        return new ImageData(ImageCodec.ofBytes(new byte[length]));
    }

    public static void writeByte(ImageData target, byte value) {
        if (target == null || target.getCodec() == null) {
            throw new ArgumentNullException();
        }

        // Wraps the value in a one-element array written at the codec-length offset;
        // sizeOf(byte.class) supplies element size 1.
        MemoryCopy.writeArray(
                new byte[]{value},
                MemoryCopy.sizeOf(byte.class),
                0,
                target,
                target.getCodec().getLength(),
                1);
    }

    public static void writeInt(ImageData target, int value) {
        if (target == null || target.getCodec() == null) {
            throw new ArgumentNullException();
        }

        // Same path as writeByte with a one-int array and element size 4, so four units are
        // copied.
        MemoryCopy.writeArray(
                new int[]{value},
                4,
                0,
                target,
                target.getCodec().getLength(),
                1);
    }

    // Size in bytes of a value of the given type.
    public static int sizeOf(Class type) {
        // ImageData is sized like long at 8, and each primitive class and its boxed class map to
        // the same size.
        if (type == ImageData.class
                || type == Long.TYPE
                || type == Long.class) {
            return 8;
        }

        if (type == Integer.TYPE
                || type == Integer.class) {
            return 4;
        }

        if (type == Short.TYPE
                || type == Short.class) {
            return 2;
        }

        if (type == Byte.TYPE
                || type == Byte.class) {
            return 1;
        }

        if (type == Character.TYPE
                || type == Character.class) {
            return 2;
        }

        if (type == Boolean.TYPE
                || type == Boolean.class) {
            return 1;
        }
        if (type == Float.TYPE
                || type == Float.class) {
            return 4;
        }
        if (type == Double.TYPE
                || type == Double.class) {
            return 8;
        }

        // Any other class, including null since no comparison matches it, ends here.
        throw new NotSupportedException(type + " type is not supported");
    }

    private static void writeArray(Object source, int sourceElementSize,
            int sourceOffset, ImageData destination, int destinationOffset,
            int destinationLength) {
        // A disposed destination is reported with the same exception type as a null one, and this
        // check runs before the source check.
        if (destination == null || destination.isDisposed()) {
            throw new ArgumentNullException("Destination cannot be null");
        }
        if (source == null) {
            throw new ArgumentNullException("Source cannot be null");
        }

        ImageCodec codec = destination.getCodec();
        // The cast is needed for getElementSize in the capacity check below.
        if (!(codec instanceof TypedImageCodec)) {
            throw new ArgumentException("invalid type of destination",
                    "destination");
        }
        TypedImageCodec typedCodec = (TypedImageCodec) codec;

        // Wrapping lets byte[] and int[] sources share one copy routine.
        ArrayUtil source2 = ArrayUtil.wrap(source);
        ArrayUtil target2 = ArrayUtil.wrap(codec.getArray());
        if (destinationLength < 0) {
            throw new ArgumentOutOfRangeException("length",
                    "Non-negative number required.");
        }
        if (sourceOffset < 0) {
            throw new ArgumentOutOfRangeException("sourceStartIndex",
                    "Non-negative number required.");
        }
        // The count is already known to be non-negative, so this subtraction form avoids
        // overflowing offset plus count; source length 10 and count 4 allow sourceOffset up to 6.
        if (sourceOffset > source2.length() - destinationLength) {
            throw new ArgumentOutOfRangeException(
                    "Source array was not long enough");
        }
        // The same form bounds destinationOffset against the codec array, but a failure here
        // throws AccessViolationException.
        if (destinationOffset > target2.length() - destinationLength) {
            throw new AccessViolationException(
                    "Source array was not long enough");
        }

        // Codec length must not exceed (array length minus count) times element size: array length
        // 100, count 10, element size 1 reject a codec length above 90.
        if (codec.getLength()
                > ((target2.length() - destinationLength)
                        * typedCodec.getElementSize())) {
            throw new ArgumentOutOfRangeException(
                    "Destination array was not long enough");
        }

        // Only the source side is scaled: sourceOffset and the count are multiplied by
        // sourceElementSize, while destinationOffset goes through unchanged.
        try {
            ArrayCopier.copy(
                    source2,
                    sourceOffset * sourceElementSize,
                    target2,
                    destinationOffset,
                    destinationLength * sourceElementSize);
        } catch (ArgumentException e) {
            // Callers see one exception type for any copy the copier rejects.
            throw new AccessViolationException(
                    "Cannot write. Address inaccessible");
        }
    }

    private static void readArray(ImageData source, int sourceOffset,
            Object target, int destinationElementSize, int destinationOffset,
            int sourceLength) {
        // Same check order as writeArray with roles swapped: the ImageData's codec array is read
        // from and the plain array is written.
        if (source == null || source.isDisposed()) {
            throw new ArgumentNullException("Destination cannot be null");
        }
        if (target == null) {
            throw new ArgumentNullException("Source cannot be null");
        }

        ImageCodec codec = source.getCodec();
        if (!(codec instanceof TypedImageCodec)) {
            throw new ArgumentException("invalid type of source", "source");
        }
        TypedImageCodec typedCodec = (TypedImageCodec) codec;

        ArrayUtil source2 = ArrayUtil.wrap(codec.getArray());
        ArrayUtil target2 = ArrayUtil.wrap(target);
        if (sourceLength < 0) {
            throw new ArgumentOutOfRangeException("length",
                    "Non-negative number required.");
        }
        // The non-negative count check above keeps this subtraction from overflowing; source
        // length 10 and count 4 allow sourceOffset up to 6.
        if (sourceOffset > source2.length() - sourceLength) {
            throw new ArgumentOutOfRangeException(
                    "Source array was not long enough");
        }
        if (destinationOffset < 0) {
            throw new ArgumentOutOfRangeException("destinationStartIndex",
                    "Non-negative number required.");
        }
        // Target length 8 and count 3 allow destinationOffset up to 5.
        if (destinationOffset > target2.length() - sourceLength) {
            throw new ArgumentOutOfRangeException(
                    "Destination array was not long enough");
        }

        // Codec length must not exceed (source array length minus count) times the codec's element
        // size, as in writeArray.
        if (codec.getLength()
                > ((source2.length() - sourceLength)
                        * typedCodec.getElementSize())) {
            throw new ArgumentOutOfRangeException(
                    "Source array was not long enough");
        }

        try {
            // Only the target side is scaled: destinationOffset and the count are multiplied by
            // destinationElementSize, while sourceOffset is passed as is.
            ArrayCopier.copy(
                    source2,
                    sourceOffset,
                    target2,
                    destinationOffset * destinationElementSize,
                    sourceLength * destinationElementSize);
        } catch (ArgumentException e) {
            // A copy the copier rejects surfaces as AccessViolationException.
            throw new AccessViolationException(
                    "Cannot read. Address inaccessible");
        }
    }
}
