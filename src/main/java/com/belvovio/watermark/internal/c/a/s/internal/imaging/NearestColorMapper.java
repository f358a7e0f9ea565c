/*
 * Maps a color to the index of a near palette entry using a tree keyed on RGB bits. Each entry is
 * inserted along a path of nine nodes, one level per bit from the most significant down, and every
 * node on that path records the entry's index and color. A lookup follows the query's bits as far
 * as matching children exist, then scans only that node's entries for the smallest sum of absolute
 * channel differences. The result is the best entry sharing the longest bit prefix with the query,
 * and alpha bits are ignored.
 */
package com.belvovio.watermark.internal.c.a.s.internal.imaging;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import java.util.Map;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.util.TypeUtils;

import java.util.Iterator;

public class NearestColorMapper {
    private final ColorTree tree;

    /**
     * Rejecting an empty palette guarantees that the root, and thus every node a lookup can reach,
     * holds at least one entry.
     */
    public NearestColorMapper(int[] entries) {
        if (entries == null) {
            throw new ArgumentNullException("entries");
        }

        if (entries.length == 0) {
            throw new ArgumentOutOfRangeException("entries", "At least one palette entry should be specified.");
        }

        this.tree = new ColorTree();
        tree.addPalette(entries);
    }

    public int findNearestIndex(int color) {
        return tree.findClosestIndex(color);
    }

    private static class ColorTree {
        private final ColorTreeNode root;

        public ColorTree() {
            this.root = new ColorTreeNode();
        }

        public void addPalette(int[] entries) {
            for (int i = 0; i < entries.length; ++i) {
                root.insert(entries[i], i, 0);
            }
        }

        public int findClosestIndex(int color) {
            int r = (color >> 16) & 0xff;
            int g = (color >> 8) & 0xff;
            int b = color & 0xff;

            GenericDictionary<Integer, Integer> nodeEntries = root.collectEntries(color, 0);

            // 768 exceeds the largest possible difference, 3 * 255 = 765, so the first entry
            // scanned always replaces it and -1 is never returned.
            int closestDiff = 768;
            int closestIndex = -1;
            Iterator iterator = nodeEntries.entryIterator();
            try {
                while (iterator.hasNext()) {
                    Map.Entry<Integer, Integer> nodeEntry = (Map.Entry<Integer, Integer>) iterator.next();
                    int currentDiff = MathUtils.absInt(r - ((nodeEntry.getValue() >> 16) & 0xff))
                            + MathUtils.absInt(g - ((nodeEntry.getValue() >> 8) & 0xff))
                            + MathUtils.absInt(b - (nodeEntry.getValue() & 0xff));
                    // Strict comparison keeps the earlier entry in the dictionary's iteration
                    // order when two differences tie.
                    if (currentDiff < closestDiff) {
                        closestDiff = currentDiff;
                        closestIndex = nodeEntry.getKey();
                    }
                }
            } finally {
                // Release the iterator if it holds resources
                if (TypeUtils.canCast(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }

            return closestIndex;
        }

        private static class ColorTreeNode {
            private final static byte[] bitMasks = {
                    (byte) 0b10000000, 0b01000000, 0b00100000, 0b00010000, 0b00001000, 0b00000100, 0b00000010, 0b00000001,
            };

            private final GenericDictionary<Integer, Integer> entries;
            private final ColorTreeNode[] children;

            public ColorTreeNode() {
                this.entries = new GenericDictionary<>();
                this.children = new ColorTreeNode[8];
            }

            public void insert(int color, int index, int bitIndex) {
                // Every node on the path records the entry, so the root holds the whole palette.
                entries.addItem(index, color);

                // Recursion stops after bit index 8, so nodes at that depth group entries with
                // identical RGB values.
                if (bitIndex < 8) {
                    int childIndex = childIndex(color, bitIndex);
                    if (children[childIndex] == null) {
                        children[childIndex] = new ColorTreeNode();
                    }

                    children[childIndex].insert(color, index, bitIndex + 1);
                }
            }

            public GenericDictionary<Integer, Integer> collectEntries(int color, int bitIndex) {
                // When the child for the next bit is missing, this node's entries are the
                // candidates.
                GenericDictionary<Integer, Integer> result = entries;
                if (bitIndex < 8) {
                    int index = childIndex(color, bitIndex);
                    if (children[index] != null) {
                        result = children[index].collectEntries(color, bitIndex + 1);
                    }
                }

                return result;
            }

            private static int childIndex(int color, int bitIndex) {
                // The child index packs one bit per channel: red gives 4, green gives 2 and blue
                // gives 1. For 0xFF8000 at bit index 0 (mask 0x80), red and green have the bit
                // set, so the child is 6.
                return (((color >> 16) & (bitMasks[bitIndex] & 0xff)) == (bitMasks[bitIndex] & 0xff) ? 4 : 0)
                        | (((color >> 8) & (bitMasks[bitIndex] & 0xff)) == (bitMasks[bitIndex] & 0xff) ? 2 : 0)
                        | (((color) & (bitMasks[bitIndex] & 0xff)) == (bitMasks[bitIndex] & 0xff) ? 1 : 0);
            }
        }
    }
}
