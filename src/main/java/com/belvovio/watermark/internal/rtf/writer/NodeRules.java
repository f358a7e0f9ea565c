package com.belvovio.watermark.internal.rtf.writer;

/**
 * The content of a story or a paragraph as seen through the markup nodes that wrap parts of it
 * (custom markup elements, node type 27, and content controls, 28): a markup node stands for its
 * own children.
 */
final class NodeRules {
    private NodeRules() {
    }

    static boolean isMarkup(RtfNode node) {
        int type = node.getNodeType();
        return type == 27 || type == 28;
    }

    /**
     * The first content node from node on through its next siblings, looking into markup nodes;
     * null when there is none.
     */
    static RtfNode findFirstContentFromStart(RtfNode node) {
        for (; node != null; node = node.getNextSibling()) {
            if (!isMarkup(node)) {
                return node;
            }
            RtfNode inner = findFirstContentFromStart(((BlockElement) node).getFirstChild());
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /**
     * The last content node from node back through its previous siblings, looking into markup
     * nodes; null when there is none.
     */
    static RtfNode findFirstContentFromEnd(RtfNode node) {
        for (; node != null; node = node.getPreviousSibling()) {
            if (!isMarkup(node)) {
                return node;
            }
            RtfNode inner = findFirstContentFromEnd(((BlockElement) node).getLastChild());
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /**
     * Whether a story (a body, header, footer...) may hold the node as a child: its block content,
     * paragraphs (8), tables (5) and the markup that wraps them (27, 28); ECMA-376 part 1, 17.2.2.
     */
    static boolean isValidStoryChild(RtfNode node) {
        switch (node.getNodeType()) {
            case 5:
            case 8:
            case 27:
            case 28:
                return true;
            default:
                return false;
        }
    }

    /**
     * Whether custom markup may hold the node as a child. Custom markup of block content (the
     * level ElementNode has) holds what a story holds.
     */
    static boolean isValidMarkupChild(RtfNode node) {
        return isValidStoryChild(node);
    }
}
