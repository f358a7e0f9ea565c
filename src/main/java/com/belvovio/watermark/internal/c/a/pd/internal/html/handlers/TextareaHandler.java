package com.belvovio.watermark.internal.c.a.pd.internal.html.handlers;

import com.belvovio.watermark.internal.c.a.pd.internal.html.DocumentInfo;

/**
 * A multi-line text control (HTML 4.10.11): an fo:inline-container whose block shows its text.
 */
public class TextareaHandler extends com.belvovio.watermark.internal.shaded.engine.pd.internal.traversal.ElementHandler {

    @Override
    public boolean matches(DocumentInfo element) {
        getContext().getRenderer().startInput(element).getElementWriter().writeText(getText(element));
        return false;
    }

    /** The text the control shows. */
    protected String getText(DocumentInfo element) {
        String text = element.getTextContent();
        return text == null ? "" : text;
    }

    @Override
    public void visitEnd(DocumentInfo element) {
        getContext().getRenderer().endElement().endElement();
    }
}
