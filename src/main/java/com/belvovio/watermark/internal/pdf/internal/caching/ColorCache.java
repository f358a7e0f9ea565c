package com.belvovio.watermark.internal.pdf.internal.caching;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The results of a colour conversion, kept by the input components that gave them.
 */
public class ColorCache {
    private final Map<List<Double>, double[]> results = new HashMap<List<Double>, double[]>();

    /**
     * Copies the result kept for input into result; false when none is kept.
     */
    public boolean tryGet(double[] input, double[] result) {
        double[] cached = results.get(toKey(input));
        if (cached == null) {
            return false;
        }
        System.arraycopy(cached, 0, result, 0, Math.min(cached.length, result.length));
        return true;
    }

    /**
     * Keeps a copy of result for input.
     */
    public void put(double[] input, double[] result) {
        results.put(toKey(input), result.clone());
    }

    private static List<Double> toKey(double[] input) {
        Double[] key = new Double[input.length];
        for (int i = 0; i < input.length; i++) {
            key[i] = input[i];
        }
        return Arrays.asList(key);
    }
}
