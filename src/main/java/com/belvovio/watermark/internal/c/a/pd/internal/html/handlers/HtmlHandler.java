package com.belvovio.watermark.internal.c.a.pd.internal.html.handlers;

import com.belvovio.watermark.internal.c.a.pd.internal.html.DocumentInfo;

/**
 * The root element of the document: an fo:block holding the head's and the body's boxes.
 */
public class HtmlHandler extends com.belvovio.watermark.internal.shaded.engine.pd.internal.traversal.PseudoElementHandler {

    @Override
    public boolean matches(DocumentInfo element) {
        getContext().getRenderer().beginBlock(element);
        return true;
    }

    @Override
    public void visitEnd(DocumentInfo element) {
        getContext().getRenderer().endElement();
    }
}
