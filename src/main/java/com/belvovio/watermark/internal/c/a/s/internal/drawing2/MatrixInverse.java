package com.belvovio.watermark.internal.c.a.s.internal.drawing2;

/**
 * Singular values of a matrix, largest first. The input matrix is copied, not changed.
 */
final class MatrixInverse {
    private final double[] values;

    public MatrixInverse(Matrix matrix) {
        double[][] a = matrix.getDataCopy();
        int rows = matrix.getRows();
        int cols = matrix.getCols();
        // One-sided Jacobi works on the columns; a wide matrix is taken transposed, which has the
        // same singular values.
        if (rows < cols) {
            double[][] t = new double[cols][rows];
            for (int i = 0; i < rows; ++i) {
                for (int j = 0; j < cols; ++j) {
                    t[j][i] = a[i][j];
                }
            }
            a = t;
            int swap = rows;
            rows = cols;
            cols = swap;
        }
        // Rotate column pairs until every pair is orthogonal; the column norms are then the
        // singular values.
        for (int sweep = 0; sweep < 60; ++sweep) {
            boolean rotated = false;
            for (int p = 0; p < cols - 1; ++p) {
                for (int q = p + 1; q < cols; ++q) {
                    double alpha = 0.0;
                    double beta = 0.0;
                    double gamma = 0.0;
                    for (int i = 0; i < rows; ++i) {
                        alpha += a[i][p] * a[i][p];
                        beta += a[i][q] * a[i][q];
                        gamma += a[i][p] * a[i][q];
                    }
                    if (gamma == 0.0 || Math.abs(gamma) <= 1.0E-15 * Math.sqrt(alpha * beta)) {
                        continue;
                    }
                    rotated = true;
                    double zeta = (beta - alpha) / (2.0 * gamma);
                    double t = Math.signum(zeta) / (Math.abs(zeta) + Matrix.Hypotenuse.hypot(1.0, zeta));
                    if (zeta == 0.0) {
                        t = 1.0;
                    }
                    double c = 1.0 / Matrix.Hypotenuse.hypot(1.0, t);
                    double s = c * t;
                    for (int i = 0; i < rows; ++i) {
                        double ap = a[i][p];
                        double aq = a[i][q];
                        a[i][p] = c * ap - s * aq;
                        a[i][q] = s * ap + c * aq;
                    }
                }
            }
            if (!rotated) {
                break;
            }
        }
        values = new double[cols];
        for (int j = 0; j < cols; ++j) {
            double norm = 0.0;
            for (int i = 0; i < rows; ++i) {
                norm = Matrix.Hypotenuse.hypot(norm, a[i][j]);
            }
            values[j] = norm;
        }
        java.util.Arrays.sort(values);
        for (int i = 0, j = cols - 1; i < j; ++i, --j) {
            double swap = values[i];
            values[i] = values[j];
            values[j] = swap;
        }
    }

    /**
     * The singular values, largest first; the array is this object's own.
     */
    public double[] getValues() {
        return values;
    }
}
