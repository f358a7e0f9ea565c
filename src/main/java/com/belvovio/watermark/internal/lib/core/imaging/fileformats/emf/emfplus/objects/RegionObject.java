package com.belvovio.watermark.internal.lib.core.imaging.fileformats.emf.emfplus.objects;

/**
 * An EMF+ region object (MS-EMFPLUS 2.2.1.8 EmfPlusRegion): its nodes.
 */
public class RegionObject {
    private RegionNode[] nodes = new RegionNode[0];

    public RegionNode[] getNodes() {
        return nodes;
    }

    public void setNodes(RegionNode[] value) {
        nodes = value;
    }
}
