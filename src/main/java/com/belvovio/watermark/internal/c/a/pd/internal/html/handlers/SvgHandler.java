package com.belvovio.watermark.internal.c.a.pd.internal.html.handlers;

import com.belvovio.watermark.internal.c.a.pd.internal.html.DocumentInfo;

/**
 * An svg element in the document (HTML 4.8.16): an fo:instream-foreign-object (XSL-FO 1.1, 6.6.6)
 * for the element, whose content is the SVG markup, not laid out as HTML.
 */
public class SvgHandler extends com.belvovio.watermark.internal.shaded.engine.pd.internal.traversal.ElementHandler {

    @Override
    public boolean matches(DocumentInfo element) {
        getContext().getRenderer().beginForeignObject(element);
        return false;
    }

    @Override
    public void visitEnd(DocumentInfo element) {
        getContext().getRenderer().endElement();
    }
}
