/*
 * Maps a packed color to the index of the nearest entry in a fixed palette. Each tree node stores
 * every entry whose bit path passes through it, and a child is picked from one bit of each of the
 * three color bytes. A lookup descends as far as the queried color's own path exists. It then
 * compares only that node's entries by the sum of absolute channel differences.
 */
package com.belvovio.watermark.internal.drawing.graphics.imaging.toolkit.tiling;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.lookup.Collections.KeyValuePair;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.MathUtil;

import java.util.Iterator;

public class StringEncoder {
    private final StringEncoder.PaletteLookup lookup;

    /**
     * With at least one entry, every node reached holds an entry and any distance is at most 765,
     * so find never returns -1.
     */
    public StringEncoder(int[] entries) {
        if(entries == null) {
            throw new ArgumentException("entries");
        } else if(entries.length == 0) {
            throw new ArgumentOutOfRangeException("entries", "At least one palette entry should be specified.");
        } else {
            this.lookup = new StringEncoder.PaletteLookup();
            this.lookup.addEntries(entries);
        }
    }

    public int find(int rgb) {
        return this.lookup.find(rgb);
    }

    // Finds the closest palette entry using a tree keyed by the color bits, from the highest bit down.
    private static class PaletteLookup {
        private final StringEncoder.PaletteLookup.ColorNode root = new StringEncoder.PaletteLookup.ColorNode();

        public void addEntries(int[] entries) {
            for(int i = 0; i < entries.length; ++i) {
                this.root.add(entries[i], i, 0);
            }

        }

        public int find(int rgb) {
            int b = rgb >> 16 & 255;
            int g = rgb >> 8 & 255;
            int r = rgb & 255;
            GenericDictionary<Integer, Integer> candidates = this.root.getCandidates(rgb, 0);
            // 1024 is above the largest possible distance, 3 × 255 = 765, so the first candidate
            // always replaces it.
            int minDistance = 1024;
            int colorId = -1;
            Iterator iterator = candidates.iterator();

            while(iterator.hasNext()) {
                java.util.Map.Entry<Integer, Integer> candidate = (java.util.Map.Entry<Integer, Integer>)iterator.next();
                int color = ((Integer)candidate.getValue()).intValue();
                int distance = MathUtil.abs(b - (color >> 16 & 255)) + MathUtil.abs(g - (color >> 8 & 255)) + MathUtil.abs(r - (color & 255));
                // Strict less-than keeps the first candidate found on a tie, so ties follow the
                // dictionary's iteration order.
                if(distance < minDistance) {
                    minDistance = distance;
                    colorId = ((Integer)candidate.getKey()).intValue();
                }
            }

            return colorId;
        }

        private static class ColorNode {
            private final GenericDictionary<Integer, Integer> entries = new GenericDictionary();
            private final StringEncoder.PaletteLookup.ColorNode[] children = new StringEncoder.PaletteLookup.ColorNode[8];
            private static final int[] MASKS = new int[]{128, 64, 32, 16, 8, 4, 2, 1};

            public ColorNode() {
            }

            public void add(int rgb, int colorId, int level) {
                // Entries are keyed by palette index, so the same color at two indexes is kept
                // twice.
                this.entries.addItem(Integer.valueOf(colorId), Integer.valueOf(rgb));
                // Eight levels use the eight bits of each byte, and nodes at level 8 hold entries
                // but no children.
                if(level < 8) {
                    int idx = childIndex(rgb, level);
                    if(this.children[idx] == null) {
                        this.children[idx] = new StringEncoder.PaletteLookup.ColorNode();
                    }

                    this.children[idx].add(rgb, colorId, level + 1);
                }

            }

            /**
             * Stops at the first missing child and returns that node's entries, which are every
             * palette color that shares the bits matched so far.
             */
            public GenericDictionary<Integer, Integer> getCandidates(int rgb, int level) {
                GenericDictionary<Integer, Integer> res = this.entries;
                if(level < 8) {
                    int idx = childIndex(rgb, level);
                    if(this.children[idx] != null) {
                        res = this.children[idx].getCandidates(rgb, level + 1);
                    }
                }

                return res;
            }

            private static int childIndex(int rgb, int level) {
                // The tested bit from bits 16-23 adds 4, from bits 8-15 adds 2, and from bits 0-7
                // adds 1: at level 0, 0x80FF00 gives 4 | 2 | 0 = child 6.
                return ((rgb >> 16 & MASKS[level]) == MASKS[level]?4:0) | ((rgb >> 8 & MASKS[level]) == MASKS[level]?2:0) | ((rgb & MASKS[level]) == MASKS[level]?1:0);
            }
        }
    }
}
