package com.belvovio.watermark.internal.c.a.pd.internal.html5;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.HtmlDocument2;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.QualifiedName;
import com.belvovio.watermark.internal.c.a.pd.internal.html.DocumentInfo;

/**
 The <svg> element in an HTML document, as the element factory makes it for that tag.
 */
public class HtmlSvgElement extends DocumentInfo {

    public HtmlSvgElement(QualifiedName qualifiedName, HtmlDocument2 owner) {
        super(qualifiedName, owner);
    }
}
