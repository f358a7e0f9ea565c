/*
 * Writes an iframe as an inline container sized from its width and height attributes, turning bare
 * numbers into pixel lengths before parsing; visitEnd closes the one container matches opens.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.html.handlers;

import com.belvovio.watermark.internal.c.a.pd.internal.html.DocumentInfo;
import com.belvovio.watermark.internal.c.a.pd.internal.p559.AttributeReader;
import com.belvovio.watermark.internal.c.a.pd.internal.render.AttributeCollection;

/**
 * An inline frame (HTML 4.8.5): an fo:inline-container of the frame's width and height (its
 * dimension attributes, pixels where a bare number is given, HTML 2.4.4.4).
 */
public class IframeHandler extends com.belvovio.watermark.internal.shaded.engine.pd.internal.traversal.ElementHandler {

    @Override
    public boolean matches(DocumentInfo element) {
        AttributeCollection attrs = new AttributeCollection();
        if (element.hasAttribute("width")) {
            // Each dimension is set only when its attribute is present; a missing one leaves that
            // item unset.
            attrs.setItem205(AttributeReader.parse(dimension(element.getAttribute("width"))));
        }
        if (element.hasAttribute("height")) {
            attrs.setItem86(AttributeReader.parse(dimension(element.getAttribute("height"))));
        }
        getContext().getRenderer().startInput(element).withAttributes(attrs);
        return false;
    }

    /**
     * Trims, then appends px only to a plain decimal: " 300 " gives "300px" and "2.5" gives
     * "2.5px", while "50%", "10em" or ".5" fail the pattern and pass through trimmed.
     */
    private static String dimension(String value) {
        String text = value.trim();
        return text.matches("\\d+(\\.\\d+)?") ? text + "px" : text;
    }

    @Override
    public void visitEnd(DocumentInfo element) {
        getContext().getRenderer().endElement();
    }
}
