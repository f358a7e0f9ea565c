package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ExtensionListData;

/**
 * The entry that names a slide, a layout or a master in the presentation (ECMA-376
 * PresentationML p:sldId, p:sldLayoutId, p:sldMasterId): its id, unique among the entries of the
 * presentation, and the extension list kept with it.
 */
class SlideInfo {
    private long id;
    private ExtensionListData extList;

    SlideInfo(long id) {
        this.id = id;
    }

    final long getId() {
        return id;
    }

    final void setId(long value) {
        id = value;
    }

    /**
     * The id (= {@link #getId()}).
     */
    final long getIdValue() {
        return id;
    }

    /**
     * The id (= {@link #getId()}).
     */
    final long getSldIdValue() {
        return id;
    }

    final ExtensionListData getExtList() {
        return extList;
    }

    final void setExtList(ExtensionListData value) {
        extList = value;
    }
}
