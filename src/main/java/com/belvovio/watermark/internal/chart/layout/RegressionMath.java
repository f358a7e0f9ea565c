/*
 * Computes ordinary least-squares multiple regression and returns a five-row statistics table. The
 * intercept variant centres the data on the means and solves the normal equations for the slopes,
 * then gets the intercept from the means. The no-intercept variant solves with raw sums of
 * products. Both solve through solveLinearSystem, then build a design matrix with a leading column
 * of ones. They multiply its transpose by itself and invert the product, and the inverse's
 * diagonal gives the standard errors. Row 0 holds the slopes in reverse variable order and then
 * the intercept, row 1 their standard errors, row 2 R² and the regression standard error, row 3 F
 * and residual degrees of freedom, and row 4 the regression and residual sums of squares.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;

class RegressionMath {

    /**
     * Expects yValues of length n and xValues as n rows of p columns, with p taken from the first
     * row. A mismatch raises an index exception. Example: x = [1,2,3], y = [2,4,6] gives slope 2
     * and intercept 0, SSreg 8, SSres 0, df 1, R² 1, and F = 8/0 = Infinity.
     */
    static double[][] polyFitWithIntercept(double[] yValues, double[][] xValues) {
        // These are row indices into output and the column used within each statistics row. Rows 2
        // to 4 write columns 0 and 1, so at least one independent variable is needed.
        final int NUM_OUTPUT_ROWS = 5;
        int M_OUT_INTERCEPT_AND_SLOPES = 0;
        int M_OUT_ERROR_ESTIMATES = 1;

        int M_OUT_GOOF_OF_FIT = 2;
        int COL_INDEX_REGRESSION_STD_ERROR = 1;
        int COL_INDEX_COEFF_OF_DETERMINATION = 0;

        int M_OUT_SLOPE_SIGNIF_TEST = 3;
        int COL_INDEX_F_STAT = 0;
        int COL_INDEX_DF_RESID = 1;

        int M_OUT_REGR_EXPLAINED_VARIATION = 4;
        int COL_INDEX_SS_REGRSN = 0;
        int COL_INDEX_SS_RESID = 1;

        double[][] output = new double[NUM_OUTPUT_ROWS][];

        int numVals = yValues.length;
        int numIndepVars = xValues[0].length;

        double sumResidualSqdevs = 0.0;
        double sumRegressionSqDevs = 0.0;
        double sumOfObservedValues = 0.0;

        // Create an easy-to-manipulate set of variables needed to populate the output
        // 2D double array.
        for (int k = 0; k < NUM_OUTPUT_ROWS; k++) {
            // Each row is p+1 wide so row 0 can hold p slopes plus the intercept. Cells beyond
            // column 1 in rows 2 to 4 stay 0.
            output[k] = new double[numIndepVars + 1];
        }

        // Arrays of intermediate calculations, to make it easier to calculate the
        // variables for the output array (which are the linear regression coefficients).
        double[] averageXSeries = new double[numIndepVars];
        for (int i = 0; i < numIndepVars; i++) {
            double sumXs = 0.0;

            // Calculate X_{i/average}.
            for (int j = 0; j < numVals; j++) {
                sumXs += xValues[j][i];
            }

            averageXSeries[i] = sumXs / numVals;
        }

        // Calculate Y_{average}.
        for (int k = 0; k < numVals; k++) {
            sumOfObservedValues += yValues[k];
        }
        double averageYValue = sumOfObservedValues / numVals;

        // Calculate X_{i, deviation}X_{j, deviation} sum.
        double[][] xIDevXJDevSums = new double [numIndepVars][ ];
        // Builds the symmetric p×p matrix Sxx[i][j] = Σ(x_ki − x̄_i)(x_kj − x̄_j). Centering
        // removes the intercept from the equations, so only the slopes are unknown.
        for (int i = 0; i < numIndepVars; i++) {
            xIDevXJDevSums[i] = new double[numIndepVars];

            for (int j = 0; j < numIndepVars; j++) {
                double sum = 0.0;
                for (int k = 0; k < numVals; k++) {
                    sum += (xValues[k][i] - averageXSeries[i]) *
                            (xValues[k][j] - averageXSeries[j]);
                }
                xIDevXJDevSums[i][j] = sum;

            }
        }

        // Calculate X_{i, deviation}y_{deviation} sum.
        double[] xIDevYDevSums = new double[numIndepVars];
        for (int i = 0; i < numIndepVars; i++) {
            xIDevYDevSums[i] = 0.0;
            for (int k = 0; k < numVals; k++) {
                xIDevYDevSums[i] += (xValues[k][i] - averageXSeries[i]) *
                        (yValues[k] - averageYValue);
            }
        }

        // Put data into an augmented matrix, so we can solve it with Gaussian elimination.
        double[][] normalizedValuesNeededForSlopes = new double [numIndepVars][];

        // The augmented rows are [Sxx | Sxy]; solving them gives slopes b with Sxx·b = Sxy. In the
        // example, Sxx = 2 and Sxy = 4, so b = 2.
        for (int i = 0; i < numIndepVars; i++) {
            normalizedValuesNeededForSlopes [i] = new double [numIndepVars + 1];

            for (int j = 0; j < numIndepVars; j++) {
                normalizedValuesNeededForSlopes [i] [j] = xIDevXJDevSums[i][j];
            }

            normalizedValuesNeededForSlopes [i][numIndepVars] = xIDevYDevSums[i];
        }

        double[] slopesBeforeOrdering = solveLinearSystem(normalizedValuesNeededForSlopes);
        // Counts the run of zero slopes at the end of the solution, which solveLinearSystem
        // produces when a pivot falls below its tolerance. These count as dropped variables for
        // the degrees of freedom below. A zero between nonzero slopes is not counted.
        int zeroAugmentedColumns = 0;
        int r2 = slopesBeforeOrdering.length - 1;
        while ((r2 >= 0) && (slopesBeforeOrdering[r2] == 0.0)) {
            zeroAugmentedColumns++;
            r2--;
        }

        // The fitted plane passes through the point of means, so intercept = ȳ − Σ b_i·x̄_i; in
        // the example, 4 − 2·2 = 0.
        double zres = averageYValue;
        for (int k = 0; k < averageXSeries.length; k++) {
            zres -= (slopesBeforeOrdering[k]) * (averageXSeries[k]);
        }

        // The slopes are stored reversed. For p = 2 with slopes [b0, b1], row 0 becomes [b1, b0,
        // intercept].
        for (int i = 0; i < numIndepVars; i++) {
            output[M_OUT_INTERCEPT_AND_SLOPES][i] = slopesBeforeOrdering[numIndepVars - i - 1];
        }
        output[M_OUT_INTERCEPT_AND_SLOPES][numIndepVars] = zres;

        // Every slope is zero, so the fit is the flat line at ȳ. Fixed statistics are returned: R²
        // 1, F NaN, df n − p, and zero errors and sums.
        if (zeroAugmentedColumns == slopesBeforeOrdering.length) {
            for (int i = 0; i < numIndepVars; i++) {
                output[M_OUT_ERROR_ESTIMATES][i] = 0;
            }

            output[M_OUT_GOOF_OF_FIT][COL_INDEX_COEFF_OF_DETERMINATION] = 1.0;
            output[M_OUT_GOOF_OF_FIT][COL_INDEX_REGRESSION_STD_ERROR] = 0;

            output[M_OUT_SLOPE_SIGNIF_TEST][COL_INDEX_F_STAT] = Double.NaN;
            output[M_OUT_SLOPE_SIGNIF_TEST][COL_INDEX_DF_RESID] = numVals - numIndepVars;

            output[M_OUT_REGR_EXPLAINED_VARIATION][COL_INDEX_SS_REGRSN] = 0;
            output[M_OUT_REGR_EXPLAINED_VARIATION][COL_INDEX_SS_RESID] = 0;

            return output;
        }

        double[] estimates = new double[numVals];

        for (int k = 0; k < numVals; k++) {
            estimates[k] = 0.0;

            // The index p − s − 1 undoes the reversal so that each slope meets its own x column.
            for (int s = 0; s < numIndepVars; s++) {
                double coefficient2 = output[M_OUT_INTERCEPT_AND_SLOPES][(numIndepVars - s) - 1];
                estimates[k] += (coefficient2) * (xValues[k][s]);
            }

            estimates[k] += output[M_OUT_INTERCEPT_AND_SLOPES][numIndepVars];
        }

        for (int k = 0; k < numVals; k++) {
            sumResidualSqdevs += (yValues[k] - estimates[k]) * (yValues[k] - estimates[k]);
            // The regression sum of squares measures the spread of the fitted values around the
            // mean of y.
            sumRegressionSqDevs += (averageYValue - estimates[k]) * (averageYValue - estimates[k]);
        }

        // The residual degrees of freedom are n − p − 1 plus the dropped trailing slopes. When n =
        // p + 1 and none are dropped, df is 0 and MSE becomes NaN or infinite.
        double dfResidual = numVals - numIndepVars - 1 + zeroAugmentedColumns;

        double MSE = sumResidualSqdevs / dfResidual;

        double std_error = MathUtils.sqrt(MSE);
        output[M_OUT_GOOF_OF_FIT][COL_INDEX_REGRESSION_STD_ERROR] = std_error;


        // The design matrix puts a 1 before each row's x values for the intercept term, so [3]
        // becomes [1, 3].
        double[][] xxx = new double[xValues.length][];
        for (int i = 0; i < xValues.length; i++) {
            xxx[i] = new double[xValues[i].length + 1];

            for (int j = 0; j < xValues[i].length + 1; j++) {
                if (j == 0) {
                    xxx[i][j] = 1.0;
                } else xxx[i][j] = xValues[i][j - 1];
            }
        }
        double[][] xxxT = transpose(xxx);

        // XᵀX is (p+1)×(p+1), and its inverse scaled by MSE gives the coefficient variances.
        // invertMatrix returns null on an exact zero pivot, and the loop below then throws
        // NullPointerException.
        double[][] intermed = multiplyMatrices(xxxT, xxx);
        double[][] invxt = invertMatrix(intermed);

        // Diagonal entry 0 belongs to the intercept and entry r1 to variable r1 − 1. Storing at p
        // − r1 puts the intercept's error last and the slopes' errors reversed, matching row 0.
        for (int r1 = 0; r1 < invxt.length; r1++) {
            for (int c1 = 0; c1 < invxt[r1].length; c1++) {
                if (r1 == c1) {
                    double d = MathUtils.sqrt(invxt[r1][c1] * MSE);
                    output[M_OUT_ERROR_ESTIMATES][invxt.length - r1 - 1] = d;
                }
            }
        }


        // The F numerator divides SSreg by the number of variables that were not dropped.
        output[M_OUT_SLOPE_SIGNIF_TEST][COL_INDEX_F_STAT] =
            (sumRegressionSqDevs / (numIndepVars - zeroAugmentedColumns)) / MSE;
            output[M_OUT_SLOPE_SIGNIF_TEST][COL_INDEX_DF_RESID] = dfResidual;

            output[M_OUT_REGR_EXPLAINED_VARIATION][COL_INDEX_SS_REGRSN] = sumRegressionSqDevs;
            output[M_OUT_REGR_EXPLAINED_VARIATION][COL_INDEX_SS_RESID] = sumResidualSqdevs;

            output[M_OUT_GOOF_OF_FIT][COL_INDEX_COEFF_OF_DETERMINATION] =
            sumRegressionSqDevs / (sumRegressionSqDevs + sumResidualSqdevs);
        return output;
    }


    /**
     * Fits a plane through the origin, so the intercept cell is fixed at 0. Example: x = [1,2], y
     * = [2,4] gives Σx² = 5 and Σxy = 10, so the slope is 2.
     */
    static double[][] polyFitNoIntercept(double[] yValues, double[][] xValues) {
        final int NUM_OUTPUT_ROWS = 5;
        int M_OUT_INTERCEPT_AND_SLOPES = 0;
        int M_OUT_ERROR_ESTIMATES = 1;

        int M_OUT_GOOF_OF_FIT = 2;
        int COL_INDEX_REGRESSION_STD_ERROR = 1;
        int COL_INDEX_COEFF_OF_DETERMINATION = 0;

        int M_OUT_SLOPE_SIGNIF_TEST = 3;
        int COL_INDEX_F_STAT = 0;
        int COL_INDEX_DF_RESID = 1;

        int M_OUT_REGR_EXPLAINED_VARIATION = 4;
        int COL_INDEX_SS_REGRSN = 0;
        int COL_INDEX_SS_RESID = 1;

        double[][] output = new double[NUM_OUTPUT_ROWS][];

        int numVals = yValues.length;
        int numIndepVars = xValues[0].length;

        double sumResidualSqdevs = 0.0;
        double sumRegressionSqDevs = 0.0;
        double sumOfObservedValues = 0.0;

        // Create an easy-to-manipulate set of variables needed to populate the output
        // 2D double array.
        for (int k = 0; k < NUM_OUTPUT_ROWS; k++) {
            output[k] = new double[numIndepVars + 1];
        }

        // Arrays of intermediate calculations, to make it easier to calculate the
        // variables for the output array (which are the linear regression coefficients).
        double[] averageXSeries = new double[numIndepVars];
        for (int i = 0; i < numIndepVars; i++) {
            double sumXs = 0.0;

            // Calculate X_{i/average}.
            for (int j = 0; j < numVals; j++) {
                sumXs += xValues[j][i];
            }

            averageXSeries[i] = sumXs / numVals;
        }

        // Calculate Y_{average}.
        for (int k = 0; k < numVals; k++) {
            sumOfObservedValues += yValues[k];
        }
        double averageYValue = sumOfObservedValues / numVals;

        // Calculate X_{i}X_{j} sum.
        double[][] xIDevXJDevSums = new double [numIndepVars][ ];
        // Uses uncentered sums Σ x_ki·x_kj and Σ x_ki·y_k here, giving the normal equations for a
        // model without a constant term.
        for (int i = 0; i < numIndepVars; i++) {
            xIDevXJDevSums[i] = new double[numIndepVars];

            for (int j = 0; j < numIndepVars; j++) {
                double sum = 0.0;
                for (int k = 0; k < numVals; k++) {
                    sum += xValues[k][j] * xValues[k][i];
                }
                xIDevXJDevSums[i][j] = sum;

            }
        }

        // Calculate X_{i}y sum.
        double[] xIDevYDevSums = new double[numIndepVars];
        for (int i = 0; i < numIndepVars; i++) {
            xIDevYDevSums[i] = 0.0;
            for (int k = 0; k < numVals; k++) {
                xIDevYDevSums[i] += yValues[k] * xValues[k][i];
            }
        }

        // Put data into an augmented matrix, so we can solve it with Gaussian elimination.
        double[][] normalizedValuesNeededForSlopes = new double [numIndepVars][];

        for (int i = 0; i < numIndepVars; i++) {
            normalizedValuesNeededForSlopes [i] = new double [numIndepVars + 1];

            for (int j = 0; j < numIndepVars; j++) {
                normalizedValuesNeededForSlopes [i] [j] = xIDevXJDevSums[i][j];
            }

            normalizedValuesNeededForSlopes [i][numIndepVars] = xIDevYDevSums[i];
        }

        double[] slopesBeforeOrdering = solveLinearSystem(normalizedValuesNeededForSlopes);
        // With the intercept at 0, each estimate below is only Σ slope·x.
        double zres = 0;
        for (int k = 0; k < numIndepVars; k++) {
            output[M_OUT_INTERCEPT_AND_SLOPES][k] = slopesBeforeOrdering[numIndepVars - k - 1];
        }
        output[M_OUT_INTERCEPT_AND_SLOPES][numIndepVars] = zres;


        double[] estimates = new double[numVals];
        for (int k = 0; k < numVals; k++) {
            estimates[k] = 0.0;
            for (int s = 0; s < numIndepVars; s++) {
                double coefficient2 = output[M_OUT_INTERCEPT_AND_SLOPES][(numIndepVars - s) - 1];
                estimates[k] += (coefficient2) * (xValues[k][s]);
            }
            estimates[k] += output[M_OUT_INTERCEPT_AND_SLOPES][numIndepVars];
        }

        for (int k = 0; k < numVals; k++) {
            sumResidualSqdevs += (yValues[k] - estimates[k]) * (yValues[k] - estimates[k]);
            // The regression sum of squares is still measured around ȳ, as in the intercept
            // variant.
            sumRegressionSqDevs += (averageYValue - estimates[k]) * (averageYValue - estimates[k]);
        }

        // No adjustment for zero slopes is made here; the df is always n − p − 1.
        double dfResidual = numVals - numIndepVars - 1;

        double MSE = sumResidualSqdevs / dfResidual;

        double STD_ERROR = MathUtils.sqrt(MSE);
        output[M_OUT_GOOF_OF_FIT][COL_INDEX_REGRESSION_STD_ERROR] = STD_ERROR;


        // The same design matrix with a leading column of ones is built as in the intercept
        // variant, so row 1's last cell also receives a value.
        double[][] xxx = new double[xValues.length][];
        for (int i = 0; i < xValues.length; i++) {
            xxx[i] = new double[xValues[i].length + 1];
            for (int j = 0; j < xValues[i].length + 1; j++) {
                if (j == 0) {
                    xxx[i][j] = 1.0;
                } else xxx[i][j] = xValues[i][j - 1];
            }
        }
        double[][] xxxT = transpose(xxx);

        double[][] intermed = multiplyMatrices(xxxT, xxx);
        double[][] invxt = invertMatrix(intermed);

        for (int r1 = 0; r1 < invxt.length; r1++) {
            for (int c1 = 0; c1 < invxt[r1].length; c1++) {
                if (r1 == c1) {
                    double d = MathUtils.sqrt(invxt[r1][c1] * MSE);
                    output[M_OUT_ERROR_ESTIMATES][invxt.length - r1 - 1] = d;
                }
            }
        }

        // F divides SSreg by all p variables.
        output[M_OUT_SLOPE_SIGNIF_TEST][COL_INDEX_F_STAT] = (sumRegressionSqDevs / (numIndepVars)) / MSE;
        output[M_OUT_SLOPE_SIGNIF_TEST][COL_INDEX_DF_RESID] = dfResidual;

        output[M_OUT_REGR_EXPLAINED_VARIATION][COL_INDEX_SS_REGRSN] = sumRegressionSqDevs;
        output[M_OUT_REGR_EXPLAINED_VARIATION][COL_INDEX_SS_RESID] = sumResidualSqdevs;

        output[M_OUT_GOOF_OF_FIT][COL_INDEX_COEFF_OF_DETERMINATION] =
                sumRegressionSqDevs / (sumRegressionSqDevs + sumResidualSqdevs);

        return output;
    }

    /**
     * Solves an n×(n+1) augmented system by Gaussian elimination with partial pivoting, changing
     * the passed matrix in place. Example: [[2, 4]] gives [2].
     */
    private static double[] solveLinearSystem(double[][] matrix) {
        if (matrix == null) {
            return null;
        }

        int numRows = matrix.length;
        int numCols = matrix[0].length;

        final double PPR_ROUNDING_ERROR = 5e-14;

        double[] results = new double[numRows];

        for (int r1 = 0; r1 < numRows; r1++) {
            int r2 = r1;
            // Picks the row whose entry in column r1 has the largest magnitude. max keeps that
            // entry's sign because it is the divisor below.
            double max = matrix[r1][r1];

            for (int rt = r1 + 1; rt < numRows; rt++) {
                if (MathUtils.abs (max) < (MathUtils.abs(matrix[rt][r1]))) {
                    max = matrix[rt][r1];
                    r2 = rt;
                }
            }

            if (r1 != r2) {
                for (int c = 0; c < numCols; c++) {
                    double tmp = matrix[r1][c];
                    matrix[r1][c] = matrix[r2][c];
                    matrix[r2][c] = tmp;
                }
            }

            // max has the largest magnitude in its column, so a nonzero entry below means max is
            // nonzero and the division is defined. Results under 5e-14 are set to exactly 0, so
            // near-cancellation counts as elimination.
            for (int r = r1 + 1; r < numRows; r++) {
                if (matrix[r][r1] != 0.0) {
                    double M = -(matrix[r][r1] / max);

                    for (int c = r1; c < numCols; c++) {
                        matrix[r][c] = matrix[r][c] + M * matrix[r1][c];

                        if (MathUtils.abs(matrix[r][c]) < PPR_ROUNDING_ERROR) {
                            matrix[r][c] = 0.0;
                        }
                    }
                }
            }
        }

        // In back substitution, a pivot under the tolerance sets that unknown to 0, and the next
        // rows up use that 0. The last-row branch is the general formula with an empty sum.
        for (int r = numRows - 1; r >= 0; r--) {
            if (r == (numRows - 1)) {
                if (MathUtils.abs(matrix[r][r]) < PPR_ROUNDING_ERROR) {
                    results[r] = 0.0;
                } else {
                    results[r] = matrix[r][numCols - 1] / matrix[r][r];
                }
            } else if (MathUtils.abs(matrix[r][r]) < PPR_ROUNDING_ERROR) {
                results[r] = 0.0;
            } else {
                double val = 0.0;

                for (int c = r + 1; c < numCols - 1; c++) {
                    val += matrix[r][c] * results[c];
                }

                results[r] = (matrix[r][numCols - 1] - val) / matrix[r][r];
            }
        }

        return results;
    }

    /**
     * Inverts a square matrix by Gauss-Jordan elimination on [A | I], working on a copy so the
     * argument is left unchanged. It returns null when a pivot is exactly zero. Example: [[2]]
     * gives [[0.5]].
     */
    static double[][] invertMatrix(double[][] xMatrix) {
        final double PPR_ROUNDING_ERROR = 5.00000E-14d;

        int M;
        double R;


        //create a new matrix with the identity
        double[][] augMatrix  = new double[xMatrix.length ][] ;

        for(int r = 0; r < augMatrix.length; r++){
            // The width is twice the column count. The identity's 1 for row r sits at column cols
            // + r; every other right-half cell stays 0.
            int dbOne = (xMatrix[0].length + xMatrix[0].length);
            augMatrix[r] = new double[dbOne];

            for(int c = 0; c < augMatrix[r].length; c++){
                if(c < xMatrix[0].length)
                    augMatrix[r][c] = xMatrix[r][c];
                else if(c == (xMatrix[0].length + r)) {
                    augMatrix[r][c] = 1;
                }
            }
        }


        int NR = augMatrix.length;
        int NC = augMatrix[0].length;
        M = 1;
        double one = 0d;

        double[][] tmp;

        do{
            int max = M- 1;
            one = MathUtils.abs(augMatrix[M-1][M-1]);
            for(int r1 = M- 1; r1 < NR; r1++){
                if(MathUtils.abs(augMatrix[r1][M-1]) > one)  {
                    one = MathUtils.abs(augMatrix[r1][M-1]);
                    max = r1;
                }
            }

            // The swap exchanges row references only; no values are copied.
            if(max != M-1) {
                tmp = new double[1][];
                tmp[0] = augMatrix[M-1];
                augMatrix[M-1] = augMatrix[max];
                augMatrix[max] = tmp[0];
            }

            for(int r2 = M; r2 < NR; r2++) {
                double aMij = augMatrix[r2][M-1];
                double aMjj = augMatrix[M-1][M-1];
                if(aMjj==0) return null;
                R = aMij / aMjj;
                for(int c =0; c <NC; c++)  {
                    augMatrix[r2][c]= augMatrix[r2][c]- (R * augMatrix[M-1][c]);
                }
            }

            M++;
        }while(M<= augMatrix.length);

        // Clears the entries above each pivot, working from the last pivot column back to the
        // first. For a 1×1 matrix, M starts at −1 and this loop does nothing.
        M= augMatrix.length - 2;
        double value = 0;
        do {
            for (int r3 = M; r3 >= 0; r3--) {
                if(augMatrix[M + 1][M + 1] == 0d)
                    return null;
                R =   augMatrix[r3][M + 1];
                R = R / augMatrix[M + 1][M + 1];
                one = MathUtils.abs(augMatrix[M + 1][M + 1]);
                if (one < PPR_ROUNDING_ERROR)
                    R = 0.0;

                for (int c3 = 0; c3 < NC; c3++) {
                    augMatrix[r3][c3] = augMatrix[r3][c3] - (R * augMatrix[M + 1][c3]);
                }
            }
            M--;
        }while(M>= 0);

        /* Now I need to make pivot elements equal to one*/
        for (int r4 = 0; r4 < NR; r4++) {
            value = augMatrix[r4][r4];
            one = MathUtils.abs(value);
            // Rows with a near-zero pivot are zeroed entirely instead of divided, so their part of
            // the inverse is all zeros.
            if(one < PPR_ROUNDING_ERROR){
                for (int c4 = 0; c4 < NC; c4++)
                    augMatrix[r4][c4] = 0;
            }
            else {
                for (int c5 = 0; c5 < NC; c5++) {
                    augMatrix[r4][c5] = augMatrix[r4][c5] / value;
                }
            }
        }

        //get the inverse matrix
        double[][] inverse = new double[xMatrix.length ][] ;
        // After normalising, the right half of each row is the inverse.
        for(int r5 = 0; r5 < NR; r5++) {
            inverse[r5] =  new double[NR];
            for(int c5=0; c5<NR; c5++)  {
                inverse[r5][c5] = augMatrix[r5][c5 + NR];
            }
        }
        return inverse;
    }

    /**
     * Takes the column count from the first row, so the input must be rectangular.
     */
    static double[][] transpose(double[][] mat) {
        if(mat == null) return null;
        int NR = mat.length;
        int NC = mat[0].length;
        double[][] tmp = new double[NC][];
        for(int r = 0; r < tmp.length; r++)
            tmp[r] = new double[NR];

        for(int r = 0; r < NC; r++)
            for(int c = 0; c< NR; c++)
                tmp[r][c] = mat[c][r];
        return tmp;
    }

    /**
     * Computes the standard row-by-column product. The inner dimension comes from MatrixOne's
     * first row, so MatrixTwo needs at least that many rows.
     */
    static double[][] multiplyMatrices(double[][] MatrixOne, double[][] MatrixTwo) {
        if (MatrixOne == null || MatrixTwo == null)
            return null;
        int size = MatrixOne.length;
        int c = MatrixOne[0].length;
        int cc = MatrixTwo[0].length;
        double[][] matResult = new double[size][];

        for (int r = 0; r < matResult.length; r++) {
            matResult[r] = new double[cc];
        }

        for (int r = 0; r < size; r++)
            for (int ccc = 0; ccc < cc; ccc++) {
                matResult[r][ccc] = 0;
                for (int cr = 0; cr < c; cr++)
                    matResult[r][ccc] += (MatrixOne[r][cr]) * (MatrixTwo[cr][ccc]);
            }
        return matResult;
    }
}
