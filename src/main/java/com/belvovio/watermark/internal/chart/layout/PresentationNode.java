package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.path.ContainerBase;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

/**
 * A node of the tree that the binary writer walks to write a master and its layouts (MS-PPT
 * MainMasterContainer, SlideContainer): the slide the node stands for (a master or one of
 * its layouts), the conversion context, the record container the slide is written into, its
 * slide id and the child nodes in order.
 */
final class PresentationNode {
    /** The 1-based position of the layout among its master's layouts. */
    int index;

    private final SlideBase ownFrame;
    private SlideBase frame;
    private final ConversionContext context;
    private final ResizableList<PresentationNode> children = new ResizableList<PresentationNode>();
    private ContainerBase container;
    private boolean dirty;

    PresentationNode(SlideBase frame, ConversionContext context) {
        this.ownFrame = frame;
        this.frame = frame;
        this.context = context;
    }

    ConversionContext getContext() {
        return context;
    }

    /** The slide the node writes: its own, or the one set in its place while a layout is made. */
    SlideBase getFrame() {
        return frame;
    }

    void setFrame(SlideBase value) {
        frame = value;
    }

    /** The record container the slide is written into. */
    ContainerBase getContainer() {
        return container;
    }

    void setContainer(ContainerBase value) {
        container = value;
    }

    ResizableList<PresentationNode> getChildren() {
        return children;
    }

    PresentationNode getChild(int position) {
        return children.get_Item(position);
    }

    void addChild(PresentationNode child) {
        children.addItem(child);
    }

    /**
     * The id written for the slide (the conversion's shape ids by slide), or -1 where none is
     * written yet.
     */
    long getSlideId() {
        Long id = context.getShapeIdsByKey().containsKey(frame) ? context.getShapeIdsByKey().get_Item(frame) : null;
        return id == null ? -1L : id.longValue();
    }

    /** Whether the layouts are written as they stand (the conversion's constant flag). */
    boolean isConstant() {
        return context.isConstFlag();
    }

    /** The layouts have to be written anew: one of them has its own theme or a custom type. */
    void markDirty() {
        dirty = true;
    }

    /** The layout is taken as it stands: nothing is left to write anew. */
    void applyChanges() {
        dirty = false;
    }

    boolean isDirty() {
        return dirty;
    }

    /** Back to the node's own slide, once a layout made in its place is written. */
    void reset() {
        frame = ownFrame;
        dirty = false;
    }
}
