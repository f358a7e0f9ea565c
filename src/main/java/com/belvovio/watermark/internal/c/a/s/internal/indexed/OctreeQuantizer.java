package com.belvovio.watermark.internal.c.a.s.internal.indexed;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

import java.awt.Color;
import java.awt.Transparency;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.IndexColorModel;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.awt.image.WritableRaster;

/**
 * An octree image quantizer. This class quantizes an image by building
 * an octree, an 8-way tree in which each branch node represents a range
 * of R/G/B values.
 */
public class OctreeQuantizer {

    /**
     * The source image.
     */
    protected RenderedImage source;

    /**
     * The source image's ColorModel.
     */
    protected ColorModel colorModel;

    /**
     * The source image's Raster.
     */
    protected Raster raster;

    /**
     * The maximum number of colors to quantize to.
     */
    protected int maxColors;

    /**
     * The root of the Octree.
     */
    protected OctreeNode root;

    /**
     * Number of nodes in the tree.
     */
    protected int nodeCount;

    /**
     * Largest number of nodes the tree has held.
     */
    protected int deepestLevel;

    /**
     * Depth limit of the tree.
     */
    protected int depthLimit;

    /**
     * Number of leaves in the tree.
     */
    protected int leafCount;

    /**
     * Per tree level, a linked list of the nodes that have
     * at least two children and can be reduced.
     */
    protected OctreeNode[] reducibleNodes;

    /**
     * An array of the leaf nodes, with their indices as the
     * assigned palette index.
     */
    protected OctreeNode[] leafNodes;

    /**
     * The transparency requested by the color model.
     */
    protected int transparency;

    /**
     * Root of the tree of colors which are not fully opaque.
     */
    protected OctreeNode transparentRoot;

    /**
     * Quantizes an image to 256 or fewer colors into an IndexedImage.
     * @param source The (RGB) image to quantize.
     * @return An IndexedImage containing a quantized representation of the source.
     */
    public static RenderedImage quantize(RenderedImage source) {
        // Images under 256 pixels get an exact palette of their distinct colors, with alpha,
        // instead of an octree. This path requires the source to be a BufferedImage.
        if ((source.getWidth() * source.getHeight()) < 256) {
            int transparentIndex = -1;
            ResizableList<Color> colors = new ResizableList<>();
            int[] indices = new int[(source.getWidth() * source.getHeight())];

            for (int i = 0; i < source.getHeight(); i++) {
                for (int j = 0; j < source.getWidth(); j++) {
                    int rgb = ((BufferedImage) source).getRGB(j, i);
                    Color color = new Color(rgb, true);


                    int index = j + i * source.getWidth();
                    if (!colors.contains(color)) {
                        // If several distinct colors are fully transparent, the last one found
                        // becomes the transparent index.
                        if (color.getAlpha() == 0) transparentIndex = colors.size();
                        indices[index] = colors.size();
                        colors.addItem(color);
                    } else {
                        indices[index] = colors.indexOf(color);
                    }
                }
            }

            int size = colors.size();
            byte[] r = new byte[size];
            byte[] g = new byte[size];
            byte[] b = new byte[size];
            for (int i = 0; i < size; i++) {
                r[i] = (byte) ((Color) colors.get_Item(i)).getRed();
                g[i] = (byte) ((Color) colors.get_Item(i)).getGreen();
                b[i] = (byte) ((Color) colors.get_Item(i)).getBlue();
            }

            // Fewer than 256 pixels means at most 255 distinct colors, so 8 bits suffice.
            IndexColorModel colorModel = new IndexColorModel(8, colors.size(), r, g, b, transparentIndex);

            BufferedImage indexedImage = new BufferedImage(source.getWidth(), source.getHeight(), BufferedImage.TYPE_BYTE_INDEXED, colorModel);
            for (int i = 0; i < source.getHeight(); i++) {
                for (int j = 0; j < source.getWidth(); j++) {
                    int index = j + i * source.getWidth();
                    // Every pixel color is in the palette, so setRGB finds its exact entry.
                    indexedImage.setRGB(j, i, ((BufferedImage) source).getRGB(j, i));
                }

            }
            return indexedImage;

        }
        OctreeQuantizer q = new OctreeQuantizer(source);
        q.buildTree();
        return q.createIndexedImage();
    }

