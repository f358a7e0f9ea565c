package com.belvovio.watermark.internal.c.a.pd.internal.dom;

import com.belvovio.watermark.internal.system.CharUnicodeInfo;
import com.belvovio.watermark.internal.system.Strings;

/**
 * 
 * <pre>
 * Represents a basic string of text. It has no markup.
 * </pre>
 * 
 */
public class TextNode extends CharacterData {
    /**
     * Initializes a new instance of the {@link TextNode} class.
     * 
     * @param text
     *            The string.
     * @param document
     *            The document.
     */
    public TextNode(/* [canBeNull] */String text, HtmlDocument2 document) {
        super(text, document);
    }

    /**
     * Breaks this node into two nodes at the specified offset, keeping both in
     * the tree as siblings. After being split, this node will contain all the
     * content up to the offset point. A new node of the same type, which
     * contains all the content at and after the offset point, is returned and
     * inserted as the next sibling of this node.
     * 
     * @param offset
     *            The offset at which to split, starting from zero.
     * @return The new node, of the same type as this node.
     */
    public TextNode splitText(int offset) {
        // Everything from the offset to the end moves to the new node. For example, "Hello" split
        // at 2 gives count 3, so this node keeps "He" and the new node gets "llo".
        int count = this.getLength() - offset;
        String text = this.substring(offset, count);
        this.deleteData(offset, count);

        TextNode textNode = this.getOwnerDocument().createTextNode(text);
        // Inserting before the old next sibling places the new node directly after this one, or
        // at the end when that sibling is null; a node without a parent only keeps its part (DOM
        // 4.11, "split a Text node": the new node is inserted when the parent is non-null).
        if (this.getParentNode() != null) {
            this.getParentNode().insertBefore(textNode, this.getNextSibling());
        }
        return textNode;
    }

    /**
     * Returns whether this text node contains only white space.
     * 
     * @return True if this text node contains only white space; false otherwise
     *         .
     */
    public boolean isWhitespace() {
        // Empty data has no non-whitespace character, so it counts as whitespace.
        for (int i = 0; i < this.getData().length(); i++) {
            if (!CharUnicodeInfo.isWhiteSpace(this.getData().charAt(i))) {
                return false;
            }
        }

        return true;
    }

    /**
     * <pre>
     * Returns the textual data contained in this {@link TextNode}.
     * </pre>
     * 
     * @return A string that contains the text content of this node.
     */
    public String getWholeText() {
        // The data of the contiguous text nodes around this one, in tree order (DOM 4.11,
        // wholeText).
        Node2 first = this;
        while (first.getPreviousSibling() instanceof TextNode) {
            first = first.getPreviousSibling();
        }
        StringBuilder text = new StringBuilder();
        for (Node2 node = first; node instanceof TextNode; node = node.getNextSibling()) {
            String data = ((TextNode) node).getData();
            if (data != null) {
                text.append(data);
            }
        }
        return text.toString();
    }

    /**
     * Replaces this text node with a new text node holding the specified text.
     * 
     * @param content
     *            The text to use when replacing the text of this text node.
     * @return The {@link TextNode} object that received the replacement text,
     *         or null when the content is null or empty.
     */
    public TextNode replaceWholeText(/* [canBeNull] */String content) {
        // detach the children of this node first
        Node2 nextNode;
        for (Node2 node = this.getFirstChild(); node != null; node = nextNode) {
            nextNode = node.getNextSibling();
            this.removeChild(node);
        }

        // The parent and previous sibling are captured before removal, because removeChild clears
        // this node's links.
        Node2 parentNode = this.getParentNode();
        Node2 previousSibling = this.getPreviousSibling();
        parentNode.removeChild(this);

        // Null or empty content leaves this node removed with nothing in its place.
        if (Strings.isNullOrEmpty(content)) {
            return null;
        }

        TextNode textNode = parentNode.getOwnerDocument().createTextNode(content);
        // The new node goes right after the former previous sibling, or at the front when this
        // node was the first child.
        if (previousSibling != null) {
            parentNode.insertBefore(textNode, previousSibling.getNextSibling());
        } else {
            parentNode.insertBefore(textNode, parentNode.getFirstChild());
        }
        return textNode;
    }

    /**
     * Returns the name the owner document uses for text nodes.
     * 
     * @return The node name.
     */
    @Override
    public String getNodeName() {
        // The name comes from the owner document, so a text node needs one.
        return this.getOwnerDocument().textNodeName;
    }

    /**
     * 
     * <pre>
     * Returns the node type of the current node.
     * </pre>
     * 
     * @return The node type of the current node.
     */
    @Override
    public int getNodeType() {
        // 3 is the DOM text node type.
        return 3;
    }

    @Override
    public String getLocalName() {
        return this.getNodeName();
    }

    /**
     * Gets the node value representing the text of the node.
     * 
     * @return The value of the node.
     */
    @Override
    public String getNodeValue() {
        return this.getData();
    }

    /**
     * 
     * <pre>
     * Clones a node. This method should be overriden in inheriting classes.
     * </pre>
     * 
     * @param deep
     *            A value indicating if the copy is recursive.
     * @return The copied node.
     */
    @Override
    public Node2 cloneNode(boolean deep) {
        // Text nodes have no children to copy, so the deep flag has no effect.
        return this.getOwnerDocument().createTextNode(this.getData());
    }

    /**
     * Gets or sets the text content of the node.
     */
    @Override
    public void setTextContent(/* [canBeNull] */String value) {
        // This replaces the node instead of changing its data. References held to this node then
        // point to a detached node.
        this.replaceWholeText(value);
    }

    @Override
    public String getTextContent() {
        // Resolves to getData, so the result is never null.
        return this.getNodeValue();
    }
}
