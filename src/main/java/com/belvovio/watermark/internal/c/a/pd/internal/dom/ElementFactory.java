package com.belvovio.watermark.internal.c.a.pd.internal.dom;

/**
 * Makes the nodes that a document makes through its DOM implementation: document types and
 * documents (DOM Standard, 4.5.1).
 */
public interface ElementFactory {
    TreeOwner createElementNs(String qualifiedName, String publicId, String systemId);

    Node2 createNode(String namespaceUri, String qualifiedName, TreeOwner doctype);
}
