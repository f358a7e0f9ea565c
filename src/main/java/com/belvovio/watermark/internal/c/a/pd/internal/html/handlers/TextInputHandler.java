package com.belvovio.watermark.internal.c.a.pd.internal.html.handlers;

import com.belvovio.watermark.internal.c.a.pd.internal.html.DocumentInfo;

/**
 * A text input (HTML 4.10.5.1.2 and the types read as text): an fo:inline-container whose block
 * shows the control's value.
 */
public class TextInputHandler extends com.belvovio.watermark.internal.shaded.engine.pd.internal.traversal.ElementHandler {

    @Override
    public boolean matches(DocumentInfo element) {
        getContext().getRenderer().startInput(element).getElementWriter().writeText(getText(element));
        return false;
    }

    /** The text the control shows. */
    protected String getText(DocumentInfo element) {
        String value = element.getAttribute("value");
        return value == null ? "" : value.replace("\r", "").replace("\n", "");
    }

    @Override
    public void visitEnd(DocumentInfo element) {
        getContext().getRenderer().endElement().endElement();
    }
}
