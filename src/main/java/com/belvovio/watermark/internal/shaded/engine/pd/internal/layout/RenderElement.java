package com.belvovio.watermark.internal.shaded.engine.pd.internal.layout;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.HtmlDocument2;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.QualifiedName;
import com.belvovio.watermark.internal.c.a.pd.internal.html.DocumentInfo;

/**
 * The element that stands for a generated pseudo-element (CSS 2.1, 12.1 ::before and ::after) in
 * the tree that is laid out, with the element it belongs to.
 */
public class RenderElement extends DocumentInfo {
    private final DocumentInfo host;

    public RenderElement(QualifiedName name, HtmlDocument2 owner, DocumentInfo host) {
        super(name, owner);
        this.host = host;
    }

    /** The element whose pseudo-element this is. */
    public DocumentInfo getHost() {
        return this.host;
    }
}
