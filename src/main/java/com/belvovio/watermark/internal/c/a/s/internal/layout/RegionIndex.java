/*
 * Holds the nodes of an EMF+ region object. The array starts empty, so getNodes returns null only
 * after setNodes has been given null.
 */
package com.belvovio.watermark.internal.c.a.s.internal.layout;

import com.belvovio.watermark.internal.thirdparty.graphics.engine.internal.layout.RegionNode;

/**
 * An EMF+ region object (MS-EMFPLUS 2.2.1.8 EmfPlusRegion): its region nodes.
 */
public class RegionIndex extends ContextBase {
    private RegionNode[] nodes = new RegionNode[0];

    public final RegionNode[] getNodes() {
        return nodes;
    }

    public final void setNodes(RegionNode[] value) {
        nodes = value;
    }
}
