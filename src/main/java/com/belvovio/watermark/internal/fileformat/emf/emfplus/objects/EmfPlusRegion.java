/*
 * Holds one decoded EMF+ region as a tree: regionNode is its root, and each EmfPlusRegionNode
 * links to its children.
 */
package com.belvovio.watermark.internal.fileformat.emf.emfplus.objects;

/**
 * A region object (MS-EMFPLUS 2.2.1.8 EmfPlusRegion): the count of child nodes and the root node.
 */
public class EmfPlusRegion extends EmfPlusObject {
    private int version;
    /**
     * Stored as given; it is not recomputed from the tree under regionNode.
     */
    private int regionNodeCount;
    private EmfPlusRegionNode regionNode;

    public int getVersion() {
        return this.version;
    }

    public void setVersion(int value) {
        this.version = value;
    }

    public int getRegionNodeCount() {
        return this.regionNodeCount;
    }

    public void setRegionNodeCount(int value) {
        this.regionNodeCount = value;
    }

    public EmfPlusRegionNode getRegionNode() {
        return this.regionNode;
    }

    public void setRegionNode(EmfPlusRegionNode value) {
        this.regionNode = value;
    }
}
