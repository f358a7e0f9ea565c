/*
 * Builds a pyramid of nodes over a width-by-height grid, with each level halving both sizes
 * (rounded up) until one root remains, and emits leaf values as bits from the root down. All
 * levels share one flat array, leaves first and root last, and each node is linked to its parent.
 * create and resize set the links and then reset. setLeafValue keeps every node at the minimum of
 * its leaves, and encode writes one leaf's bits while each node remembers how far earlier calls
 * already got.
 */
package com.belvovio.watermark.internal.drawing.graphics.imaging.core.tree;

import com.belvovio.watermark.internal.drawing.graphics.imaging.core.collections.FieldEndNode;
import com.belvovio.watermark.internal.drawing.graphics.imaging.core.io.BitWriter;

public class SparseGrid {
    private long width;
    private long height;
    /**
     * Counts the nodes of all levels, not just the leaves: a 3-by-2 grid gives 6 + 2 + 1 = 9.
     */
    private long nodeCount;
    private MimeMessage[] nodes;
    private long dataSize;

    /**
     * Puts the first nodeCount nodes back to value 999, low 0 and not known. These are the
     * starting points that setLeafValue lowers from and encode counts up from. A null grid is
     * ignored.
     */
    public static void reset(SparseGrid value) {
        if (value == null) {
        	return;
        }

        for (int i = 0; i < value.nodeCount; i++) {
            value.nodes[i].setValue(999);
            value.nodes[i].setLow(0);
            value.nodes[i].setKnown(false);
        }
    }

    /**
     * Lowers the leaf and its ancestors to leafValue, stopping at the first node already at or
     * below it; this is enough because parents never exceed their children. Example: leaves set to
     * 5 and then 3 under one parent leave that parent at 3.
     */
    public static void setLeafValue(SparseGrid value, int leafIndex, int leafValue) {
        MimeMessage current = value.nodes[leafIndex];

        while (current != null && current.getValue() > leafValue) {
            current.setValue(leafValue);
            current = current.getParent();
        }
    }

    public static void encode(BitWriter writer, SparseGrid value, int leafIndex, int threshold) {
        FieldEndNode binaryTreeStack = new FieldEndNode<>();
        MimeMessage node = value.nodes[leafIndex];

        // Stacks the path below the root, so node ends on the root and the pops walk back down
        // toward the leaf.
        while (node.getParent() != null) {
            binaryTreeStack.push(node);
            node = node.getParent();
        }

        int low = 0;

        // Walk from the root down to the leaf
        while (true) {
            // A child's count never starts below its parent's, and a higher count stored by an
            // earlier call is carried down instead.
            if (low > node.getLow()) {
                node.setLow(low);
            } else {
                low = node.getLow();
            }

            // Writes one 0 per step until low reaches the node's value, capped at threshold.
            // Example: with root value 2 and threshold 3, a fresh state gives 0, 0, 1; a later
            // leaf under the same root resumes at 2 and writes nothing for the root.
            while (low < threshold) {
                if (low < node.getValue()) {
                    BitWriter.writeBits(writer, 0, 1);
                    low++;
                    continue;
                }

                // The closing 1 is written only once per node; if threshold cuts the count short,
                // the node stays unknown.
                if (!node.isKnown()) {
                    BitWriter.writeBits(writer, 1, 1);
                    node.setKnown(true);
                }
                break;
            }

            node.setLow(low);
            if (binaryTreeStack.size() == 0) {
                return;
            }

            node = (MimeMessage) binaryTreeStack.pop();
        }
    }

