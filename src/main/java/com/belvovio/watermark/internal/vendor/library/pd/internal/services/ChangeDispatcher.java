package com.belvovio.watermark.internal.vendor.library.pd.internal.services;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.Attribute;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.Element2;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.HtmlDocument2;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.QualifiedName;

/**
 * Makes the elements and attributes of a document, and the event handlers of its event handler
 * attributes (HTML, 8.1.8.1 "Event handlers").
 */
public interface ChangeDispatcher extends IService {
    Element2 createElement(QualifiedName name, HtmlDocument2 document);

    Attribute createAttribute(QualifiedName name, HtmlDocument2 document);

    com.belvovio.watermark.internal.c.a.pd.internal.elements.Element2 createHandler(Element2 owner, String source);
}
