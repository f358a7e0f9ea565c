package com.belvovio.watermark.internal.util2;

/**
 * array utils
 */
public class ArrayUtils
{
    /**
     * an empty byte array
     */
    public static final byte[] EMPTY_BYTES = new byte[0];
    /**
     * Searches the specified range of the specified array of ints for the specified value using the binary
     * search algorithm. The range must be sorted prior to making this call.
     *
     * @param a the int array.
     * @param index first array element index inclusive.
     * @param length array elements count to search.
     * @param key search value.
     * @return index of the search key, if it is contained in the array; otherwise, (-(insertion point) - 1).
     */
    public static int binarySearch(int[] a, int index, int length, int key)
    {
        int low = index;
        // The range covers a[index] through a[index + length - 1]; a length of 0 makes the loop
        // skip and returns ~index.
        int high = index + length - 1;

        while (low <= high) {
            int mid = (low + high) >> 1;
            int midVal = a[mid];

            if (midVal ==key) {
                return mid; // key found
            }
            else if (midVal < key) {
                low = mid + 1;
            }
            else {
                high = mid - 1;
            }
        }

        // ~low equals -low - 1, and low is an absolute array index. For example, a key above all
        // of [0, 3) gives ~3 = -4, and callers recover the insertion point with ~result.
        return ~low; // key not found.
    }

    /**
     * determines whether two byte arrays are equal to the specified byte count
     *
     * @param array1     first array
     * @param array2     second array
     * @param countBytes number of bytes to compare
     * @return true if first count bytes are equal
     */
    public static boolean bytesEqual(byte[] array1, byte[] array2, int countBytes)
    {
        // Both arrays must hold at least countBytes elements; a countBytes of 0 or less returns
        // true.
        for (int i = 0; i < countBytes; i++)
        {
            // Masking both sides yields the same result as comparing the raw bytes.
            if (((int)array1[i] & 0xFF) != ((int)array2[i] & 0xFF))
            {
                return false;
            }
        }

        return true;
    }

}
