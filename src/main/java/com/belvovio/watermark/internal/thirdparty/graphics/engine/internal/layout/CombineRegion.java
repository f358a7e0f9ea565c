package com.belvovio.watermark.internal.thirdparty.graphics.engine.internal.layout;

/**
 * The two child nodes that a combining region node joins (MS-EMFPLUS 2.2.2.41
 * EmfPlusRegionNodeChildNodes).
 */
public class CombineRegion extends RegionData {
    private RegionNode leftNode;
    private RegionNode rightNode;

    public final RegionNode getLeftNode() {
        return leftNode;
    }

    public final void setLeftNode(RegionNode value) {
        leftNode = value;
    }

    public final RegionNode getRightNode() {
        return rightNode;
    }

    public final void setRightNode(RegionNode value) {
        rightNode = value;
    }
}
