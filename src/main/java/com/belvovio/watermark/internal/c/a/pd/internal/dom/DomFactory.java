package com.belvovio.watermark.internal.c.a.pd.internal.dom;

import com.belvovio.watermark.internal.system.Strings;

/**
 * The DOM implementation of a document context (DOM Standard, 4.5.1 "Interface
 * DOMImplementation"): it makes document types and documents bound to the context.
 */
public class DomFactory implements ElementFactory {
    private final ElementContext context;
    private HtmlDocument2 owner;

    public DomFactory(ElementContext context) {
        this.context = context;
    }

    /**
     * createDocumentType: a document type node of that name and identifiers, owned by a document
     * of the context.
     */
    @Override
    public TreeOwner createElementNs(String qualifiedName, String publicId, String systemId) {
        if (owner == null) {
            owner = new HtmlDocument2(context);
        }
        return new TreeOwner(qualifiedName, publicId, systemId, null, owner);
    }

    @Override
    public Node2 createNode(String namespaceUri, String qualifiedName, TreeOwner doctype) {
        return createDocument(namespaceUri, qualifiedName, doctype);
    }

    /**
     * createDocument: a new document that holds doctype, when given, and then a document element
     * of that name, when the name is not empty.
     */
    public HtmlDocument2 createDocument(String namespaceUri, String qualifiedName, TreeOwner doctype) {
        // a document of the HTML namespace is an HTML document, as the callers that load one into
        // a frame or an object take it (DOM Standard, 4.5.1; HTML, 7.4.6)
        HtmlDocument2 document = "http://www.w3.org/1999/xhtml".equals(namespaceUri)
                && context instanceof com.belvovio.watermark.internal.c.a.pd.internal.encoding.DocumentContext
                ? new com.belvovio.watermark.internal.c.a.pd.internal.html.HtmlDocument(
                        (com.belvovio.watermark.internal.c.a.pd.internal.encoding.DocumentContext) context)
                : new HtmlDocument2(context);
        Element2 element = null;
        if (!Strings.isNullOrEmpty(qualifiedName)) {
            element = document.createElementNS(namespaceUri, qualifiedName);
        }
        if (doctype != null) {
            doctype.setOwnerDocument(document);
            document.appendChild(doctype);
        }
        if (element != null) {
            document.appendChild(element);
        }
        return document;
    }
}
