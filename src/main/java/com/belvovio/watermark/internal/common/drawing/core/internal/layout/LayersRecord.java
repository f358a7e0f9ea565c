package com.belvovio.watermark.internal.common.drawing.core.internal.layout;

import com.belvovio.watermark.internal.c.a.s.internal.layout.RenderContext;

/**
 * An EMF+ region object (MS-EMFPLUS 2.2.1.8 EmfPlusRegion): the graphics version, the count of
 * child nodes and the root node, which holds the others.
 */
public class LayersRecord {
    private RenderContext info;
    private int size;
    private LayerNode[] layers;

    public final RenderContext getInfo() {
        return info;
    }

    public final void setInfo(RenderContext value) {
        info = value;
    }

    public final int getSize() {
        return size;
    }

    public final void setSize(int value) {
        size = value;
    }

    public final LayerNode[] getLayers() {
        return layers;
    }

    public final void setLayers(LayerNode[] value) {
        layers = value;
    }
}
