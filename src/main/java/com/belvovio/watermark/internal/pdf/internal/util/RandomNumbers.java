package com.belvovio.watermark.internal.pdf.internal.util;

import java.security.SecureRandom;

/**
 * Random numbers for identifiers and initialization vectors.
 */
public final class RandomNumbers {
    private static final SecureRandom RANDOM = new SecureRandom();

    private RandomNumbers() {
    }

    /**
     * A number from min (inclusive) to max (exclusive), as .NET's Random.Next(min, max).
     */
    public static int nextInt(int min, int max) {
        if (max <= min) {
            return min;
        }
        return min + RANDOM.nextInt(max - min);
    }

    public static void nextBytes(byte[] bytes) {
        RANDOM.nextBytes(bytes);
    }
}
