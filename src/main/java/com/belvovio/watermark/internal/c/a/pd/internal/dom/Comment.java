/*
 * Gives a comment's type and name, uses its data as its node value, and copies it as a new comment
 * of the same owner document.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.dom;

/**
 * A comment (DOM Standard, 4.14), node type 8.
 */
public class Comment extends CharacterData {
    public Comment(String data, HtmlDocument2 ownerDocument) {
        super(data, ownerDocument);
    }

    @Override
    public int getNodeType() {
        return 8;
    }

    @Override
    public String getNodeName() {
        return getOwnerDocument().commentNodeName;
    }

    @Override
    public String getNodeValue() {
        return getData();
    }

    @Override
    public Node2 cloneNode(boolean deep) {
        // The deep flag changes nothing here: only the data is copied.
        return getOwnerDocument().createComment(getData());
    }
}
