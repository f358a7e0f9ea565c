package com.belvovio.watermark.internal.lib.core.imaging.fileformats.emf.emfplus.objects;

/**
 * A node of an EMF+ region (MS-EMFPLUS 2.2.2.40 EmfPlusRegionNode): its type (2.1.1.27
 * RegionNodeDataType) and its data, a RegionRectNode for 0x10000000, a RegionPathNode for
 * 0x10000001, none for the empty (0x10000002) and infinite (0x10000003) regions.
 */
public class RegionNode {
    private final int type;
    private final Object nodeData;

    public RegionNode(int type, Object nodeData) {
        this.type = type;
        this.nodeData = nodeData;
    }

    public int getType() {
        return type;
    }

    public Object getNodeData() {
        return nodeData;
    }
}
