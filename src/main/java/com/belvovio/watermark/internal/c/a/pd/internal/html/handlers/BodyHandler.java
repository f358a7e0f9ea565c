package com.belvovio.watermark.internal.c.a.pd.internal.html.handlers;

import com.belvovio.watermark.internal.c.a.pd.internal.html.DocumentInfo;

/**
 * The body of the document: an fo:block (XSL-FO 1.1, 6.5.2) holding the blocks of its content.
 */
public class BodyHandler extends com.belvovio.watermark.internal.shaded.engine.pd.internal.traversal.PseudoElementHandler {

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
