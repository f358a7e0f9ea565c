package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.path.ContainerBase;
import com.belvovio.watermark.internal.c.a.s.internal.path.MetafileRecord;
import com.belvovio.watermark.internal.c.a.s.internal.path.Record61443;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;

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

    /**
     * The drawing the slide's shape tree is written into (MS-ODRAW 2.2.13, OfficeArtDgContainer):
     * the container of the slide's record container that holds the root level's group container.
     */
    final ContainerBase getRootContainer() {
        if (parent != null) {
            return parent.getRootContainer();
        }
        ContainerBase document = context.getDocumentContainer();
        for (int i = 0; i < document.getChildren().size(); i++) {
            MetafileRecord child = document.getChildren().get_Item(i);
            if (child instanceof ContainerBase && ((ContainerBase) child).getChildren().contains(container)) {
                return (ContainerBase) child;
            }
        }
        throw new InvalidOperationException("The shape tree is not in a drawing of the slide.");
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
