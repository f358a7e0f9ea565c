package com.belvovio.watermark.internal.shaded.engine.pd.internal.attributes;

import com.belvovio.watermark.internal.c.a.pd.internal.html.DocumentInfo;
import com.belvovio.watermark.internal.c.a.pd.internal.keywords.StyleResolver;
import com.belvovio.watermark.internal.shaded.engine.pd.internal.css.CssValue;
import com.belvovio.watermark.internal.shaded.engine.pd.internal.properties.Attributes;

/**
 * Reads computed values (CSSOM getComputedStyle) through the style resolver of the element's
 * document view.
 */
public final class AttributeReader {
    private AttributeReader() {
    }

    /** The computed value of the property for the element. */
    public static CssValue getAttribute(DocumentInfo node, Attributes property) {
        return getAttribute(node, null, property);
    }

    /**
     * The computed value of the property for the element's pseudo-element (such as "before"), or
     * for the element itself where pseudo is null.
     */
    public static CssValue getAttribute(DocumentInfo node, String pseudo, Attributes property) {
        StyleResolver resolver = node.getOwner().getView().getResolver();
        return resolver.resolveStyle(node, pseudo).getPropertyValue(property.getName());
    }
}