    public static SparseGrid create(long width, long height) {
        SparseGrid grid = new SparseGrid();
        grid.height = height;
        grid.width = width;
        int levels = 0;
        int[] levelWidths = new int[32];
        int[] levelHeights = new int[32];
        levelWidths[0] = (int) width;
        levelHeights[0] = (int) height;
        grid.nodeCount = 0L;

        // Count the nodes of every level, halving the size up to a single root
        long levelSize;
        do {
            // Masks the product to an unsigned 32-bit count; the loop ends after the first level
            // that has at most one node.
            levelSize = levelWidths[levels] * levelHeights[levels] & 0xffffffffL;
            levelWidths[levels + 1] = (levelWidths[levels] + 1) / 2;
            levelHeights[levels + 1] = (levelHeights[levels] + 1) / 2;
            grid.nodeCount += levelSize;
            levels++;
        } while (levelSize > 1L);

        grid.nodes = new MimeMessage[(int) grid.nodeCount];
        for (int n = 0; n < grid.nodeCount; n++) {
            grid.nodes[n] = new MimeMessage();
        }
        grid.dataSize = grid.nodeCount * 24L;

        if (grid.nodeCount > 0L) {
            // Link every node to its parent on the next level
            int nodeIndex = 0;
            // Parents start right after the leaves. After each level, parentIndex already sits on
            // the level after next, so both indices simply keep running.
            int parentIndex = (int) (grid.height * grid.width);
            int rowParentIndex = parentIndex;

            for (int level = 0; level < levels - 1; level++) {
                for (int row = 0; row < levelHeights[level]; row++) {
                    int col = levelWidths[level];
                    // Each step gives two columns the same parent; with width 3, nodes 0 and 1
                    // share one parent and node 2 gets its own.
                    while (--col >= 0) {
                        grid.nodes[nodeIndex].setParent(grid.nodes[parentIndex]);
                        nodeIndex++;
                        if (--col >= 0) {
                            grid.nodes[nodeIndex].setParent(grid.nodes[parentIndex]);
                            nodeIndex++;
                        }
                        parentIndex++;
                    }

                    // After an even row that is not the last, parentIndex rewinds so the following
                    // odd row reuses the same parents; after any other row, the next row moves on
                    // to fresh parents.
                    if ((row & 1) <= 0 && row != levelHeights[level] - 1) {
                        parentIndex = rowParentIndex;
                        rowParentIndex += levelWidths[level];
                    } else {
                        rowParentIndex = parentIndex;
                    }
                }
            }

            grid.nodes[nodeIndex].setParent((MimeMessage) null);
        }

        reset(grid);
        return grid;
    }

    /**
     * Relinks only when the size changes and keeps the node array if it is large enough; an
     * unchanged size just resets.
     */
    public static SparseGrid resize(SparseGrid grid, long width, long height) {
        int[] levelWidths = new int[32];
        int[] levelHeights = new int[32];
        if (grid.width != width || grid.height != height) {
            grid.width = width;
            grid.height = height;
            int levels = 0;
            levelWidths[0] = (int) width;
            levelHeights[0] = (int) height;
            grid.nodeCount = 0L;

            long levelSize;
            do {
                levelSize = levelWidths[levels] * levelHeights[levels] & 0xffffffffL;
                levelWidths[levels + 1] = (levelWidths[levels] + 1) / 2;
                levelHeights[levels + 1] = (levelHeights[levels] + 1) / 2;
                grid.nodeCount += levelSize;
                levels++;
            } while (levelSize > 1L);

            // Grow the node storage when the new size needs more nodes
            if (grid.nodes.length < grid.nodeCount) {
                // When the old array is kept instead, entries past nodeCount keep their old links
                // and values, since reset skips them.
                grid.nodes = new MimeMessage[(int) grid.nodeCount];
                for (int n = 0; n < grid.nodeCount; n++) {
                    grid.nodes[n] = new MimeMessage();
                }
                grid.dataSize = grid.nodeCount * 24L;
            }

            int nodeIndex = 0;
            int parentIndex = (int) (grid.height * grid.width);
            int rowParentIndex = parentIndex;

            for (int level = 0; level < levels - 1; level++) {
                for (int row = 0; row < levelHeights[level]; row++) {
                    int col = levelWidths[level];
                    while (--col >= 0) {
                        grid.nodes[nodeIndex].setParent(grid.nodes[parentIndex]);
                        nodeIndex++;
                        if (--col >= 0) {
                            grid.nodes[nodeIndex].setParent(grid.nodes[parentIndex]);
                            nodeIndex++;
                        }
                        parentIndex++;
                    }

                    if ((row & 1) <= 0 && row != levelHeights[level] - 1) {
                        parentIndex = rowParentIndex;
                        rowParentIndex += levelWidths[level];
                    } else {
                        rowParentIndex = parentIndex;
                    }
                }
            }

            grid.nodes[nodeIndex].setParent((MimeMessage) null);
        }

        reset(grid);
        return grid;
    }
}
