/*
 * Gives a fragment's type and name, and copies it with cloneNode into a new fragment of the same
 * owner document, filled with deep copies of its children when deep is set.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.dom;

/**
 * A document fragment (DOM Standard, 4.7), node type 11: a parentless holder of nodes.
 */
public class DocumentFragment extends Node2 {
    public DocumentFragment(HtmlDocument2 ownerDocument) {
        super(ownerDocument);
    }

    @Override
    public int getNodeType() {
        return 11;
    }

    @Override
    public String getNodeName() {
        return getOwnerDocument().documentFragmentNodeName;
    }

    @Override
    public Node2 cloneNode(boolean deep) {
        DocumentFragment clone = getOwnerDocument().createDocumentFragment();
        if (deep) {
            // Children are walked first to last by sibling links, so the copies keep their order.
            for (Node2 child = getFirstChild(); child != null; child = child.getNextSibling()) {
                clone.appendChild(child.cloneNode(true));
            }
        }
        return clone;
    }
}
