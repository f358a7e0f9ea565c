/*
 * Array helpers: one builds a jagged array of JpegParams rows whose slots start out null, and the
 * other transposes a square byte array.
 */
package com.belvovio.watermark.internal.c.a.s.internal.jpeg;

import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;

public class JpegArrays {

    public static JpegParams[][] createJaggedArray(int height, int width) {

        JpegParams[][] array = new JpegParams[height][];
        for (int i = 0; i < height; i++) {
            array[i] = new JpegParams[width];
        }
        return array;
    }

    public static byte[][] transposeSquare(byte[] byteArr) {

        int size = (int) MathUtils.sqrt(byteArr.length);
        byte[][] result = new byte[size][];
        for (int i = 0; i < size; i++) {
            result[i] = new byte[size];
            for (int j = 0; j < size; j++) {
                // Reads column by column, so {a,b,c,d} gives rows {a,c} and {b,d}.
                result[i][j] = byteArr[j * size + i];
            }
        }
        return result;
    }
}
