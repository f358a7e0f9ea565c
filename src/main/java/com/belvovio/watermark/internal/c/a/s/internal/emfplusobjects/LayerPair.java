package com.belvovio.watermark.internal.c.a.s.internal.emfplusobjects;

import com.belvovio.watermark.internal.common.drawing.core.internal.layout.LayerContent;
import com.belvovio.watermark.internal.common.drawing.core.internal.layout.LayerNode;

/**
 * The two child nodes of a region node that combines them (MS-EMFPLUS 2.2.2.41
 * EmfPlusRegionNodeChildNodes), with the combine mode (node type less one: 0 intersect, 1 union,
 * 2 xor, 3 exclude, 4 complement).
 */
public class LayerPair extends LayerContent {
    private LayerNode first;
    private LayerNode second;
    private int index;

    public final LayerNode getFirst() {
        return first;
    }

    public final void setFirst(LayerNode value) {
        first = value;
    }

    public final LayerNode getSecond() {
        return second;
    }

    public final void setSecond(LayerNode value) {
        second = value;
    }

    public final int getIndex() {
        return index;
    }

    public final void setIndex(int value) {
        index = value;
    }
}
