/*
 * Makes every element and attribute as the plain DOM classes, whatever their qualified name.
 * createHandler wraps an element and its handler source in the elements package's Element2. The
 * interface's defaults supply the other createHandler overload and its aliases prepare, bind and
 * createUpdate.
 */
package com.belvovio.watermark.internal.vendor.library.pd.internal.defaultservices;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.Attribute;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.Element2;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.HtmlDocument2;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.QualifiedName;
import com.belvovio.watermark.internal.vendor.library.pd.internal.services.ChangeDispatcher;
import com.belvovio.watermark.internal.vendor.library.pd.internal.services.ServiceBase;

/**
 * Makes plain elements and attributes, and the event handlers of event handler attributes.
 */
public class CommentImpl extends ServiceBase implements ChangeDispatcher {
    /**
     * Each call returns a new Element2. No name is mapped to a subclass.
     */
    @Override
    public Element2 createElement(QualifiedName name, HtmlDocument2 document) {
        return new Element2(name, document);
    }

    @Override
    public Attribute createAttribute(QualifiedName name, HtmlDocument2 document) {
        return new Attribute(name, document);
    }

    /**
     * The return type is written out in full because it shares the simple name Element2 with the
     * dom class in the parameter.
     */
    @Override
    public com.belvovio.watermark.internal.c.a.pd.internal.elements.Element2 createHandler(Element2 owner, String source) {
        return new com.belvovio.watermark.internal.c.a.pd.internal.elements.Element2(owner, source);
    }
}
