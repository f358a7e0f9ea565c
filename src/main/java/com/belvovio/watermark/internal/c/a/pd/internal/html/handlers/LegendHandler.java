/*
 * Opens a block at a legend's start and closes it at its end, so the caption inside forms its own
 * block.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.html.handlers;

import com.belvovio.watermark.internal.c.a.pd.internal.html.DocumentInfo;

/**
 * The legend of a fieldset (HTML 4.10.16): an fo:block with its caption.
 */
public class LegendHandler extends com.belvovio.watermark.internal.shaded.engine.pd.internal.traversal.PseudoElementHandler {

    @Override
    public boolean matches(DocumentInfo element) {
        getContext().getRenderer().beginBlock(element);
        return true;
    }

    @Override
    public void visitEnd(DocumentInfo element) {
        // The single endElement matches the single beginBlock in matches.
        getContext().getRenderer().endElement();
    }
}
