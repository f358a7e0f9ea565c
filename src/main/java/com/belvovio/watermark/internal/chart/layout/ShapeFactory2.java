package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

import java.util.Iterator;

/**
 * The slide masters of a presentation (ECMA-376 PresentationML p:sldMasterIdLst), in their order:
 * the parent of each master it holds.
 */
class ShapeFactory2 implements CellCollection, ShapeAccess, ContainerHolder {
    private final Presentation presentation;
    private final ResizableList<FrameShape> masters = new ResizableList<FrameShape>();

    ShapeFactory2(Presentation presentation) {
        this.presentation = presentation;
    }

    @Override
    public CellCollection getParent() {
        return presentation;
    }

    @Override
    public Presentation getPresentation() {
        return presentation;
    }

    /**
     * Adds a master made with this collection as its parent.
     */
    final void register(FrameShape master) {
        masters.addItem(master);
    }

    /**
     * Makes a new, empty master and adds it.
     */
    final FrameShape createMaster() {
        FrameShape master = new FrameShape(this);
        register(master);
        return master;
    }

    public final int size() {
        return masters.size();
    }

    public final Iterator getIterator() {
        return masters.iterator();
    }

    /** The masters, in order (= {@link #getIterator()}), as the presentation walks them. */
    @Override
    public Iterator getEnumerator() {
        return getIterator();
    }
}
