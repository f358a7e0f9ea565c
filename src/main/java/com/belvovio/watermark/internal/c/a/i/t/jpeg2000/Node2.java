package com.belvovio.watermark.internal.c.a.i.t.jpeg2000;

/**
 * The quantization step size of one subband (ISO/IEC 15444-1, A.6.4 and E.1.1.1): the exponent
 * and the 11-bit mantissa that the QCD and QCC markers give for it.
 */
public class Node2 {
    private int exponent;
    private int mantissa;

    public int getExponent() {
        return exponent;
    }

    public void setExponent(int value) {
        exponent = value;
    }

    public int getMantissa() {
        return mantissa;
    }

    public void setMantissa(int value) {
        mantissa = value;
    }
}
