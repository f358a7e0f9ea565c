/*
 * Produces pseudo-random numbers from a 56-slot int table that the constructor fills once from the
 * seed, so the same seed replays the same sequence. Each draw in nextInternal advances two cursors
 * over slots 1 to 55 that keep the same distance apart. It subtracts one slot from the other,
 * wraps a negative result by adding Integer.MAX_VALUE, and stores the difference back. sample
 * scales one draw by a fixed factor. next uses sample when the range fits in an int and
 * nextDoubleFull otherwise.
 */
package com.belvovio.watermark.internal.dotnet.ms.system;

import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;

public class Random {

    private int[] seedArray = new int[56];
    private int indexI;
    private int indexJ;

    public Random() {
        // Only the low 32 bits of the clock are kept, so instances created in the same millisecond
        // produce the same sequence.
        this((int) System.currentTimeMillis());
    }

    public Random(int seed) {
        int subtraction = 161803398 - Math.abs(seed);
        seedArray[55] = subtraction;
        int value = 1;
        int temp;
        for (int i = 1; i < 55; ++i) {
            temp = 21 * i % 55;
            seedArray[temp] = value;
            value = subtraction - value;
            if (value < 0) {
                value += Integer.MAX_VALUE;
            }
            subtraction = seedArray[temp];
        }
        for (int j = 1; j < 5; ++j) {
            for (int k = 1; k < 56; ++k) {
                seedArray[k] -= seedArray[1 + (k + 30) % 55];
                if (seedArray[k] < 0) {
                    seedArray[k] += Integer.MAX_VALUE;
                }
            }
        }
        indexI = 0;
        indexJ = 21;
    }

    private double nextDoubleFull() {
        int wholePart = nextInternal();
        // The parity of a second draw chooses the sign, and then the value is shifted and scaled
        // into a fraction covering a wider range than one draw gives.
        if (nextInternal() % 2 == 0) {
            wholePart = -wholePart;
        }
        return (wholePart + 2147483646.0) / 4294967293.0;
    }

    private int nextInternal() {
        int i = this.indexI;
        int j = this.indexJ;

        if (++i >= 56) {
            i = 1;
        }
        if (++j >= 56) {
            j = 1;
        }

        int num = seedArray[i] - seedArray[j];
        if (num < 0) num += Integer.MAX_VALUE;

        seedArray[i] = num;
        this.indexI = i;
        this.indexJ = j;

        return num;
    }

    public int next(int minValue, int maxValue) {
        if (minValue > maxValue) {
            throw new ArgumentOutOfRangeException("minValue", "Min value is greater than max value.");
        }
        long range = (long) maxValue - (long) minValue;
        if (range <= (long) Integer.MAX_VALUE) {
            // The cast truncates toward zero, so next(0, 10) yields 0 through 9 while sample stays
            // below 1.
            return ((int) (sample() * range) + minValue);
        } else {
            return (int) ((long) (nextDoubleFull() * range) + minValue);
        }
    }

    protected double sample() {
        return nextInternal() * 4.656612875245797E-10;
    }
}
