package com.belvovio.watermark.internal.c.a.pd.internal.html.handlers;

import com.belvovio.watermark.internal.c.a.pd.internal.html.DocumentInfo;
import com.belvovio.watermark.internal.c.a.pd.internal.render.AttributeCollection;
import com.belvovio.watermark.internal.c.a.pd.internal.values.StringValue;
import com.belvovio.watermark.internal.vendor.library.pd.internal.services.ChainProvider;

/**
 * An object element that embeds an image (HTML 4.8.6): an fo:external-graphic (XSL-FO 1.1, 6.6.5)
 * whose source is the object's data, resolved against the document's base URL (a data: URL as it
 * stands).
 */
public class ObjectImageHandler extends com.belvovio.watermark.internal.shaded.engine.pd.internal.traversal.ElementHandler {

    @Override
    public boolean matches(DocumentInfo element) {
        AttributeCollection attrs = new AttributeCollection();
        String data = element.getAttribute("data");
        if (data != null) {
            String source = data.startsWith("data:") ? data
                    : ((ChainProvider) element.getOwnerDocument().getContext().getService(ChainProvider.class))
                            .getUriResolver().resolve(element.getBaseUri(), data).getOriginalString();
            attrs.setItem181(new StringValue(source));
        }
        getContext().getRenderer().startImage(element).withAttributes(attrs);
        return false;
    }

    @Override
    public void visitEnd(DocumentInfo element) {
        getContext().getRenderer().endElement();
    }
}
