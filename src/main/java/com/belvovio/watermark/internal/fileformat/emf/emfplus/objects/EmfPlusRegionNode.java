/*
 * Holds one node of a region tree: nodeType decides whether left and right, rect or path carry
 * data, and the other fields stay null unless set. left and right link further nodes, so a region
 * is walked by recursion from its root.
 */
package com.belvovio.watermark.internal.fileformat.emf.emfplus.objects;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.RectangleF;

/**
 * A region node (MS-EMFPLUS 2.2.2.40 EmfPlusRegionNode): its type and, by type, its two child
 * nodes (2.2.2.41), its rectangle or its path (2.2.2.42).
 */
public class EmfPlusRegionNode {
    private int nodeType;
    /**
     * Null for leaf node types; set together with right for nodes that combine two regions.
     */
    private EmfPlusRegionNode left;
    private EmfPlusRegionNode right;
    /**
     * Used by rectangle nodes; empty and infinite node types need neither rect nor path.
     */
    private RectangleF rect;
    /**
     * Held by reference, so the same EmfPlusPath may also be used elsewhere.
     */
    private EmfPlusPath path;

    public int getNodeType() {
        return this.nodeType;
    }

    public void setNodeType(int value) {
        this.nodeType = value;
    }

    public EmfPlusRegionNode getLeft() {
        return this.left;
    }

    public void setLeft(EmfPlusRegionNode value) {
        this.left = value;
    }

    public EmfPlusRegionNode getRight() {
        return this.right;
    }

    public void setRight(EmfPlusRegionNode value) {
        this.right = value;
    }

    public RectangleF getRect() {
        return this.rect;
    }

    public void setRect(RectangleF value) {
        this.rect = value;
    }

    public EmfPlusPath getPath() {
        return this.path;
    }

    public void setPath(EmfPlusPath value) {
        this.path = value;
    }
}
