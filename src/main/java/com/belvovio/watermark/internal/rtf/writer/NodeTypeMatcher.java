package com.belvovio.watermark.internal.rtf.writer;

/**
 * Matches the nodes of one node type.
 */
final class NodeTypeMatcher extends NodeMatcher {
    private final int nodeType;

    NodeTypeMatcher(int nodeType) {
        this.nodeType = nodeType;
    }

    @Override
    boolean isMatch(RtfNode node) {
        return node.getNodeType() == nodeType;
    }
}
