/*
 * Opens one block at a fieldset's start and closes it at its end, so its legend and controls are
 * written inside that block.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.html.handlers;

import com.belvovio.watermark.internal.c.a.pd.internal.html.DocumentInfo;

/**
 * A fieldset (HTML 4.10.15): an fo:block grouping its controls under its legend.
 */
public class FieldsetHandler extends com.belvovio.watermark.internal.shaded.engine.pd.internal.traversal.PseudoElementHandler {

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
