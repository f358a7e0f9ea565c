/*
 * Provides polynomial arithmetic and root finding on coefficient arrays in ascending order, where
 * index i holds the coefficient of x^i. Trimming, differentiation and long division feed
 * sturmSequence, whose sign changes at two points count the distinct roots between them. findRoots
 * combines that count with Newton iteration and division to peel roots off one at a time. Methods
 * that must leave their input intact copy it before mutating, which is why divide works on
 * trimmedCopy.
 */
package com.belvovio.watermark.internal.c.a.s.internal.binary;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ArrayList2;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;

public class Polynomials {
    /**
     * Example: {1, 2, 3} at x = 2 gives 1 + 2·2 + 3·4 = 17.
     */
    public static double evaluate(double[] coefficients, double x) {
        double sum = 0.0d;
        double power = 1.0d;
        for (int i = 0; i < coefficients.length; i++) {
            sum += coefficients[i] * power;
            power *= x;
        }
        return sum;
    }

    /**
     * Returns the array length without trailing zeros, which is one more than the mathematical
     * degree. For example, {1, 2, 0, 0} gives 2, and an array whose coefficients are all zero
     * gives 0.
     */
    public static int getDegree(double[] coefficients) {
        int length = coefficients.length - 1;
        while (length >= 0 && !(MathUtils.abs(coefficients[length]) > 0.0d)) {
            length--;
        }
        return length + 1;
    }

    /**
     * Returns the input array itself when nothing is trimmed, so callers must not modify the
     * result; trimmedCopy always returns a new array.
     */
    public static double[] trim(double[] coefficients) {
        int degree = getDegree(coefficients);
        if (degree == coefficients.length) {
            return coefficients;
        }
        double[] result = new double[degree];
        for (int i = 0; i < degree; i++) {
            result[i] = coefficients[i];
        }
        return result;
    }

    public static double[] trimmedCopy(double[] coefficients) {
        int degree = getDegree(coefficients);
        if (degree == coefficients.length) {
            return coefficients.clone();
        }
        double[] result = new double[degree];
        for (int i = 0; i < degree; i++) {
            result[i] = coefficients[i];
        }
        return result;
    }

    /**
     * A constant polynomial yields an empty array. At least one coefficient must be nonzero, as an
     * all-zero input gives a negative array size.
     */
    public static double[] derivative(double[] coefficients) {
        int degree = getDegree(coefficients);
        double[] result = new double[degree - 1];
        for (int i = 1; i < degree; i++) {
            result[i - 1] = coefficients[i] * i;
        }
        return result;
    }

    /**
     * Performs long division from the highest term down and returns the remainder through
     * remainder[0]. Example: {-1, 0, 1} divided by {-1, 1} gives the quotient {1, 1}, that is x +
     * 1, with an empty remainder. When the divisor is longer than the dividend, the quotient is
     * empty and the remainder is the trimmed dividend.
     */
    public static double[] divide(double[] dividend, double[] divisor, double[][] remainder) {
        double[] trimmedCopy = trimmedCopy(dividend);
        double[] trim = trim(divisor);
        int length = (trimmedCopy.length - trim.length) + 1;
        if (length <= 0) {
            remainder[0] = trimmedCopy;
            return new double[0];
        }
        double[] quotient = new double[length];
        for (int i = length - 1; i >= 0; i--) {
            quotient[i] = trimmedCopy[(trim.length - 1) + i] / trim[trim.length - 1];
            for (int j = 0; j < trim.length; j++) {
                trimmedCopy[i + j] = trimmedCopy[i + j] - (trim[j] * quotient[i]);
            }
            // Sets the eliminated leading term to exactly zero so that rounding leftovers are not
            // carried into the remainder.
            trimmedCopy[(trim.length - 1) + i] = 0.0d;
        }
        remainder[0] = trim(trimmedCopy);
        return quotient;
    }

    /**
     * Builds p, then p', then the negated remainder of each previous pair, stopping at a constant.
     * Example: {-1, 0, 1} gives {-1, 0, 1}, {0, 2} and {1}.
     */
    public static double[][] sturmSequence(double[] coefficients) {
        int degree = getDegree(coefficients);
        if (degree < coefficients.length) {
            double[] original = coefficients;
            coefficients = new double[degree];
            for (int i = 0; i < degree; i++) {
                coefficients[i] = original[i];
            }
        }
        // Each step shortens the polynomial, so the trimmed length bounds the number of entries;
        // unused slots are cut off below.
        double[][] sequence = new double[degree][];
        sequence[0] = coefficients;
        if (degree > 1) {
            sequence[1] = derivative(coefficients);
        }
        int i = 1;
        while (i < sequence.length - 1 && sequence[i].length > 1) {
            double[][] remainder = {sequence[i + 1]};
            divide(sequence[i - 1], sequence[i], remainder);
            sequence[i + 1] = remainder[0];
            for (int j = 0; j < sequence[i + 1].length; j++) {
                sequence[i + 1][j] = -sequence[i + 1][j];
            }
            i++;
        }
        // Keeps the last computed entry unless it is an empty remainder, then truncates the array
        // to the entries actually filled.
        if (i < sequence.length && sequence[i].length > 0) {
            i++;
        }
        if (i < sequence.length) {
            double[][] full = sequence;
            sequence = new double[i][];
            for (int j = 0; j < i; j++) {
                sequence[j] = full[j];
            }
        }
        return sequence;
    }

