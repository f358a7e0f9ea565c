package com.belvovio.watermark.internal.c.a.pd.internal.random;

import java.util.Random;

/**
 * A pseudo-random byte sequence from a seed (the JDK's linear congruential generator).
 */
public class RandomGenerator {
    private final Random random = new Random();

    public void setSeed(long seed) {
        random.setSeed(seed);
    }

    public byte nextByte() {
        return (byte) random.nextInt(256);
    }
}
