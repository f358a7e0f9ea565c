/*
 * Solves a square system of linear equations by Gaussian elimination with partial pivoting.
 * Callers fill matrix and freeWords, call solve, and read the solution from freeWords. The matrix
 * is reduced to the identity in place, so each filling supports one solve.
 */
package com.belvovio.watermark.internal.fileformat.metafile;

import java.security.InvalidParameterException;

final class LinearSystem
{
    double[][] matrix;
    double[] freeWords;

    LinearSystem(int dimensions)
    {
        // Zero is accepted and yields an empty system whose solve does nothing.
        if (dimensions < 0) {
            throw new InvalidParameterException("number must be greater than zero");
        }

        matrix = new double[dimensions][];
        for (int i = 0; i < dimensions; i++)
            matrix[i] = new double[dimensions];
        
        this.freeWords = new double[dimensions];
    }

    void solve() throws SingularMatrixException
    {
        // Worked example: matrix [[2,1],[1,3]] with freeWords [3,5]. Column 0 keeps row 0 as pivot
        // (2 > 1); row 0 becomes [1,0.5 | 1.5] and row 1 becomes [0,2.5 | 3.5]. Column 1 scales
        // row 1 to [0,1 | 1.4], and back substitution gives 1.5 - 0.5*1.4 = 0.8, so the solution
        // is [0.8, 1.4].
        int equationsCount = matrix.length;

        for (int columnToErase = 0; columnToErase < equationsCount; columnToErase++)
        {
            int rowWithMax = columnToErase;
            double maxElement = Math.abs(matrix[columnToErase][columnToErase]);

            // Looking for the row with maximal element in column
            for (int rowToFindMax = columnToErase + 1; rowToFindMax < equationsCount; rowToFindMax++)
            {
                if (Math.abs(matrix[rowToFindMax][columnToErase]) > maxElement)
                {
                    maxElement = Math.abs(matrix[rowToFindMax][columnToErase]);
                    rowWithMax = rowToFindMax;
                }
            }

            // A pivot below 1e-6 in absolute value counts as zero and the system as singular; by
            // then earlier columns have already been changed in place.
            if (maxElement < 1e-06) 
                throw new SingularMatrixException();

            swapRows(columnToErase, rowWithMax);

            // Normalise columnToErase row to have the main element equal to 1
            for (int i = columnToErase + 1; i < equationsCount; i++)
            {
                matrix[columnToErase][i] /= matrix[columnToErase][columnToErase];
            }

            freeWords[columnToErase] /= matrix[columnToErase][columnToErase];
            matrix[columnToErase][columnToErase] = 1;

            // Erase column
            for (int rowToChange = columnToErase + 1; rowToChange < equationsCount; rowToChange++)
            {
                double multiplier = matrix[rowToChange][columnToErase];

                // Starting at the pivot column also zeroes the entry below the pivot, since the
                // pivot row holds 1 there.
                for (int columnToChange = columnToErase; columnToChange < equationsCount; columnToChange++)
                {
                    matrix[rowToChange][columnToChange] -=
                        matrix[columnToErase][columnToChange] * multiplier;
                }

                freeWords[rowToChange] -= freeWords[columnToErase] * multiplier;
            }
        }

        // Bring to the unit matrix    
        for (int columnToErase = equationsCount - 1; columnToErase >= 0; columnToErase--)
        {
            // After forward elimination each row has 1 on the diagonal and zeros below it. Walking
            // columns right to left subtracts each solved unknown from the rows above.
            for (int rowToChange = columnToErase - 1; rowToChange >= 0; rowToChange--)
            {
                freeWords[rowToChange] -= freeWords[columnToErase] * matrix[rowToChange][columnToErase];
                matrix[rowToChange][columnToErase] = 0;
            }
        }
    }

    /**
     * Swaps the row references and their free terms together so each equation stays paired with
     * its right-hand side; equal indices leave everything unchanged.
     */
    void swapRows(int firstRow, int secondRow)
    {
        double[] tmpRow = matrix[firstRow];
        double tmpElement = freeWords[firstRow];

        matrix[firstRow] = matrix[secondRow];
        freeWords[firstRow] = freeWords[secondRow];

        matrix[secondRow] = tmpRow;
        freeWords[secondRow] = tmpElement;
    }
}
