package com.belvovio.watermark.internal.chart.layout;

import java.util.Iterator;

/**
 * The layouts of a slide master (p:sldLayoutIdLst, ECMA-376 Part 1, 19.3.1.41), in their order, as
 * the slide model and the layout synchroniser walk them and look one up by its type.
 */
final class MasterLayoutList {
    private final FrameShape master;

    MasterLayoutList(FrameShape master) {
        this.master = master;
    }

    int size() {
        return master.getLayoutSlides().size();
    }

    ShapeOptions getAt(int index) {
        return master.getLayoutSlides().get_Item(index);
    }

    Iterator<ShapeOptions> getGenericEnumerator() {
        return master.getLayoutSlides().iterator();
    }

    /** The first layout of the type (ST_SlideLayoutType as its index), or null when there is none. */
    ShapeOptions findLayout(byte type) {
        return master.getLayout(type);
    }
}
