/*
 * Memoizes the double-precision transform of ColorPipeline, keyed on the input values, while float
 * input passes straight through to the parent uncached. On the first call for a given input
 * vector, the result is computed and a copy is stored. Later calls with an element-wise equal
 * input copy the stored result into output instead of recomputing it.
 */
package com.belvovio.watermark.internal.c.a.s.internal.icc;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class CachingTransform extends ColorPipeline {

    private static class CacheKey {
        public double[] values;

        /**
         * The input is copied so that later writes to the caller's array cannot change this key's
         * hash or equality after it is in the map.
         */
        private CacheKey(double[] input) {
            values = new double[input.length];
            System.arraycopy(input, 0, values, 0, input.length);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            CacheKey cacheKey = (CacheKey) o;

            // Arrays.equals on doubles compares as Double.equals does, so NaN matches NaN, but 0.0
            // and -0.0 count as different keys.
            return Arrays.equals(values, cacheKey.values);

        }

        @Override
        public int hashCode() {
            return Arrays.hashCode(values);
        }
    }

    private Map<CacheKey, double[]> cache = new HashMap<CacheKey, double[]>();

    @Override
    public void transform(float[] input, float[] output) {
        super.transform(input, output);
    }

    @Override
    public void transformDouble(double[] input, double[] output) {
        CacheKey key = new CacheKey(input);
        double[] cached = cache.get(key);
        if (cached == null) {
            super.transformDouble(input, output);
            // The cache keeps its own copy, so a caller reusing its output array cannot corrupt
            // the stored entry.
            double[] cacheItem = new double[output.length];
            System.arraycopy(output, 0, cacheItem, 0, output.length);
            cache.put(key, cacheItem);
        } else {
            // Copies cached.length values, so output must be at least as long as the output of the
            // call that filled this entry.
            System.arraycopy(cached, 0, output, 0, cached.length);
        }
    }
}
