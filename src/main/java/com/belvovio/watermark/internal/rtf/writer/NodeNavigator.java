package com.belvovio.watermark.internal.rtf.writer;

import java.util.ArrayList;

/**
 * Finds nodes of the layout model in the order of the layout: a node, then what it holds (a line's
 * lines, else its content; an area's areas), then the node after it.
 */
final class NodeNavigator {
    private NodeNavigator() {
    }

    /**
     * The next node (forward) or the one before (else) that has a locator, after the node given
     * (a node, or the node of a match), inside the element of the layout type that holds it;
     * null where there is none, or where the node to stop at comes first.
     */
    static NodePosition findNext(Object from, boolean forward, int layoutType, Object stop) {
        LayoutItem start = from instanceof NodeMatch ? ((NodeMatch) from).getNode() : (LayoutItem) from;
        if (start == null) {
            return null;
        }
        LayoutItem scope = ancestorOf(start, layoutType);
        ArrayList<LayoutItem> order = new ArrayList<LayoutItem>();
        collect(scope != null ? scope : root(start), order);
        int index = order.indexOf(start);
        if (index < 0) {
            return null;
        }
        for (int i = forward ? index + 1 : index - 1; i >= 0 && i < order.size(); i += forward ? 1 : -1) {
            LayoutItem node = order.get(i);
            if (node == stop) {
                return null;
            }
            if (node.getLocator() != null) {
                return new NodePosition(node, node.getLocator());
            }
        }
        return null;
    }

    /** The item or the nearest one holding it of the layout type; null where none is. */
    static LayoutItem ancestorOf(LayoutItem item, int layoutType) {
        for (LayoutItem node = item; node != null; node = holderOf(node)) {
            if (node.getLayoutType() == layoutType) {
                return node;
            }
        }
        return null;
    }

    private static LayoutItem holderOf(LayoutItem item) {
        if (item instanceof LineElement && ((LineElement) item).outer != null) {
            return ((LineElement) item).outer;
        }
        return item.getParent();
    }

    private static LayoutItem root(LayoutItem item) {
        LayoutItem node = item;
        while (holderOf(node) != null) {
            node = holderOf(node);
        }
        return node;
    }

    private static void collect(LayoutItem item, ArrayList<LayoutItem> order) {
        order.add(item);
        if (item instanceof LineElement) {
            LineElement line = (LineElement) item;
            if (!line.getLines().isEmpty()) {
                for (LineElement child : line.getLines()) {
                    collect(child, order);
                }
                return;
            }
            if (line.getContent() != null) {
                collect(line.getContent(), order);
            }
            return;
        }
        LayoutItem child = item instanceof ContentArea ? ((ContentArea) item).getFirstChild() : item.firstChild();
        for (; child != null; child = child.next) {
            collect(child, order);
        }
    }
}
