package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.path.Record61443;

/**
 * One level of a slide's shape tree as the binary writer converts it: the shapes of the level
 * (the slide's shapes, or a group's), the group container they are written into (MS-ODRAW
 * 2.2.16, OfficeArtSpgrContainer), and the slide they belong to. The root level also holds the
 * slide's charts; the placeholder index counts the placeholders written on the whole slide.
 */
class ShapeTreeTransform {
    private final ParentLayout shapes;
    private final Record61443 container;
    private final ShapeTreeTransform parent;
    private final PresentationContext context;
    private final ChartCollection charts;
    private int placeholderIndex;

    /**
     * The root level of a slide.
     */
    ShapeTreeTransform(ParentLayout shapes, ChartCollection charts, Record61443 container, PresentationContext context) {
        this.shapes = shapes;
        this.charts = charts;
        this.container = container;
        this.context = context;
        this.parent = null;
    }

    /**
     * The level of a group, inside the level of its parent.
     */
    ShapeTreeTransform(ParentLayout shapes, Record61443 container, ShapeTreeTransform parent) {
        this.shapes = shapes;
        this.charts = null;
        this.container = container;
        this.parent = parent;
        this.context = parent.getContext();
    }

    /** The slide the tree belongs to. */
    final PresentationContext getContext() {
        return context;
    }

    /** The shapes of the level. */
    final ParentLayout getShapes() {
        return shapes;
    }

    /** The group container the shapes of the level are written into. */
    final Record61443 getContainer() {
        return container;
    }

    /** The slide's charts, at the root level; null for a group. */
    final ChartCollection getCharts() {
        return charts;
    }

    /** The index of the next placeholder written on the slide. */
    final int getPlaceholderIndex() {
        return parent != null ? parent.getPlaceholderIndex() : placeholderIndex;
    }

    /** Moves on to the next placeholder of the slide, once a placeholder is written. */
    final void nextPlaceholderIndex() {
        if (parent != null) {
            parent.nextPlaceholderIndex();
        } else {
            placeholderIndex++;
        }
    }
}
