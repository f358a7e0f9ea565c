/*
 * Passes an element's href, when it has one, to the renderer's attribute writer as a string value,
 * and ends the current renderer element when the element's visit ends.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.html.handlers;

import com.belvovio.watermark.internal.c.a.pd.internal.render.AttributeCollection;
import com.belvovio.watermark.internal.c.a.pd.internal.html.DocumentInfo;

public class AnchorHandler extends com.belvovio.watermark.internal.shaded.engine.pd.internal.traversal.ElementHandler {

	
	@Override()
	public boolean matches(DocumentInfo element)
    {
        AttributeCollection attrs;
        attrs = new AttributeCollection();
        // Without an href the collection stays empty but is still handed to the attribute writer.
        if(element.hasAttribute("href")){
            attrs.setHref(new com.belvovio.watermark.internal.c.a.pd.internal.values.StringValue(element.getAttribute("href")));
        }
        getContext().getRenderer().getAttributeWriter().withAttributes(attrs);
        return true;
    }

    @Override()
	public void visitEnd(DocumentInfo element)
    {
        getContext().getRenderer().endElement();
    }

}
