/*
 * Wraps a palette so that nearest-colour lookups are memoized, while entry count, ARGB entries,
 * compactness and per-index colours pass straight through to the wrapped palette. The constructor
 * picks one of three caches from the palette's entry count. Both getNearestColorIndex and map go
 * through that cache, which asks the wrapped palette only on a miss and then stores the answer.
 * Entries are filled lazily and nothing here clears them, so cached answers assume the wrapped
 * palette does not change.
 */
package com.belvovio.watermark.internal.c.a.s.internal.imaging;

import com.belvovio.watermark.internal.util.Operators;
import com.belvovio.watermark.internal.c.a.s.internal.palettes.Palette;

import java.util.HashMap;
import java.util.Map;

public final class CachedMapping implements Palette {

    private final Palette source;
    private final CacheBase cache;

    /**
     * Palettes of up to 256 entries get a hash map, up to 65536 a short array, and larger ones an
     * int array; a 300-entry palette, for example, takes the short-array cache.
     */
    public CachedMapping(Palette source) {
        // the cache strategy depends on the palette size
        if (source.getEntriesCount() <= 256) {
            cache = new HashMapCache(source);
        } else if (source.getEntriesCount() <= 65536) {
            cache = new ShortArrayCache(source);
        } else {
            cache = new IntArrayCache(source);
        }

        this.source = source;
    }

    @Override
    public int getEntriesCount() {
        return source.getEntriesCount();
    }

    @Override
    public int[] getArgbEntries() {
        return source.getArgbEntries();
    }

    @Override
    public boolean isCompactPalette() {
        return source.isCompactPalette();
    }

    @Override
    public int getNearestColorIndex(int color) {
        return cache.lookup(color);
    }

    @Override
    public int getArgbColor(int index) {
        return source.getArgbColor(index);
    }

    /** The index of the palette entry nearest to the colour. */
    public int map(int color) {
        return cache.lookup(color);
    }

    /**
     * Holds the wrapped palette that each cache queries on a miss.
     */
    private static abstract class CacheBase {

        protected final Palette source;

        protected CacheBase(Palette source) {
            this.source = source;
        }

        public abstract int lookup(int color);
    }

    private static class HashMapCache extends CacheBase {

        private final Map<Integer, Integer> cache = new HashMap<Integer, Integer>();

        public HashMapCache(Palette source) {
            super(source);
        }

        @Override
        public int lookup(int color) {
            // The full int colour is the key, alpha included, so two colours that differ only in
            // alpha are cached separately.
            Integer index = cache.get(color);

            if (index == null) {
                index = source.getNearestColorIndex(color);
                cache.put(color, index);
            }

            return index;
        }
    }

    private static class ShortArrayCache extends CacheBase {

        private final short[] values;
        private final byte[] flags;

        public ShortArrayCache(Palette source) {
            super(source);
            // One slot per 24-bit RGB value, 0x1000000 = 16,777,216 slots, allocated up front:
            // about 32 MiB of shorts plus 16 MiB of flags.
            this.values = new short[0x1000000];
            this.flags = new byte[0x1000000];
        }

        @Override
        public int lookup(int color) {
            int key = color & 0xFFFFFF; // the cache key ignores the alpha channel
            short index;
            // The flag is set by an earlier miss and new Java arrays are zero-filled, so a stored
            // index of 0 is still told apart from an empty slot.
            if (Operators.toInt(flags[key], 6) > 0) {
                index = values[key];
            } else {
                // On a miss the full colour, alpha included, goes to the palette, but the answer
                // is stored under the RGB key, so later colours with the same RGB and another
                // alpha reuse it.
                index = Operators.toShort(source.getNearestColorIndex(color), 9);
                flags[key] = 1;
                values[key] = index;
            }

            return index;
        }
    }

    private static class IntArrayCache extends CacheBase {

        private final int[] values;
        private final byte[] flags;

        public IntArrayCache(Palette source) {
            super(source);
            // Same layout as the short cache but with int values: about 64 MiB plus 16 MiB of
            // flags.
            this.values = new int[0x1000000];
            this.flags = new byte[0x1000000];
        }

        @Override
        public int lookup(int color) {
            int key = color & 0xFFFFFF; // the cache key ignores the alpha channel
            int index;
            if (Operators.toInt(flags[key], 6) > 0) {
                index = values[key];
            } else {
                index = source.getNearestColorIndex(color);
                flags[key] = 1;
                values[key] = index;
            }

            return index;
        }
    }
}
