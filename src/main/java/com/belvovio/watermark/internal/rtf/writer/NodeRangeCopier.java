package com.belvovio.watermark.internal.rtf.writer;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Copies a range of nodes into a document before a node: each node of the range whose parent is
 * not in it, with its children. Inline nodes go before the node; paragraphs and tables go between
 * the two halves of the node's paragraph, split before the node.
 */
final class NodeRangeCopier {
    private NodeRangeCopier() {
    }

    /**
     * @param splitParagraph whether blocks split the paragraph of the node (else they go after it)
     * @param moveNodes whether the nodes themselves are moved (else copies made with the importer)
     */
    static void copy(RtfNodeVisitor range, RtfNode before, NodeImporter importer, NodeInsertionListener listener,
            boolean splitParagraph, boolean moveNodes) {
        ArrayList<RtfNode> tops = new ArrayList<RtfNode>();
        HashSet<RtfNode> taken = new HashSet<RtfNode>();
        for (RtfNode node : range) {
            if (node.getParentNode() == null || !taken.contains(node.getParentNode())) {
                tops.add(node);
            }
            taken.add(node);
        }
        ParaHost paragraph = before.getParentNode() instanceof ParaHost ? (ParaHost) before.getParentNode() : null;
        RtfNode blockBefore = null;
        for (RtfNode node : tops) {
            RtfNode copy = moveNodes ? node : importer.importNode(node);
            if (isBlock(copy) && paragraph != null && paragraph.getParentNode() != null) {
                if (blockBefore == null) {
                    blockBefore = splitParagraph ? split(paragraph, before) : paragraph.getNextSibling();
                }
                BlockElement container = (BlockElement) paragraph.getParentNode();
                if (blockBefore != null) {
                    container.insertBefore(copy, blockBefore);
                } else {
                    container.appendChild(copy);
                }
            } else {
                if (moveNodes) {
                    copy.remove();
                }
                ((BlockElement) before.getParentNode()).insertBefore(copy, before);
            }
            notifyInserted(copy, listener);
        }
    }

    /**
     * Copies the range before the node as the other copy does, each node copied through the
     * processor (which may leave it out); copies of the same document.
     */
    static void copy(RtfNodeVisitor range, RtfNode before, CompositeNodeProcessor processor, NodeInsertionListener listener,
            boolean splitParagraph) {
        ArrayList<RtfNode> tops = new ArrayList<RtfNode>();
        HashSet<RtfNode> taken = new HashSet<RtfNode>();
        for (RtfNode node : range) {
            if (node.getParentNode() == null || !taken.contains(node.getParentNode())) {
                tops.add(node);
            }
            taken.add(node);
        }
        ParaHost paragraph = before.getParentNode() instanceof ParaHost ? (ParaHost) before.getParentNode() : null;
        RtfNode blockBefore = null;
        for (RtfNode node : tops) {
            RtfNode copy = processor.process(node, node.cloneNode(true));
            if (copy == null) {
                continue;
            }
            if (isBlock(copy) && paragraph != null && paragraph.getParentNode() != null) {
                if (blockBefore == null) {
                    blockBefore = splitParagraph ? split(paragraph, before) : paragraph.getNextSibling();
                }
                BlockElement container = (BlockElement) paragraph.getParentNode();
                if (blockBefore != null) {
                    container.insertBefore(copy, blockBefore);
                } else {
                    container.appendChild(copy);
                }
            } else {
                ((BlockElement) before.getParentNode()).insertBefore(copy, before);
            }
            notifyInserted(copy, listener);
        }
    }

    private static boolean isBlock(RtfNode node) {
        return node instanceof ParaHost || node.getNodeType() == 5;
    }

    /**
     * Moves the node and the ones after it in its paragraph into a new paragraph of the same
     * formatting after it; gives the new paragraph.
     */
    private static RtfNode split(ParaHost paragraph, RtfNode node) {
        ParaHost rest = (ParaHost) paragraph.cloneNode(false);
        ((BlockElement) paragraph.getParentNode()).insertAfter(rest, paragraph);
        while (node != null) {
            RtfNode next = node.getNextSibling();
            rest.appendChild(node);
            node = next;
        }
        return rest;
    }

    private static void notifyInserted(RtfNode node, NodeInsertionListener listener) {
        if (listener == null) {
            return;
        }
        listener.onNodeInserted(node.getParentNode(), node);
        if (node.isComposite()) {
            for (RtfNode child = ((BlockElement) node).getFirstChild(); child != null; child = child.getNextSibling()) {
                notifyInserted(child, listener);
            }
        }
    }
}
