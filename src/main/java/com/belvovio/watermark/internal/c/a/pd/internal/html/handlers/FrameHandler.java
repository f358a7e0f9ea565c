/*
 * Renders a frame element by putting width, height and, for frameborder="1", a border into one
 * attribute collection. That collection goes to the renderer's element writer, and the frame's
 * content document then goes to the frame builder. Width and height come from the element's own
 * attribute when the reader finds one, otherwise from the style service resolved against the
 * services' document. The node must convert to HtmlIFrameElement, and visitEnd ends the renderer
 * element once.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.html.handlers;

import com.belvovio.watermark.internal.c.a.pd.internal.render.AttributeCollection;
import com.belvovio.watermark.internal.c.a.pd.internal.html.DocumentInfo;
import com.belvovio.watermark.internal.c.a.pd.internal.html.HtmlDocument;
import com.belvovio.watermark.internal.c.a.pd.internal.html3.HtmlIFrameElement;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;

public class FrameHandler extends com.belvovio.watermark.internal.shaded.engine.pd.internal.traversal.PseudoElementHandler {
	
	
	@Override()
	public boolean matches(DocumentInfo n)
    {
        AttributeCollection attrs;
        com.belvovio.watermark.internal.css.pd.internal.keywords.Attribute width;
        com.belvovio.watermark.internal.css.pd.internal.keywords.Attribute height;
        attrs = new AttributeCollection();
        // Optional.orElse evaluates its argument before the call, so the style service is fetched,
        // cast to StyleFactory and asked for WIDTH even when the attribute is present; only the
        // choice of value depends on the read.
        width = java.util.Optional.ofNullable(com.belvovio.watermark.internal.c.a.pd.internal.readers.AttributeReader.readOptionalAttribute(n, com.belvovio.watermark.internal.c.a.pd.internal.properties.Attributes.WIDTH)).orElse(((com.belvovio.watermark.internal.c.a.pd.internal.stylefactory.StyleFactory)getContext().getServices().getService(com.belvovio.watermark.internal.vendor.library.pd.internal.services.StyleServiceProvider.class)).resolveStyle(getContext().getServices().getDocument(), com.belvovio.watermark.internal.c.a.pd.internal.properties.Attributes.WIDTH));
        // Both sources may yield null, in which case item 205 is left unset.
        if (width != null)
        {
            attrs.setItem205(width);
        }

        height = java.util.Optional.ofNullable(com.belvovio.watermark.internal.c.a.pd.internal.readers.AttributeReader.readOptionalAttribute(n, com.belvovio.watermark.internal.c.a.pd.internal.properties.Attributes.HEIGHT)).orElse(((com.belvovio.watermark.internal.c.a.pd.internal.stylefactory.StyleFactory)getContext().getServices().getService(com.belvovio.watermark.internal.vendor.library.pd.internal.services.StyleServiceProvider.class)).resolveStyle(getContext().getServices().getDocument(), com.belvovio.watermark.internal.c.a.pd.internal.properties.Attributes.HEIGHT));
        if (height != null)
        {
            attrs.setItem86(height);
        }

        // Only the exact string "1" adds the border; "0", "yes" or a missing attribute leave the
        // border items unset.
        if (n.hasAttribute("frameborder") && "1".equals(n.getAttribute("frameborder")))
        {
            attrs.setItems25_28_35_18(com.belvovio.watermark.internal.css.core.pd.internal.values.ColorValues.fromRgb((float)204, (float)204, (float)204));
            attrs.setItems27_30_37_20(new com.belvovio.watermark.internal.c.a.pd.internal.values.IntValue(1, (short)9));
            attrs.setItems26_29_36_19(com.belvovio.watermark.internal.css.pd.internal.keywords.CssKeywords.CssPredefinedValues.solid);
            attrs.setItem135(com.belvovio.watermark.internal.css.pd.internal.keywords.CssKeywords.CssPredefinedValues.hidden);
            attrs.setItem136(com.belvovio.watermark.internal.css.pd.internal.keywords.CssKeywords.CssPredefinedValues.hidden);
        }

        // The attributes are written before the type check below, so a node that is not an iframe
        // element fails only after the writer has received them.
        getContext().getRenderer().getElementWriter().withAttributes(attrs);
        HtmlIFrameElement frame = com.belvovio.watermark.internal.util.TypeConverter.as(n, HtmlIFrameElement.class);
        if (frame == null)
        {
            throw new InvalidOperationException("wrong node");
        }

        HtmlDocument document = frame.getContentDocument();
        getContext().getFrameBuilder().appendFrame(document);
        return true;
    }

    @Override()
	public void visitEnd(DocumentInfo n)
    {
        getContext().getRenderer().endElement();
    }

}
