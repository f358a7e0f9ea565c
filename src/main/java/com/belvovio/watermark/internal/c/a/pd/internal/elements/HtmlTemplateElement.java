package com.belvovio.watermark.internal.c.a.pd.internal.elements;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.HtmlDocument2;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.QualifiedName;
import com.belvovio.watermark.internal.c.a.pd.internal.html.DocumentInfo;

/**
 HTML <TEMPLATE> element, as the element factory makes it for that tag.
 */
public class HtmlTemplateElement extends DocumentInfo {

    public HtmlTemplateElement(QualifiedName qualifiedName, HtmlDocument2 owner) {
        super(qualifiedName, owner);
    }
}
