package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

/**
 * The base of the visitors that pick operators out of a content stream: the operators picked, in
 * the order they were visited.
 */
public abstract class SelectionVisitor {
    private final GenericList<ContentOperator> selected = new GenericList<ContentOperator>();

    public GenericList<ContentOperator> getSelected() {
        return selected;
    }
}
