/*
 * Fills two jagged arrays from numbers passed one at a time to add. The first number sets
 * primary's row count and later numbers go into its rows. A negative number stores its absolute
 * value and ends the current row. Once every primary row has ended, the next number sizes
 * secondary, which is filled the same way.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;

class PathBuilder {
    private double[][] primary;
    private double[][] secondary;
    private int primaryCount;

    private int index;
    private int secondaryCount;

    private boolean closed = false;


    public PathBuilder() {
    }

    public final double[][] getSecondary() {
        return this.secondary;
    }

    public final double[][] getPrimary() {
        return this.primary;
    }

    /**
     * Only the closed flag is cleared; the arrays, counts and index keep their values.
     */
    public final void reset() {
        this.closed = false;
    }

    public final void add(double d) {
        double arg = d;
        if (this.primary == null) {
            this.primaryCount = TypeUtils.toInt(arg, 14);
            this.primary = new double[this.primaryCount][];
        } else if (this.primaryCount > 0) {
            // The row is the array length minus the rows still open. For example, with 3 rows,
            // primaryCount 3 selects row 0, and each negative number moves on to rows 1 and then
            // 2.
            this.primary[this.primary.length - this.primaryCount][this.index] = MathUtils.abs(arg);

            if (arg < 0.0) {
                this.primaryCount--;
                this.index = 0;
            }
        } else if (this.secondary == null) {
            this.secondaryCount = TypeUtils.toInt(arg, 14);
            this.secondary = new double[this.secondaryCount][];
        } else if (this.secondaryCount > 0) {
            this.secondary[this.secondary.length - this.secondaryCount][this.index] = MathUtils.abs(arg);

            if (arg < 0.0) {
                this.secondaryCount--;
                this.index = 0;
            }
        }
    }
}
