package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.guid.Guid;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

/**
 * The table style list of a presentation (a:tblStyleLst, ECMA-376 Part 1, 20.1.4.2.27): the id of
 * its default style (@def) and its styles in order.
 */
class CalloutElement {
    private final Guid defaultStyleId = new Guid();
    private final ResizableList<StyleInfo> styleList = new ResizableList<StyleInfo>();

    final void setDefaultStyleId(Guid value) {
        value.copyTo(defaultStyleId);
    }

    final ResizableList<StyleInfo> getStyleList() {
        return styleList;
    }
}
