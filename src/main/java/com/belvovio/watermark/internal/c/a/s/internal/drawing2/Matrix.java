/*
 * Dense rows×cols matrix of doubles with copy support, plus a hypot helper. The array constructor
 * keeps the caller's array, and getData returns the live array, so writes through either one
 * change the matrix. copy, clone and getDataCopy each return independent storage.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawing2;

import java.io.Serializable;

final class Matrix implements Serializable, Cloneable {
    private final int rows;
    private final int cols;
    private final double[][] data;

    public Matrix(int rows, int cols) {
        this.rows = rows;
        this.cols = cols;
        this.data = new double[rows][cols];
    }

    /**
     * Every row must match the length of row 0. An empty outer array fails at data[0] with
     * ArrayIndexOutOfBoundsException.
     */
    public Matrix(double[][] data) {
        this.rows = data.length;
        this.cols = data[0].length;
        for (int i = 0; i < this.rows; ++i) {
            if (data[i].length == this.cols) continue;
            throw new IllegalArgumentException("All rows must have the same length.");
        }
        this.data = data;
    }

    public Matrix copy() {
        Matrix X = new Matrix(this.rows, this.cols);
        double[][] C = X.getData();
        for (int i = 0; i < this.rows; ++i) {
            for (int j = 0; j < this.cols; ++j) {
                C[i][j] = this.data[i][j];
            }
        }
        return X;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    public double[][] getData() {
        return this.data;
    }

    public double[][] getDataCopy() {
        double[][] newData = new double[this.rows][this.cols];
        for (int i = 0; i < this.rows; ++i) {
            for (int j = 0; j < this.cols; ++j) {
                newData[i][j] = this.data[i][j];
            }
        }
        return newData;
    }

    public int getRows() {
        return this.rows;
    }

    public int getCols() {
        return this.cols;
    }

    public static class Hypotenuse {
        // sqrt(a^2 + b^2) without intermediate overflow or underflow.
        public static double hypot(double a, double b) {
            // Divides by the larger magnitude so that r is at most 1 and r*r cannot overflow.
            // Example: hypot(3,4) gives r 0.75 and 4·sqrt(1.5625) = 5. Two zeros give 0.
            if (Math.abs(a) > Math.abs(b)) {
                double r = b / a;
                return Math.abs(a) * Math.sqrt(1.0 + r * r);
            }
            if (b != 0.0) {
                double r = a / b;
                return Math.abs(b) * Math.sqrt(1.0 + r * r);
            }
            return 0.0;
        }
    }
}
