/*
 * Writes a button as an inline container whose inner block receives the button's content, opening
 * both in matches and closing both in visitEnd.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.html.handlers;

import com.belvovio.watermark.internal.c.a.pd.internal.html.DocumentInfo;

/**
 * A button (HTML 4.10.6): an fo:inline-container (XSL-FO 1.1, 6.6.8) whose block holds the
 * button's content.
 */
public class ButtonHandler extends com.belvovio.watermark.internal.shaded.engine.pd.internal.traversal.PseudoElementHandler {

    @Override
    public boolean matches(DocumentInfo element) {
        getContext().getRenderer().startInput(element).getElementWriter();
        return true;
    }

    @Override
    public void visitEnd(DocumentInfo element) {
        // Closes the inner block and then the container, keeping the renderer's nesting balanced.
        getContext().getRenderer().endElement().endElement();
    }
}