    /**
     * Creates an IndexedImage from the quantized source image.
     */
    protected RenderedImage createIndexedImage() {
        // The color model is built first because collectPalette assigns the leaf paletteIndex
        // values that getPaletteIndex reads.
        IndexColorModel colorModel = createColorModel();
        BufferedImage indexedImage = new BufferedImage(source.getWidth(), source.getHeight(),BufferedImage.TYPE_BYTE_INDEXED, colorModel);
        WritableRaster raster = indexedImage.getRaster();
        Color color;
        int paletteIndex;

        for (int y = 0; y < indexedImage.getHeight(); y++) {
            for (int x = 0; x < indexedImage.getWidth(); x++) {
                color = getColor(x, y);
                paletteIndex = getPaletteIndex(root, color);
                raster.setSample(x, y, 0, paletteIndex);
            }
        }
        return indexedImage;
    }

    /**
     * The main constructor.
     * @param source The image to quantize.
     */
    protected OctreeQuantizer(RenderedImage source) {
        // The color limit is the pixel count, capped at 256.
        this(source, Math.min(256, source.getHeight() * source.getWidth()));
    }


    /**
     * The main constructor.
     * @param source The image to quantize.
     */
    protected OctreeQuantizer(RenderedImage source, int maxColors) {
        this.source = source;

        colorModel = source.getColorModel();
        raster = source.getData();

        transparency = colorModel.getTransparency();
        // Non-opaque sources give up one slot of the color budget.
        if (transparency != Transparency.OPAQUE) {
            this.maxColors = maxColors - 1;
            transparentRoot = new OctreeNode();
            transparentRoot.leaf = true;
        } else
            this.maxColors = maxColors;
    }

    /**
     * Returns the color of the specified pixel of the raster.
     * @param x The x-coordinate of the pixel
     * @param y The y-coordinate of the pixel
     * @return The color.
     */
    private Color getColor(int x, int y) {
        // get pixel data into ARGB incoming int
        int rgb = colorModel.getRGB(raster.getDataElements(x, y, null));
        // Alpha is kept only when the model is not opaque.
        return new Color(rgb, transparency == Transparency.OPAQUE ? false : true);
    }


    /**
     * Returns the palette index within the color subtree for the given Color.
     * @return The palette index.
     */
    protected int getPaletteIndex(OctreeNode node, Color color) {
        // Any pixel not fully opaque in a non-opaque model maps to palette index 0.
        if (transparency != Transparency.OPAQUE && color.getAlpha() != 255)
            return 0;

        if (node.leaf)
            return node.paletteIndex;

        // get the index of the appropriate child node
        int nextLevel = node.level;
        int index = getOctant(color, nextLevel);
        return getPaletteIndex(node.children[index], color);
    }


    /**
     * Builds the Octree.
     */
    protected void buildTree() {
        // One reducible list per level 0..8.
        reducibleNodes = new OctreeNode[9];
        for (int i = 0; i < reducibleNodes.length; i++)
            reducibleNodes[i] = null;

        nodeCount = 0;
        deepestLevel = 0;
        root = null;
        leafCount = 0;
        depthLimit = 8;
        int height = source.getHeight();
        int width = source.getWidth();

        Color color;
        int i, j;
        boolean skipOnce = false;
        for (i = 0; i < height; i++) {
            for (j = 0; j < width; j++) {
                // add pixel's color to the octree.
                color = getColor(width - j - 1, height - i - 1);
                // The first non-opaque pixel also enters the main tree once. All non-opaque pixels
                // accumulate in transparentRoot, which is a leaf from the start and so never grows
                // children.
                if (transparency != Transparency.OPAQUE && color.getAlpha() != 255) {
                    if (!skipOnce) {
                        root = addColor(root, color, 0);
                        skipOnce = true;
                    }
                    transparentRoot = addColor(transparentRoot, color, 0);
                } else root = addColor(root, color, 0);
                if (leafCount > maxColors) {
                    reduceTree();
                }
            }
        }
    }


