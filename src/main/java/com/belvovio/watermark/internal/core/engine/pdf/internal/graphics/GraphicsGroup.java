/*
 * Keeps graphics items in the order they are added, together with the transform they are drawn
 * under. A new group starts with a default Transform, the identity.
 */
package com.belvovio.watermark.internal.core.engine.pdf.internal.graphics;

import com.belvovio.watermark.internal.core.engine.pdf.internal.rendering.Transform;
import java.util.ArrayList;
import java.util.List;

/**
 * A group of graphics items drawn under a transform (the identity at first).
 */
public class GraphicsGroup extends GraphicsItem {
    private final List<GraphicsItem> items = new ArrayList<GraphicsItem>();
    private Transform transform = new Transform();

    public void add(GraphicsItem item) {
        this.items.add(item);
    }

    public void remove(GraphicsItem item) {
        // Removes only the first equal occurrence, and does nothing when the item is absent.
        this.items.remove(item);
    }

    public GraphicsItem getItem(int index) {
        // Throws IndexOutOfBoundsException for an index outside 0 to getCount() - 1.
        return this.items.get(index);
    }

    public int getCount() {
        return this.items.size();
    }

    public Transform getTransform() {
        return this.transform;
    }

    public void setTransform(Transform transform) {
        this.transform = transform;
    }
}
