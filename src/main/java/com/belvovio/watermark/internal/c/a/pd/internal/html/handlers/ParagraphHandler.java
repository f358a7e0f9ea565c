/*
 * Starts a renderer input element for an HtmlInputElement, with item 226 set to True or False from
 * the element's cached checked flag, and calls endElement twice in a chain when the visit ends.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.html.handlers;

import com.belvovio.watermark.internal.c.a.pd.internal.render.AttributeCollection;
import com.belvovio.watermark.internal.c.a.pd.internal.html.DocumentInfo;
import com.belvovio.watermark.internal.c.a.pd.internal.html3.HtmlInputElement;

public class ParagraphHandler extends com.belvovio.watermark.internal.shaded.engine.pd.internal.traversal.PseudoElementHandler {

    @Override()
	public boolean matches(DocumentInfo n)
    {
        AttributeCollection attrs;
        // The cast throws ClassCastException for any node that is not an HtmlInputElement.
        HtmlInputElement ip = (HtmlInputElement)n;
        attrs = new AttributeCollection();
        attrs.setItem226(ip.isCheckedCache() ? com.belvovio.watermark.internal.c.a.pd.internal.fo.FoKeywords.Values.True :com.belvovio.watermark.internal.c.a.pd.internal.fo.FoKeywords.Values.False);
        getContext().getRenderer().startInput(n).withAttributes(attrs).getElementWriter();
        return false;
    }

    @Override()
	public void visitEnd(DocumentInfo n)
    {
        getContext().getRenderer().endElement().endElement();
    }

}
