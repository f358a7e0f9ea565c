package com.belvovio.watermark.internal.c.a.pd.internal.elements;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.HtmlDocument2;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.QualifiedName;
import com.belvovio.watermark.internal.c.a.pd.internal.html.DocumentInfo;

/**
 An HTML element of no more specific class (HTMLElement), as the element factory makes it.
 */
public class HtmlDefaultElement extends DocumentInfo {

    public HtmlDefaultElement(QualifiedName qualifiedName, HtmlDocument2 owner) {
        super(qualifiedName, owner);
    }
}