    /**
     * By Sturm's theorem, the difference counts the distinct roots between start and end. A
     * product above -1e-5 does not count as a change, and a zero value leaves the tracked sign
     * unset. Example: for x^2 - 1, 2x, 1 the signs at -2 are +, -, + (two changes) and at 2 are
     * all +, giving 2.
     */
    public static int countSignChanges(double[][] sequence, double start, double end) {
        int changesAtStart = 0;
        int changesAtEnd = 0;
        double lastAtStart = 0.0d;
        for (double[] polynomial : sequence) {
            double value = evaluate(polynomial, start);
            if (value * lastAtStart < -1.0E-5d) {
                lastAtStart = value;
                changesAtStart++;
            }
            if (lastAtStart == 0.0d) {
                lastAtStart = value;
            }
        }
        double lastAtEnd = 0.0d;
        for (double[] polynomial : sequence) {
            double value = evaluate(polynomial, end);
            if (value * lastAtEnd < -1.0E-5d) {
                lastAtEnd = value;
                changesAtEnd++;
            }
            if (lastAtEnd == 0.0d) {
                lastAtEnd = value;
            }
        }
        return changesAtStart - changesAtEnd;
    }

    /**
     * Returns the roots in ascending order. A root divided out several times is listed that many
     * times.
     */
    public static double[] findRoots(double[] coefficients, double start, double end) {
        double[] remainder = null;
        double stepTolerance = 1.0E-8d;
        double valueTolerance = 0.001d;
        ArrayList2 roots = new ArrayList2();
        // Roots exactly at either end are divided out first, as often as they repeat, so the sign
        // count then works on a polynomial that is nonzero at both ends.
        while (evaluate(coefficients, start) == 0.0d) {
            double[][] remainderHolder = {remainder};
            coefficients = divide(coefficients, new double[]{-start, 1.0d}, remainderHolder);
            remainder = remainderHolder[0];
            roots.addItem(start);
        }
        while (evaluate(coefficients, end) == 0.0d) {
            double[][] remainderHolder = {remainder};
            coefficients = divide(coefficients, new double[]{-end, 1.0d}, remainderHolder);
            remainder = remainderHolder[0];
            roots.addItem(end);
        }
        double[][] sturmSequence = sturmSequence(coefficients);
        double lower = start;
        double upper = end;
        // The interval is never narrowed: each pass restarts Newton iteration from the same
        // midpoint on the reduced polynomial, and a count of zero ends the search.
        // sturmSequence[1] is the current derivative, and it exists here because a one-entry
        // sequence always counts zero changes.
        for (int signChanges = countSignChanges(sturmSequence, lower, upper); signChanges > 0; signChanges = countSignChanges(sturmSequence, lower, upper)) {
            double[] derivative = sturmSequence[1];
            double x = (lower + upper) / 2.0d;
            // The huge starting step lets the first shrinking-step comparison pass.
            double step = 1E300;
            double lastResidual = 0.0d;
            double previousStep;
            // Newton iteration from the midpoint while the steps keep shrinking
            do {
                previousStep = step;
                step = -evaluate(coefficients, x) / evaluate(derivative, x);
                x += step;
            } while (MathUtils.abs(previousStep) >= MathUtils.abs(step) && MathUtils.abs(step) >= stepTolerance);
            // If the step did not fall below tolerance or the residual is not small, the search
            // stops and returns the roots found so far.
            if (!(MathUtils.abs(step) < stepTolerance) || !(MathUtils.abs(evaluate(coefficients, x)) < valueTolerance)) {
                break;
            }
            // divide out the root as often as it repeats
            do {
                double[][] remainderHolder = {remainder};
                coefficients = divide(coefficients, new double[]{-x, 1.0d}, remainderHolder);
                remainder = remainderHolder[0];
                // A root that Newton iteration reached outside the interval is still divided out
                // but is not reported.
                if (start <= x && x <= end) {
                    roots.addItem(x);
                }
            } while (MathUtils.abs(evaluate(coefficients, x)) < valueTolerance);
            sturmSequence = sturmSequence(coefficients);
        }
        roots.sort();
        return (double[]) ArrayUtil.castArray(roots.toArray(TypeUtils.typeOf(double.class)));
    }
}
