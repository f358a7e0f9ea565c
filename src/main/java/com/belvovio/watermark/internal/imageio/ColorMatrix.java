package com.belvovio.watermark.internal.imageio;

/**
 * A 5 x 5 matrix that transforms colours (.NET System.Drawing.Imaging.ColorMatrix): a colour is
 * the row vector (r, g, b, a, 1), rows 0 to 3 scale and mix the channels and row 4 adds offsets.
 * A new matrix is the identity.
 */
public final class ColorMatrix {
    private final float[][] m = new float[5][5];

    public ColorMatrix() {
        for (int i = 0; i < 5; i++) {
            m[i][i] = 1f;
        }
    }

    /** A matrix of these 5 x 5 values, row by row. */
    public ColorMatrix(float[][] values) {
        for (int i = 0; i < 5; i++) {
            System.arraycopy(values[i], 0, m[i], 0, 5);
        }
    }

    public float getM00() {
        return m[0][0];
    }

    public float getM01() {
        return m[0][1];
    }

    public float getM02() {
        return m[0][2];
    }

    public float getM03() {
        return m[0][3];
    }

    public float getM10() {
        return m[1][0];
    }

    public float getM11() {
        return m[1][1];
    }

    public float getM12() {
        return m[1][2];
    }

    public float getM13() {
        return m[1][3];
    }

    public float getM20() {
        return m[2][0];
    }

    public float getM21() {
        return m[2][1];
    }

    public float getM22() {
        return m[2][2];
    }

    public float getM23() {
        return m[2][3];
    }

    public float getM30() {
        return m[3][0];
    }

    public float getM31() {
        return m[3][1];
    }

    public float getM32() {
        return m[3][2];
    }

    public float getM33() {
        return m[3][3];
    }

    public float getM40() {
        return m[4][0];
    }

    public float getM41() {
        return m[4][1];
    }

    public float getM42() {
        return m[4][2];
    }

    public float getM43() {
        return m[4][3];
    }
}
