/*
 * Produces pseudo-random numbers from a table of non-negative ints at indices 1 to 55. The
 * constructor fills and scrambles the table from a seed, and nextRaw is the one source every
 * public method scales. Each draw overwrites one table entry and moves two shared cursors, so all
 * calls on an instance consume one sequence.
 */
package com.belvovio.watermark.internal.c.a.s.internal.support;

import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;

/**
 * Subtractive lagged Fibonacci pseudo-random number generator.
 */

public class LaggedFibonacciRandom {
    /**
     * Both cursors wrap from 55 back to 1 and stay 21 positions apart, so index 0 is never read
     * after construction.
     */
    private int inext;
    private int inextp;
    private int[] seedTable;

    public LaggedFibonacciRandom() {
        this((int)System.currentTimeMillis());
    }

    public LaggedFibonacciRandom(int seed) {
        seedTable = new int[56];

        int ii, jj, k;
        k = 161803398 - Math.abs(seed);
        seedTable[55] = k;
        jj = 1;
        for (int i = 1; i < 55; ++i) {
            // 21 and 55 share no factor, so this visits each index 1..54 once, e.g. i=1,2,3 give
            // 21, 42, 8.
            ii = (21 * i) % 55;
            seedTable[ii] = jj;
            jj = k - jj;
            if (jj < 0) {
                jj += Integer.MAX_VALUE;
            }
            k = seedTable[ii];
        }

        // Four mixing passes subtract the entry 31 places ahead; adding MAX_VALUE to negatives
        // keeps entries in [0, MAX_VALUE).
        for (int i = 1; i < 5; ++i) {
            for (k = 1; k < 56; ++k) {
                seedTable[k] -= seedTable[1 + (k + 30) % 55];
                if (seedTable[k] < 0) {
                    seedTable[k] += Integer.MAX_VALUE;
                }
            }
        }

        inext = 0;
        inextp = 21;
    }

    public int nextInt(int maxValue) {
        if(maxValue < 0) {
            throw new ArgumentOutOfRangeException("maxValue",
                    "Max value is less than min value.");
        }

        // nextUnit is in [0, 1), so the result is in [0, maxValue); maxValue 0 always returns 0.
        return (int)(nextUnit() * maxValue);
    }

    public int nextInt(int minValue, int maxValue) {
        if (minValue > maxValue) {
            throw new ArgumentOutOfRangeException("minValue",
                    "Min value is greater than max value.");
        }

        // The range is taken as a long so that spans wider than an int, such as -2e9 to 2e9, do
        // not overflow and use the two-draw path below.
        long range = (long) maxValue - minValue;
        if (range <= Integer.MAX_VALUE) {
            return (int)(nextUnit() * range) + minValue;
        } else {
            return (int)((long)(nextSignedDouble() * range) + minValue);
        }
    }

    public void nextBytes(byte[] buffer) {
        if (buffer == null) {
            throw new ArgumentNullException("buffer");
        }

        for (int i = 0; i < buffer.length; ++i) {
            // num is never negative, so num % 256 is 0..255 before the byte cast.
            buffer[i] = (byte)(nextRaw() % 256);
        }
    }

    public double nextDouble() {
        return nextUnit();
    }

    protected double nextUnit() {
        return nextRaw() * (1.0 / Integer.MAX_VALUE);
    }

    private double nextSignedDouble() {
        int i = nextRaw();
        int j = nextRaw();
        if (j % 2 == 0) {
            i = -i;
        }

        // i lies in [-(MAX_VALUE-1), MAX_VALUE-1]; shifting by MAX_VALUE-1 and dividing by
        // 2*MAX_VALUE-1 maps it into [0, 1).
        return ((double) i + (Integer.MAX_VALUE - 1)) / (2.0 * Integer.MAX_VALUE - 1.0);
    }

    private int nextRaw() {
        int inext = this.inext;
        int inextp = this.inextp;

        if (++inext >= 56) {
            inext = 1;
        }

        if (++inextp >= 56) {
            inextp = 1;
        }

        int num = seedTable[inext] - seedTable[inextp];

        if (num < 0) {
            num += Integer.MAX_VALUE;
        }
        // Storing the difference back is what moves the sequence forward for the next call.
        seedTable[inext] = num;

        this.inext = inext;
        this.inextp = inextp;

        return num;
    }
}
