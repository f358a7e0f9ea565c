/*
 * A Node2 node linking to an IndexedNode plus an int count; both are set directly, and the count
 * is not derived from the content.
 */
package com.belvovio.watermark.internal.c.a.s.internal.layout;

public class ContentHolder extends Node2 {
    private IndexedNode content;
    private int count;

    public final IndexedNode getContent() {
        return this.content;
    }

    public final void setContent(IndexedNode value) {
        this.content = value;
    }

    public final void setCount(int value) {
        this.count = value;
    }
}
