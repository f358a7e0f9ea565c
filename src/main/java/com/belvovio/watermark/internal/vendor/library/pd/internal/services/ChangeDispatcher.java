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

    /**
     * The handler that calls value, an event handler set on node through its event handler
     * property (HTML, 8.1.8.1), with the event fired.
     */
    default com.belvovio.watermark.internal.c.a.pd.internal.events.ScriptHandler createHandler(
            com.belvovio.watermark.internal.c.a.pd.internal.dom.DomNode node,
            com.belvovio.watermark.internal.c.a.pd.internal.script.PropertyValue value) {
        return new com.belvovio.watermark.internal.c.a.pd.internal.events.ScriptHandler(node, value);
    }

    /** The same handler as createHandler, under the other names the bindings use. */
    default com.belvovio.watermark.internal.c.a.pd.internal.events.ScriptHandler prepare(
            com.belvovio.watermark.internal.c.a.pd.internal.dom.DomNode node,
            com.belvovio.watermark.internal.c.a.pd.internal.script.PropertyValue value) {
        return createHandler(node, value);
    }

    default com.belvovio.watermark.internal.c.a.pd.internal.events.ScriptHandler bind(
            com.belvovio.watermark.internal.c.a.pd.internal.dom.DomNode node,
            com.belvovio.watermark.internal.c.a.pd.internal.script.PropertyValue value) {
        return createHandler(node, value);
    }

    default com.belvovio.watermark.internal.c.a.pd.internal.events.ScriptHandler createUpdate(
            com.belvovio.watermark.internal.c.a.pd.internal.dom.DomNode node,
            com.belvovio.watermark.internal.c.a.pd.internal.script.PropertyValue value) {
        return createHandler(node, value);
    }
}
