package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.system.DisposableRegistry;

import java.util.HashMap;
import java.util.Map;

/**
 * The frame a slide is drawn in: the slide being drawn (the colour context its shapes resolve
 * scheme colours and style references against), the registry of objects shared by all pages of
 * the run, the drawing settings, and the node being drawn at the moment.
 */
class LineEffect {
    private final ColorContext holder;
    private final DisposableRegistry<?> resources;
    private final DrawingSettings settings;
    private final Map<Object, Object> entries = new HashMap<Object, Object>();
    private Object currentNode;

    LineEffect(ColorContext holder, DisposableRegistry<?> resources, DrawingSettings settings) {
        this.holder = holder;
        this.resources = resources;
        this.settings = settings;
    }

    /**
     * The slide being drawn.
     */
    final ColorContext getHolder() {
        return holder;
    }

    /**
     * The colour context of the shapes drawn in this frame: the slide, and through it its layout,
     * master and theme.
     */
    final ColorContext getTheme() {
        return holder;
    }

    /**
     * The entry the frame holds under the id (a picture shared by the slide), or null when the
     * frame holds none: the caller then owns what it made for that id.
     */
    final Object findEntry(Object id) {
        return entries.get(id);
    }

    final Object getCurrentNode() {
        return currentNode;
    }

    final void setCurrentNode(Object value) {
        currentNode = value;
    }
}
