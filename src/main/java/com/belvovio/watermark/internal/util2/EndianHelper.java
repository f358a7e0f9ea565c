package com.belvovio.watermark.internal.util2;

public class EndianHelper {

    //<summary>
    /// Swaps four bytes of 32-bit value
    /// </summary>
    /// <param name="value">Number to swap</param>
    /// <returns>Number with swapped bytes</returns>
    public static int swapInt32(int value) {
        // Masking to unsigned first keeps sign extension out of the swap. For example, 255
        // (0x000000FF) becomes 0xFF000000, which is negative as an int.
        return (int) swapUInt32(value & 0xFFFFFFFFL);
    }

    //<summary>
    /// Swaps four bytes of 32-bit value
    /// </summary>
    /// <param name="value">Number to swap</param>
    /// <returns>Number with swapped bytes</returns>
    public static long swapUInt32(long value) {
        // This reverses the low four bytes, so 0x12345678 gives 0x78563412. Higher bits of value
        // are ignored.
        return ((((value & 0xFFFFFFFFL) & 0xFF) << 24) |
                ((((value & 0xFFFFFFFFL) & 0x0000FF00) << 8) & 0xFFFFFFFFL) |
                ((((value & 0xFFFFFFFFL) & 0x00FF0000) >> 8) & 0xFFFFFFFFL) |
                (((value & 0xFFFFFFFFL) & 0xFF000000) >> 24)) &
                0xFFFFFFFFL;
    }

    //<summary>
    /// Swaps two bytes of 16-bit value
    /// </summary>
    /// <param name="value">Number to swap</param>
    /// <returns>Number with swapped bytes</returns>
    public static short swapInt16(short value) {
        // For example, 0x00FF becomes 0xFF00, which is -256 as a short.
        return (short) (swapUInt16(value & 0xFFFF));
    }

    //<summary>
    /// Swaps two bytes of 16-bit value
    /// </summary>
    /// <param name="n">Number to swap</param>
    /// <returns>Number with swapped bytes</returns>
    public static int swapUInt16(int n) {
        // Bits above 16 are ignored, so 0x1234 gives 0x3412.
        return ((n & 0xFFFF & 0xFF) << 8 | ((n & 0xFFFF & 0xFF00) >> 8)) & 0xFFFF;
    }
}
