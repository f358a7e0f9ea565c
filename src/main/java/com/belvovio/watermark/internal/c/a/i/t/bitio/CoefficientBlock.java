package com.belvovio.watermark.internal.c.a.i.t.bitio;

/**
 * One 8x8 block of a JPEG component (ITU T.81, A.1.3): its 64 DCT coefficients, or its 64
 * samples before the forward transform.
 */
public class CoefficientBlock {
    private short[] coefficients = new short[64];

    public short[] getCoefficients() {
        return coefficients;
    }

    public void setCoefficients(short[] value) {
        coefficients = value;
    }

    public short getCoefficient(int index) {
        return coefficients[index];
    }

    public void setCoefficient(int index, short value) {
        coefficients[index] = value;
    }
}
