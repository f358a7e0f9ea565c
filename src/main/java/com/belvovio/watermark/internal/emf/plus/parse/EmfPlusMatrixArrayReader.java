/*
 * Reads a 5x5 int matrix stored row by row, which is 25 ints or 100 bytes, into an IntMatrix.
 */
package com.belvovio.watermark.internal.emf.plus.parse;

import com.belvovio.watermark.internal.c.a.s.internal.emfplusobjects.IntMatrix;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;

public class EmfPlusMatrixArrayReader {
    public static IntMatrix readMatrixData(BinaryReader reader)
    {
        IntMatrix matrixData = new IntMatrix();
        int[][] values = new int[5][];
        // Each row gets a new array, so no row is shared between matrices. values[k][i] holds the
        // i-th int of row k.
        for (int k = 0; k < 5; k++)
        {
            int[] value = new int[5];
            for (int i = 0; i < 5; i++)
                value[i] = reader.readInt();
            values[k] = value;
        }
        matrixData.setValues(values);
        return matrixData;
    }
}
