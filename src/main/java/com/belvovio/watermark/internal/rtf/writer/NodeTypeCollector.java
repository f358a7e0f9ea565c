package com.belvovio.watermark.internal.rtf.writer;

import java.util.ArrayList;

/**
 * Collects the nodes of given types in a range of nodes that a subclass accepts: each node of
 * those types becomes the current node while shouldCollect decides.
 */
abstract class NodeTypeCollector {
    private final RtfNodeEnumerator range;
    private final int[] nodeTypes;
    private RtfNode currentNode;

    NodeTypeCollector(RtfNodeEnumerator range, int[] nodeTypes) {
        this.range = range;
        this.nodeTypes = nodeTypes;
    }

    final RtfNode getCurrentNode() {
        return currentNode;
    }

    protected abstract boolean shouldCollect();

    /**
     * The accepted nodes, in document order.
     */
    final ArrayList collect() {
        ArrayList<RtfNode> collected = new ArrayList<RtfNode>();
        for (RtfNode node : range) {
            if (isCollectedType(node.getNodeType())) {
                currentNode = node;
                if (shouldCollect()) {
                    collected.add(node);
                }
            }
        }
        currentNode = null;
        return collected;
    }

    private boolean isCollectedType(int nodeType) {
        for (int type : nodeTypes) {
            if (type == nodeType) {
                return true;
            }
        }
        return false;
    }
}
