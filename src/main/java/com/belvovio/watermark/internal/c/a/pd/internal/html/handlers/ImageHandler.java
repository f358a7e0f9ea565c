/*
 * Renders an image element in one of two ways, chosen by its src. With a null or empty src it
 * starts an alt-text element and writes the alt text. Otherwise it starts an image whose source
 * value is the src itself for data: URIs, or the src resolved against the document's base URI.
 * Explicit width and height attributes become lengths on the image when the attribute reader has
 * no value for them. matches returns false on both paths, and visitEnd ends the renderer element
 * once.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.html.handlers;

import com.belvovio.watermark.internal.c.a.pd.internal.render.AttributeCollection;
import com.belvovio.watermark.internal.c.a.pd.internal.html.DocumentInfo;
import com.belvovio.watermark.internal.c.a.pd.internal.html3.HtmlImageElement;

public class ImageHandler extends com.belvovio.watermark.internal.shaded.engine.pd.internal.traversal.PseudoElementHandler {


    @Override()
	public boolean matches(DocumentInfo n)
    {
        HtmlImageElement img;
        AttributeCollection attrbs;
        // castTo is not null-checked here, so n must be an HtmlImageElement.
        img = com.belvovio.watermark.internal.util.TypeConverter.castTo(n, HtmlImageElement.class);
        if (com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(img.getSrc()))
        {
            attrbs = new AttributeCollection();
            attrbs.setItem69(com.belvovio.watermark.internal.css.pd.internal.keywords.CssKeywords.CssPredefinedValues.none);
            getContext().getRenderer().startImageAlt(n).withAttributes(attrbs).writeText(img.getAlt());
        }
        else
        {
            attrbs = new AttributeCollection();
            // A data: URI carries its content inline, so it is stored unchanged instead of going
            // through the resource resolver.
            if (com.belvovio.watermark.internal.system.Strings.startsWith(img.getSrc(), "data:"))
            {
                attrbs.setItem181(new com.belvovio.watermark.internal.c.a.pd.internal.values.StringValue(img.getSrc()));
            }
            else
            {
                attrbs.setItem181(new com.belvovio.watermark.internal.c.a.pd.internal.values.StringValue(((com.belvovio.watermark.internal.vendor.library.pd.internal.services.ChainProvider)getContext().getServices().getService(com.belvovio.watermark.internal.vendor.library.pd.internal.services.ChainProvider.class)).getResourceResolver().resolve(getContext().getServices().getDocument().getBaseUri(), img.getSrc()).getResolvedUrl()));
            }

            // Item 69 is cleared on this path, while the alt path sets it to none.
            attrbs.setItem69(null);
            // The Optional falls back to the same read, so the test is whether that read is null;
            // e.g. width="120" with no WIDTH from the reader puts a Length built from
            // img.getWidth() in items 59 and 205, while width="auto" is skipped.
            if (n.hasAttribute("width") && !"auto".equals(n.getAttribute("width")) && (java.util.Optional.ofNullable(com.belvovio.watermark.internal.c.a.pd.internal.readers.AttributeReader.readOptionalAttribute(n, com.belvovio.watermark.internal.c.a.pd.internal.properties.Attributes.WIDTH)).orElse(com.belvovio.watermark.internal.c.a.pd.internal.readers.AttributeReader.readOptionalAttribute(n, com.belvovio.watermark.internal.c.a.pd.internal.properties.Attributes.WIDTH))) == null)
            {
                com.belvovio.watermark.internal.c.a.pd.internal.values.Length l = new com.belvovio.watermark.internal.c.a.pd.internal.values.Length(img.getWidth(), (short)5);
                attrbs.setItem59(l);
                attrbs.setItem205(l);
            }

            if (n.hasAttribute("height") && !"auto".equals(n.getAttribute("height")) && (java.util.Optional.ofNullable(com.belvovio.watermark.internal.c.a.pd.internal.readers.AttributeReader.readOptionalAttribute(n, com.belvovio.watermark.internal.c.a.pd.internal.properties.Attributes.HEIGHT)).orElse(com.belvovio.watermark.internal.c.a.pd.internal.readers.AttributeReader.readOptionalAttribute(n, com.belvovio.watermark.internal.c.a.pd.internal.properties.Attributes.HEIGHT))) == null)
            {
                com.belvovio.watermark.internal.c.a.pd.internal.values.Length l = new com.belvovio.watermark.internal.c.a.pd.internal.values.Length(img.getHeight(), (short)5);
                attrbs.setItem57(l);
                attrbs.setItem86(l);
            }

            getContext().getRenderer().startImage(n).withAttributes(attrbs);
        }

        return false;
    }

    @Override()
	public void visitEnd(DocumentInfo n)
    {
        getContext().getRenderer().endElement();
    }

}
