package com.belvovio.watermark.internal.rtf.writer;

/**
 * The base of the writers of a node range's text: the range, whether the text is escaped (as
 * FieldTextEscaper escapes a field's text), and the steps a writer changes: each pair of a node
 * and the node before it, and each character appended with its index in its node's text.
 */
abstract class RtfTextWriterBase
{
    private final RtfNodeVisitor nodes;
    private final boolean escape;

    RtfTextWriterBase(RtfNodeVisitor nodes, boolean escape)
    {
        this.nodes = nodes;
        this.escape = escape;
    }

    /** Appends the character, the index-th of its node's text; the builder to go on with. */
    protected StringBuilder appendChar(StringBuilder builder, char c, int index)
    {
        return builder.append(c);
    }

    /** Takes the node after the previous one; false stops the writing. */
    protected boolean processNodePair(RtfNode previous, RtfNode node)
    {
        return true;
    }
}
