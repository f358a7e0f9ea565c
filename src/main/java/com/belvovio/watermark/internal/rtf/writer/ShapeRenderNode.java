package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.GroupNode;
import com.belvovio.watermark.internal.util.PageNode;

/**
 * The page nodes of a rendered shape: a group holding what the shape's renderer drew, with the
 * document and the shape it was drawn from.
 */
public class ShapeRenderNode extends GroupNode {
    private Object document;
    private VmlShape source;

    /** Makes the rendered node the group's content, in place of any before. */
    public void setContent(Object value) {
        getItems().clear();
        if (value != null) {
            addChild((PageNode) value);
        }
    }

    public void setDocument(Object value) {
        this.document = value;
    }

    public Object getDocument() {
        return document;
    }

    public void setSource(com.belvovio.watermark.internal.rtf.writer.VmlShape value) {
        this.source = value;
    }

    public VmlShape getSource() {
        return source;
    }

    /** The group's nodes, for putting a node before the content. */
    public GroupNode getChildren() {
        return this;
    }
}
