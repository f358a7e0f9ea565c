package com.belvovio.watermark.internal.c.a.pd.internal.html5;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.HtmlDocument2;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.QualifiedName;
import com.belvovio.watermark.internal.c.a.pd.internal.html.DocumentInfo;

/**
 HTML <TIME> element, as the element factory makes it for that tag.
 */
public class HtmlTimeElement extends DocumentInfo {

    public HtmlTimeElement(QualifiedName qualifiedName, HtmlDocument2 owner) {
        super(qualifiedName, owner);
    }
}
