package com.belvovio.watermark.internal.core.engine.pd.internal.htmlelements;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.HtmlDocument2;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.QualifiedName;
import com.belvovio.watermark.internal.c.a.pd.internal.html.DocumentInfo;

/**
 * An element of the HTML namespace whose name HTML does not define (HTML, 3.2.2 HTMLUnknownElement).
 */
public class HtmlUnknownElement extends DocumentInfo {
    public HtmlUnknownElement(QualifiedName qualifiedName, HtmlDocument2 owner) {
        super(qualifiedName, owner);
    }
}
