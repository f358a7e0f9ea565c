package com.belvovio.watermark.internal.c.a.pd.internal.html.handlers;

import com.belvovio.watermark.internal.c.a.pd.internal.html.DocumentInfo;

/**
 * A submit button (HTML 4.10.5.1.19): an fo:inline-container whose block shows its value, or
 * "Submit", the label a submit button without a value has.
 */
public class SubmitInputHandler extends com.belvovio.watermark.internal.shaded.engine.pd.internal.traversal.ElementHandler {

    @Override
    public boolean matches(DocumentInfo element) {
        getContext().getRenderer().startInput(element).getElementWriter().writeText(getText(element));
        return false;
    }

    /** The text the control shows. */
    protected String getText(DocumentInfo element) {
        String value = element.getAttribute("value");
        return value == null ? "Submit" : value;
    }

    @Override
    public void visitEnd(DocumentInfo element) {
        getContext().getRenderer().endElement().endElement();
    }
}
