/*
 * A Node2 node holding an IndexedNode and an independent int count, with an extra accessor that
 * reads the same content field.
 */
package com.belvovio.watermark.internal.c.a.s.internal.layout;

public class CountedContent extends Node2 {
    private IndexedNode content;
    private int count;

    public final IndexedNode getContent() {
        return this.content;
    }

    public final void setContent(IndexedNode value) {
        this.content = value;
    }

    public final int getCount() {
        return this.count;
    }

    public final void setCount(int value) {
        this.count = value;
    }

    /** The custom line cap (MS-EMFPLUS 2.2.2.35 EmfPlusCustomStartCapData / 2.2.2.14 end cap). */
    public final IndexedNode getCap() {
        // Returns exactly the object held in content, so setContent also changes what this
        // reports.
        return getContent();
    }
}
