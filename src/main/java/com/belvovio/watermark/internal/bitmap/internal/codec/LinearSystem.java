/*
 * Holds a square coefficient matrix and a right-hand side vector and reduces them in place by
 * Gauss-Jordan elimination. Callers fill matrix and rhs after construction, then call solve and
 * read the result from rhs. By the end of solve, matrix holds ones on the diagonal and zeros
 * elsewhere.
 */
package com.belvovio.watermark.internal.bitmap.internal.codec;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.InvalidRecordException;

import java.security.InvalidParameterException;

public final class LinearSystem {
    public double[][] matrix;
    public double[] rhs;

    public LinearSystem(final int number) {
        // Only negative sizes are rejected; a size of zero gives empty arrays, and solve then
        // returns at once.
        if (number < 0) throw new InvalidParameterException("number must be greater than zero");
        this.matrix = new double[number][];
        for (int i = 0; i < number; i++) {
            this.matrix[i] = new double[number];
        }
        this.rhs = new double[number];
    }

    /**
     * Solves the system in place by Gauss-Jordan elimination with partial pivoting.
     * @throws InvalidRecordException if the matrix is singular
     */
    public void solve() throws InvalidRecordException {

        int n = this.matrix.length;

        for (int i = 0; i < n; ++i) {
            int maxElementIndex = i;
            double maxElement = Math.abs(this.matrix[i][i]);

            for (int row = i + 1; row < n; ++row) {
                if (Math.abs(this.matrix[row][i]) > maxElement) {
                    maxElement = Math.abs(this.matrix[row][i]);
                    maxElementIndex = row;
                }
            }
            // A pivot under 1e-6 in magnitude counts as singular; for example, a column that is
            // all zeros from row i down throws here.
            if (maxElement < 1e-6) {
                throw new InvalidRecordException();
            }
            // Moves the row with the largest magnitude in column i to row i; matrix and rhs are
            // swapped together so each equation stays whole.
            swapRows(i, maxElementIndex);
            // normalize the pivot row, including rhs
            for (int col = i + 1; col < n; ++col) {
                this.matrix[i][col] /= this.matrix[i][i];
            }
            // rhs is divided before the diagonal is set to 1, because the division still needs the
            // old pivot value.
            this.rhs[i] /= this.matrix[i][i];
            this.matrix[i][i] = 1;


            // eliminate the column below the pivot
            for (int row = i + 1; row < n; ++row) {
                // f keeps the row's column-i value, because the loop below changes matrix[row][i]
                // when col equals i.
                double f = this.matrix[row][i];

                for (int col = i; col < n; ++col) {
                    this.matrix[row][col] -= this.matrix[i][col] * this.matrix[row][i];
                }

                this.rhs[row] -= this.rhs[i] * f;
            }
        }

        // back substitution
        for (int i = n - 1; i >= 0; --i) {
            // Clears column i from each earlier row and moves its share into that row's rhs.
            for (int row = i - 1; row >= 0; --row) {
                this.rhs[row] -= this.rhs[i] * this.matrix[row][i];
                this.matrix[row][i] = 0;
            }
        }
    }

    /**
     * Swaps row references rather than copying values; equal indices leave both arrays as they
     * were.
     */
    void swapRows(int row1, int row2) {
        double[] swap = this.matrix[row1];
        double rhsSwap = this.rhs[row1];
        this.matrix[row1] = this.matrix[row2];
        this.rhs[row1] = this.rhs[row2];
        this.matrix[row2] = swap;
        this.rhs[row2] = rhsSwap;
    }
}
