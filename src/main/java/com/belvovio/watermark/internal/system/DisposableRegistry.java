package com.belvovio.watermark.internal.system;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

/**
 * The objects a rendering run creates and shares between its pages (cached images, brushes):
 * they stay alive until the whole document is written, and the caller disposes each of them
 * then, walking {@link #getCollection()}.
 */
public class DisposableRegistry<T> {
    private final ResizableList<T> items;

    public DisposableRegistry() {
        this.items = new ResizableList<T>();
    }

    public DisposableRegistry(int capacity) {
        this.items = new ResizableList<T>(capacity);
    }

    /**
     * This registry, read as the collection of its objects.
     */
    public DisposableRegistry<T> getCollection() {
        return this;
    }

    /**
     * This registry, read as the set of disposables it holds.
     */
    public DisposableRegistry<T> getDisposables() {
        return this;
    }

    /**
     * The registered objects, in the order they were added.
     */
    public ResizableList<T> getList() {
        return items;
    }

    /**
     * The registered objects (= {@link #getList()}).
     */
    public ResizableList<T> getItems() {
        return items;
    }
}
