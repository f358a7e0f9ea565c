/*
 * Holds two Node2 references, first and second, that are set and read only through plain
 * accessors.
 */
package com.belvovio.watermark.internal.common.formats.pd.internal.elements;

import com.belvovio.watermark.internal.common.formats.pd.internal.fo.Element2;
import com.belvovio.watermark.internal.common.formats.pd.internal.tree.Node2;

/**
 * An element made of two nodes, taken in order.
 */
public class ElementPair extends Element2 {
    /**
     * Null until setFirst runs. The setter stores any value without checks, null included.
     */
    private Node2 first;
    private Node2 second;

    public Node2 getFirst() {
        return first;
    }

    public void setFirst(Node2 value) {
        first = value;
    }

    public Node2 getSecond() {
        return second;
    }

    public void setSecond(Node2 value) {
        second = value;
    }
}
