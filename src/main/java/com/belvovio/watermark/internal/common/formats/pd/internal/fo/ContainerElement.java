package com.belvovio.watermark.internal.common.formats.pd.internal.fo;

import com.belvovio.watermark.internal.c.a.pd.internal.fo.TextNode;
import com.belvovio.watermark.internal.common.formats.pd.internal.properties.FormattingState;

/**
 * A formatting object with children (XSL-FO 1.1, 6.2): the text child that waits on the sibling
 * after it, and the property list of its parent.
 */
public class ContainerElement extends Element2 {
    /**
     * The text child whose end waits on what follows it.
     */
    public Element2 pendingText;

    private FormattingState parentState;

    public void setParentState(FormattingState value) {
        parentState = value;
    }

    /**
     * The end of the container's pending text before sibling: a block-level formatting object
     * starts new block-areas (XSL-FO 1.1, 4.7.2), so the line the text ends is ended there and its
     * trailing white space is suppressed (7.17.3 suppress-at-line-break, 7.16.12); before an
     * inline sibling the text runs on.
     */
    public static void processSibling(ContainerElement container, Element2 sibling) {
        if (!(container.pendingText instanceof TextNode) || sibling == null || !isBlockLevel(sibling)) {
            return;
        }
        trimEnd((TextNode) container.pendingText);
    }

    /**
     * A block-level container starts a line (4.7.2): the white space at the start of its first
     * text child is suppressed (7.17.3).
     */
    @Override
    public void begin() {
        com.belvovio.watermark.internal.common.formats.pd.internal.tree.NodeIterator children = getChildIterator();
        if (isBlockLevel(this) && children != null && children.moveNext() && children.getCurrent() instanceof TextNode) {
            TextNode text = (TextNode) children.getCurrent();
            String value = text.characters.toString();
            int start = 0;
            while (start < value.length() && isWhiteSpace(value.charAt(start))) {
                start++;
            }
            if (start > 0) {
                text.setText(value.substring(start));
            }
        }
    }

    /**
     * A block-level container ends its last line: the trailing white space of the text still
     * pending at its end is suppressed (7.17.3).
     */
    @Override
    public void end() {
        if (isBlockLevel(this) && pendingText instanceof TextNode) {
            trimEnd((TextNode) pendingText);
        }
    }

    private static void trimEnd(TextNode text) {
        String value = text.characters.toString();
        int end = value.length();
        while (end > 0 && isWhiteSpace(value.charAt(end - 1))) {
            end--;
        }
        if (end < value.length()) {
            text.setText(value.substring(0, end));
        }
    }

    private static boolean isWhiteSpace(char c) {
        return c == ' ' || c == '\t' || c == '\n' || c == '\r';
    }

    /**
     * The block-level formatting objects of XSL-FO 1.1 (6.2, 6.5, 6.7, 6.8).
     */
    private static boolean isBlockLevel(Element2 element) {
        if (!"http://www.w3.org/1999/XSL/Format".equals(element.getNamespaceUri())) {
            return false;
        }
        String name = element.getElementName();
        return "block".equals(name) || "block-container".equals(name) || "table".equals(name)
                || "table-and-caption".equals(name) || "list-block".equals(name) || "list-item".equals(name);
    }
}
