package com.belvovio.watermark.internal.common.formats.pd.internal.nodes;

import com.belvovio.watermark.internal.c.a.pd.internal.fo.LayoutEngine;
import com.belvovio.watermark.internal.c.a.pd.internal.fo.LayoutVisitor;
import com.belvovio.watermark.internal.common.formats.pd.internal.fo.Element2;

/**
 * The root of a formatting-object document (XSL-FO 1.1, 6.4.2 fo:root), where the layout visitor
 * starts: the document's layout engine (the handler of its formatting events) and layout visitor.
 */
public class RootNode extends Element2 {
    private LayoutEngine layoutEngine;
    private LayoutVisitor layoutVisitor;

    public LayoutEngine getLayoutEngine() {
        return layoutEngine;
    }

    public void setLayoutEngine(LayoutEngine value) {
        layoutEngine = value;
    }

    public LayoutVisitor getLayoutVisitor() {
        return layoutVisitor;
    }

    public void setLayoutVisitor(LayoutVisitor value) {
        layoutVisitor = value;
    }
}