    /**
     * Adds the specified Color to the Octree.
     * @param node The node to add the color to.
     * @param color The color to add to the Octree.
     * @param level The level in the tree that is being inspected.
     * @return The node, created if it was null.
     */
    protected OctreeNode addColor(OctreeNode node, Color color, int level) {
        // if this is an empty node, create it and count it
        if (node == null) {
            node = new OctreeNode();
            ++nodeCount;
            // Despite its name, deepestLevel records the largest node count reached.
            if (nodeCount > this.deepestLevel) {
                this.deepestLevel = nodeCount;
            }
            node.level = level;
            // Only nodes created past level 8 are leaves; they accumulate the sums of every pixel
            // that reaches them.
            node.leaf = (level > 8);

            if (node.leaf)
                ++leafCount;
        }

        // update this node's information
        ++node.pixelCount;
        node.redSum += color.getRed();
        node.greenSum += color.getGreen();
        node.blueSum += color.getBlue();

        // if we're not already at a leaf, check to see which child this color
        // goes into. (The child may or may not exist.) If the child doesn't
        // exist, set the reducible nodes array if required. Then
        // recurse into that child, one level deeper.
        if (!node.leaf) {
            int nextLevel = level;
            int idx = getOctant(color, nextLevel);
            if (node.children[idx] == null) {
                // check to see if we need to set an entry in the reducible
                // nodes array and if so, do it
                ++node.childCount;
                // A node joins its level's reducible list when it gains its second child. The list
                // is singly linked through nextReducible, newest first.
                if (node.childCount == 2) {
                    node.nextReducible = reducibleNodes[level];
                    reducibleNodes[level] = node;
                }
            }

            // now recurse into the appropriate node
            node.children[idx] = addColor(node.children[idx], color, level + 1);
        }
        return (node);
    }


    /**
     * Creates a new IndexColorModel to represent the quantized image.
     * @return An IndexColorModel from the quantized image.
     */
    protected IndexColorModel createColorModel() {
        // build arrays for the new IndexColorModel
        int size = leafCount;
        // BITMASK models get one extra entry at index 0, left zero and marked transparent. Leaves
        // fill from index 1.
        if (transparency == Transparency.BITMASK)
            ++size;

        byte[] r = new byte[size];
        byte[] g = new byte[size];
        byte[] b = new byte[size];

        // fill the arrays from the nodes in the octree
        int index = 0;
        this.leafNodes = new OctreeNode[size];
        if (transparency == Transparency.BITMASK)
            ++index;
        collectPalette(root, index, r, g, b);

        // create an IndexColorModel from these arrays
        IndexColorModel colorModel = null;
        if (transparency == Transparency.BITMASK) {
            colorModel = new IndexColorModel(8, size, r, g, b, 0);
        } else
            colorModel = new IndexColorModel(8, leafCount, r, g, b);
        return (colorModel);
    }

    /**
     * Recursively fills the palette with colors from the specified node.
     * Uses a simple depth-first traversal of the tree.
     * @param node The node to collect colors from.
     * @param index The index of the next palette entry to fill.
     * @param r The palette red component.
     * @param g The palette green component.
     * @param b The palette blue component.
     * @return The next available palette index
     */
    protected int collectPalette(OctreeNode node, int index, byte[] r, byte[] g, byte[] b) {
        // if this is a leaf, put its color in the palette. Otherwise,
        // inspect each child.
        if (node.leaf) {
            // The palette color is the average of the accumulated components. For example, a red
            // sum of 300 over 2 pixels gives 150.
            r[index] = (byte) (node.redSum / node.pixelCount);
            g[index] = (byte) (node.greenSum / node.pixelCount);
            b[index] = (byte) (node.blueSum / node.pixelCount);

            node.paletteIndex = index;
            leafNodes[index] = node;
            ++index;
        } else {
            // Children are visited in octant order 0..7, which fixes the palette order.
            for (int i = 0; i < 8; i++) {
                if (node.children[i] != null) {
                    index = collectPalette(node.children[i], index, r, g, b);
                }
            }
        }
        return (index);
    }


