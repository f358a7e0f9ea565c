package com.belvovio.watermark.internal.diagram.connector;

import java.util.ArrayList;

/**
 * Nodes of the layout tree, in their order.
 */
class ShapeNodeList {
    private final ArrayList<ShapeNode> nodes = new ArrayList<ShapeNode>();

    void add(ShapeNode node) {
        nodes.add(node);
    }

    int getCount() {
        return nodes.size();
    }

    ShapeNode getShape(int index) {
        return nodes.get(index);
    }

    /**
     * The position of the node of the shape with the given ID in this list; -1 where none.
     */
    int indexOfId(long id) {
        for (int i = 0; i < nodes.size(); i++) {
            if (nodes.get(i).getShape().getID() == id) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The children of the shape with the given ID, found anywhere below these nodes; an empty list
     * where no node holds that shape.
     */
    ShapeNodeList getChildren(long id) {
        ShapeNode node = find(id);
        return node == null ? new ShapeNodeList() : node.getChildList();
    }

    private ShapeNode find(long id) {
        for (ShapeNode node : nodes) {
            if (node.getShape().getID() == id) {
                return node;
            }
            ShapeNode found = node.getChildList().find(id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
