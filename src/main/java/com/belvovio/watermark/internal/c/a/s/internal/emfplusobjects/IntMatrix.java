package com.belvovio.watermark.internal.c.a.s.internal.emfplusobjects;

import com.belvovio.watermark.internal.c.a.s.internal.layout.ParameterBase;

/**
 * A 5 by 5 matrix of values, held as the rows EmfPlusMatrixArrayReader reads.
 */
public class IntMatrix extends ParameterBase {
    private int[][] values;

    public final void setValues(int[][] value) {
        values = value;
    }
}