    /**
     * Returns the octant of the specified Color at the specified level.
     * @param color The color to get an octant from.
     * @param level The level in the Octree of the specified Color.
     * @return An octant in a cube representing the specified Color.
     */
    protected int getOctant(Color color, int level) {
        // Levels 0..8 are accepted. The shift is 8-level, so level 0 shifts by 8 and puts every
        // color in octant 0. At level 1, red 200 (11001000) >> 7 = 1 and contributes 4.
        if (level > 8 || level < 0) {
            throw new IllegalArgumentException("Invalid octree node depth: " + level);
        }
        int shift = 8 - level;
        int r = (1 & ((0xFF & color.getRed()) >> shift)) << 2;
        int g = (1 & ((0xFF & color.getGreen()) >> shift)) << 1;
        int b = (1 & ((0xFF & color.getBlue()) >> shift)) << 0;
        return r | g | b;
    }


    /**
     * Reduces the tree to the desired number of colors.
     */
    protected void reduceTree() {
        // find the reducible node at the lowest depth
        int index = reducibleNodes.length - 1;
        // The search starts at the deepest level's reducible list.
        while (reducibleNodes[index] == null && index >= 0)
            --index;
        OctreeNode node = reducibleNodes[index];
        if (node == null)
            return;

        // find the child with the fewest pixels
        int nodesChecked = 1;
        OctreeNode childToRemove = node;
        int leastPixels = node.pixelCount;
        while (node.nextReducible != null) {
            if (leastPixels > node.nextReducible.pixelCount) {
                childToRemove = node;
                leastPixels = node.pixelCount;
            }
            node = node.nextReducible;
            ++nodesChecked;
        }

        // re-link the reducible nodes chain
        if (childToRemove == reducibleNodes[index])
            reducibleNodes[index] = childToRemove.nextReducible;
        else {
            node = childToRemove.nextReducible;
            childToRemove.nextReducible = node.nextReducible;
            childToRemove = node;
        }

        // remove all of the children from this node if it isn't a leaf
        if (childToRemove.leaf)
            return;

        // turn this node into a leaf and count all of its former leaves
        int leavesInsideOfNode = childToRemove.countLeaves();
        childToRemove.leaf = true;
        leafCount -= (leavesInsideOfNode - 1);
        int nodeLevel = childToRemove.level;
        // pruneNode detaches each subtree and lowers nodeCount once per removed node.
        for (int i = 0; i < 8; i++)
            childToRemove.children[i] = pruneNode(childToRemove.children[i]);
        childToRemove.childCount = 0;
    }

    /**
     * Recursively removes the specified node and all of its descendants
     * from the tree.
     * @param node The node to remove.
     * @return Always null.
     */
    protected OctreeNode pruneNode(OctreeNode node) {
        if (node == null)  return null;

        for (int i = 0; i < 8; i++)
            node.children[i] = pruneNode(node.children[i]);
        --nodeCount;
        return null;
    }


    /**
     * Inner class, so nodes are created only through a quantizer instance.
     */
    protected class OctreeNode {

        public boolean leaf = false;
        public int childCount;
        OctreeNode[] children;
        public int pixelCount;
        /**
         * Component sums are long because an int would overflow after about 8.4 million pixels of
         * value 255.
         */
        public long redSum;
        public long blueSum;
        public long greenSum;
        public int paletteIndex;
        public int level = 0;
        OctreeNode nextReducible;

        public OctreeNode() {
            this.childCount = 0;
            this.children = new OctreeNode[8];
            for (int i = 0; i < 8; i++)
                children[i] = null;
            this.pixelCount = 0;
            this.blueSum = 0;
            this.greenSum = 0;
            this.redSum = 0;
            this.paletteIndex = 0;
        }

        /**
         * Returns the number of leaves that are contained in this node and its
         * children.
         * @return The number of leaves contained in this node.
         */

        public int countLeaves() {
            // Counts only descendant leaves, so a leaf itself reports 0.
            if (leaf)
                return 0;

            int leafCount = 0;
            for (int i = 0; i < children.length; i++) {
                if (children[i] != null) {
                    if (children[i].leaf) leafCount++;
                    else leafCount += children[i].countLeaves();
                }
            }
            return leafCount;
        }
    }
}
