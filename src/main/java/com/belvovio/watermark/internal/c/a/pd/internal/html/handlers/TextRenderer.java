/*
 * Writes a form input as a non-editable pseudo-element: it opens a tag whose size comes from the
 * input's size, then writes the cached value with line breaks removed. Returning false from
 * matches sets it apart from the span handler, which returns true.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.html.handlers;

import com.belvovio.watermark.internal.css.pd.internal.keywords.CssKeywords;
import com.belvovio.watermark.internal.c.a.pd.internal.fo.FoKeywords;
import com.belvovio.watermark.internal.c.a.pd.internal.html3.HtmlInputElement;
import com.belvovio.watermark.internal.c.a.pd.internal.html.DocumentInfo;
import com.belvovio.watermark.internal.shaded.engine.pd.internal.traversal.PseudoElementHandler;
import com.belvovio.watermark.internal.c.a.pd.internal.render.AttributeCollection;
import com.belvovio.watermark.internal.c.a.pd.internal.support.TextFormatter;
import com.belvovio.watermark.internal.c.a.pd.internal.units.Lengths;
import com.belvovio.watermark.internal.system.Strings;

public class TextRenderer extends PseudoElementHandler {
    @Override
    public boolean matches(DocumentInfo element) {
        // The element must be an HtmlInputElement, otherwise this throws ClassCastException.
        HtmlInputElement input = (HtmlInputElement) element;
        AttributeCollection pseudoAttributes = new AttributeCollection();
        pseudoAttributes.setEditable(FoKeywords.Values.False);
        pseudoAttributes.setSize(Lengths.fromValue(input.getSize(), (short) 1));
        pseudoAttributes.setSizeUnit(CssKeywords.CssPredefinedValues.oneNumber);

        getContext().getWriter().openTag(element).withAttributes(pseudoAttributes).close();

        // Carriage returns and line feeds are dropped rather than turned into spaces, so "a\r\nb"
        // becomes "ab".
        String value = Strings.replace(Strings.replace(input.getValueCache(), "\n", Strings.EMPTY), "\r", Strings.EMPTY);
        // Only a non-empty value is formatted; an empty result writes an empty string.
        getContext().getWriter().writeText(!Strings.isNullOrEmpty(value) ? TextFormatter.format(value) : Strings.EMPTY);

        return false;
    }

    @Override
    public void visitEnd(DocumentInfo element) {
        getContext().getWriter().getWriter().getWriter();
    }
}
