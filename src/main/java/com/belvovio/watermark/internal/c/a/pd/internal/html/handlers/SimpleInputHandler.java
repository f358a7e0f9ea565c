package com.belvovio.watermark.internal.c.a.pd.internal.html.handlers;

import com.belvovio.watermark.internal.c.a.pd.internal.html.DocumentInfo;

/**
 * An e-mail, colour or checkbox input (HTML 4.10.5.1.5, 4.10.5.1.16, 4.10.5.1.17): an
 * fo:inline-container whose block shows the value, or for a checkbox a ballot box, checked or not
 * (U+2612, U+2610).
 */
public class SimpleInputHandler extends com.belvovio.watermark.internal.shaded.engine.pd.internal.traversal.ElementHandler {

    @Override
    public boolean matches(DocumentInfo element) {
        getContext().getRenderer().startInput(element).getElementWriter().writeText(getText(element));
        return false;
    }

    /** The text the control shows. */
    protected String getText(DocumentInfo element) {
        if ("checkbox".equalsIgnoreCase(element.getAttribute("type"))) {
            return element.hasAttribute("checked") ? "\u2612" : "\u2610";
        }
        String value = element.getAttribute("value");
        return value == null ? "" : value;
    }

    @Override
    public void visitEnd(DocumentInfo element) {
        getContext().getRenderer().endElement().endElement();
    }
}
