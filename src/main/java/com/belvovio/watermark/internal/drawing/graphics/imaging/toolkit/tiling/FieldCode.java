/*
 * Writes 16-bit values into a byte array low byte first, at an offset the caller gives.
 */
package com.belvovio.watermark.internal.drawing.graphics.imaging.toolkit.tiling;

public class FieldCode {
        public static void writeShort(short value, byte[] dst, int dstOffset) {
            if(dst.length < dstOffset + 1) {
                throw new ArrayIndexOutOfBoundsException(dstOffset + 1);
            } else {
                // Low byte first, so 0x1234 is stored as {0x34, 0x12}, the reverse of
                // ExcelDate.writeShort.
                dst[dstOffset] = (byte)(value & 255);
                dst[dstOffset + 1] = (byte)(value >> 8 & 255);
            }
        }

        public static void writeUnsignedShort(int value, byte[] dst, int dstOffset) {
            if(dst.length < dstOffset + 1) {
                throw new ArrayIndexOutOfBoundsException(dstOffset + 1);
            } else {
                // Only the low 16 bits of value are stored.
                dst[dstOffset] = (byte)(value & 255);
                dst[dstOffset + 1] = (byte)(value >> 8 & 255);
            }
        }
}
