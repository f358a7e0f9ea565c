package com.belvovio.watermark.internal.c.a.pd.internal.html.handlers;

import com.belvovio.watermark.internal.c.a.pd.internal.html.DocumentInfo;

/**
 * A line break (HTML 4.5.27, br): an empty fo:block, which ends the line the inline content
 * before it is on (XSL-FO 1.1, 4.7.2).
 */
public class BreakHandler extends com.belvovio.watermark.internal.shaded.engine.pd.internal.traversal.ElementHandler {

    @Override
    public boolean matches(DocumentInfo element) {
        getContext().getRenderer().beginBlock(element);
        return false;
    }

    @Override
    public void visitEnd(DocumentInfo element) {
        getContext().getRenderer().endElement();
    }
}
