/*
 * Static numeric and array helpers: rounding, clamping, integer logarithm and division, alignment,
 * filling array ranges, and swapping array elements. BitReader uses divideRoundUp to turn a bit
 * count into a byte count. The fill helpers that take a count treat -1 as "up to the end of the
 * array".
 */
package com.belvovio.watermark.internal.c.a.i.t.numeric;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.system.ErrorCodes;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;
import com.belvovio.watermark.internal.exceptions.InstanceCreationException;
import com.belvovio.watermark.internal.video.vp8.IntPair;

import java.util.Arrays;

public class NumericUtils {
    /**
     * Rounds up to a multiple of alignment, which must be a power of two for the mask to work.
     * Example: AlignUp(13, 8) computes 20 & ~7 = 16.
     */
    public static int AlignUp(int value, int alignment) {
        return (value + alignment - 1) & ~(alignment - 1);
    }

    /**
     * Shifts right until n reaches 0, counting from -1. Examples: 1 gives 0, 8 gives 3 and 9 gives
     * 3.
     */
    public static int floorLog2(int n) {
        // n must be > 0
        if (n <= 0) throw new ArgumentException(ErrorCodes.join(new String[]{TypeHelper.toText(n), " <= 0"}));
        int log = -1;

        while (n > 0) {
            n = n >> 1;
            log++;
        }

        return log;
    }

    /**
     * Clamps to 0..255 before the cast. So 300 gives 0xFF, and 200 gives the byte with bits 0xC8,
     * which Java reads as -56.
     */
    public static byte toByte(double value) {
        return (byte) clampToInt(value, 0, 0xff);
    }

    /**
     * NaN fails both comparisons, and the int cast then turns it into 0.
     */
    public static int clampToInt(double value, int min, int max) {
        return (int) ((value < min) ? min : ((value > max) ? max : value));
    }

    public static double clampToRange(double value, double min, double max) {
        return (value < min) ? min : ((value > max) ? max : value);
    }

    /** The value held to min..max, in integers (a motion vector held to the frame's bounds). */
    public static int clampToRange(int value, int min, int max) {
        return (value < min) ? min : ((value > max) ? max : value);
    }

    /**
     * Correct for a non-negative dividend and a positive divisor. Example: (11, 8) gives 18 / 8 =
     * 2.
     */
    public static int divideRoundUp(int dividend, int divisor) {
        return ((dividend + divisor - 1) / divisor);
    }

    /**
     * The end index is index + count, or the array length when count is -1. Each slot gets a new
     * object from the component type's no-argument constructor, created by reflection, and
     * failures are wrapped in InstanceCreationException. A false useDefault throws
     * UnsupportedOperationException as soon as the range is non-empty.
     */
    public static <T> void fillWithNewInstances(T[] data, T value, boolean useDefault, int index, int count) {
        int actualCount = (count == -1) ? data.length : index + count;

        for (int i = index; i < actualCount; i++) {
            if (!useDefault) throw new UnsupportedOperationException();

            try {
                data[i] = (T) data.getClass().getComponentType().newInstance();
            } catch (Exception e) {
                throw new InstanceCreationException(e.getMessage(), e);
            }
        }
    }

    /**
     * Arrays.fill throws when the range lies outside the array.
     */
    public static void fillBytes(byte[] data, byte value, boolean useDefault, int index, int count) {
        int actualCount = (count == -1) ? data.length : index + count;
        byte actualValue = useDefault ? (byte) 0 : value;

        Arrays.fill(data, index, actualCount, actualValue);
    }

    /** As fillBytes: count bytes from index set to value (0 when useDefault). */
    public static void fillByteRange(byte[] data, byte value, boolean useDefault, int index, int count) {
        fillBytes(data, value, useDefault, index, count);
    }

    /** As fillWithNewInstances over count items from index. */
    public static <T> void fillRangeWithNewInstances(T[] data, T value, boolean useDefault, int index, int count) {
        fillWithNewInstances(data, value, useDefault, index, count);
    }

    /**
     * Fills from index to the end of the array, using 0 when useDefault is set.
     */
    public static void fillShorts(short[] data, short value, boolean useDefault, int index) {
        int actualCount = data.length;
        short actualValue = useDefault ? (short) 0 : value;

        Arrays.fill(data, index, actualCount, actualValue);
    }

    public static <T> void fillWithNewInstances(T[] data, T value, boolean useDefault) {
        fillWithNewInstances(data, value, useDefault, 0, -1);
    }

    public static int max(int val1, int val2) {
        return (val2 > val1) ? val2 : val1;
    }

    public static int min(int val1, int val2) {
        return (val2 > val1) ? val1 : val2;
    }

    /**
     * Rounds to the nearest integer, a value halfway between two integers to the even one (.NET
     * Math.Round).
     */
    public static int round(double value) {
        return (int) Math.rint(value);
    }

    /**
     * Rounds to six decimals, so 1.23456789 gives 1.234568. Infinities and NaN are returned as
     * they are, because Math.round would turn them into extreme long values or 0.
     */
    public static double roundToMicro(double value) {
        if (Double.isInfinite(value) || Double.isNaN(value)) {
            return value;
        } else {
            return Math.round(value * 1e6) / 1e6;
        }
    }

    public static void swapFirstByte(byte[] first, byte[] second) {
        byte temp = second[0];
        second[0] = first[0];
        first[0] = temp;
    }

    public static void swapFirstInt(int[] first, int[] second) {
        int temp = second[0];
        second[0] = first[0];
        first[0] = temp;
    }

    /**
     * A count of -1 swaps first.length elements. The temporary array holds second's range while
     * first's range is copied over it.
     */
    public static void swapRanges(byte[] first, byte[] second, int startFirst, int startSecond, int count) {
        count = (count != -1) ? count : first.length;
        byte[] temp = new byte[count];

        SystemArray.copyRange(SystemArray.wrap(second), startSecond, SystemArray.wrap(temp), 0, count);
        SystemArray.copyRange(SystemArray.wrap(first), startFirst, SystemArray.wrap(second), startSecond, count);
        SystemArray.copyRange(SystemArray.wrap(temp), 0, SystemArray.wrap(first), startFirst, count);
    }

    /**
     * Works through a copy of second[0] so that its values survive being overwritten by first[0].
     */
    public static void swapFirstItems(IntPair[] first, IntPair[] second) {
        IntPair temp = second[0].copy();
        first[0].copyInto(second[0]);
        temp.copyInto(first[0]);
    }
}
