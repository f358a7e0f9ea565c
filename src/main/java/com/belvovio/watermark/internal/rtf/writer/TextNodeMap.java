package com.belvovio.watermark.internal.rtf.writer;

import java.util.Map;
import java.util.TreeMap;

/**
 * The text of a node as one string, with each run's text at its position and each paragraph's
 * end as a mark (PARAGRAPH_BREAK, or SECTION_BREAK for the last paragraph of a section that
 * another follows), and which node each position is in (a run, or the paragraph for its mark).
 * Stories inside the node that are not part of its text (headers and footers, footnotes,
 * comments, text boxes) are left out of it and given as its nested nodes.
 */
final class TextNodeMap
{
    static final String PARAGRAPH_BREAK = "\uE00D";
    static final String SECTION_BREAK = "\uE00F";

    private final TreeMap<Integer, RtfNode> nodes = new TreeMap<Integer, RtfNode>();
    private final StringBuilder text = new StringBuilder();
    private final BlockElement container;

    TextNodeMap(RtfNode node)
    {
        container = node instanceof BlockElement ? (BlockElement) node : node.getParentNode();
        collect(node, node);
    }

    private void collect(RtfNode root, RtfNode node)
    {
        if (node != root && isNested(node))
            return;
        if (node instanceof RtfTextRun)
        {
            RtfTextRun run = (RtfTextRun) node;
            if (run.getTextLength() > 0)
            {
                nodes.put(Integer.valueOf(text.length()), run);
                text.append(run.getText());
            }
            return;
        }
        if (node instanceof BlockElement)
        {
            for (RtfNode child = ((BlockElement) node).getFirstChild(); child != null; child = child.getNextSibling())
                collect(root, child);
        }
        if (node instanceof ParaHost)
        {
            nodes.put(Integer.valueOf(text.length()), node);
            text.append(endsSection((ParaHost) node) ? SECTION_BREAK : PARAGRAPH_BREAK);
        }
    }

    /**
     * A story of its own inside the text: a header or footer, a footnote or comment, a shape's
     * text.
     */
    private static boolean isNested(RtfNode node)
    {
        return (node instanceof StoryNode && !(node instanceof Body)) || node instanceof ShapeBase;
    }

    private static boolean endsSection(ParaHost paragraph)
    {
        BlockElement parent = paragraph.getParentNode();
        if (!(parent instanceof Body) || paragraph.getNextSibling() != null)
            return false;
        BlockElement section = parent.getParentNode();
        return section instanceof Section && section.getNextSibling() instanceof Section;
    }

    final String getText()
    {
        return text.toString();
    }

    /**
     * The stories inside the node that its text leaves out, each once (not those inside another
     * of them).
     */
    final NodeCollection getNestedNodes()
    {
        final BlockElement root = container;
        return new NodeCollection(root, new NodeMatcher()
        {
            @Override
            boolean isMatch(RtfNode node)
            {
                if (!isNested(node))
                    return false;
                for (RtfNode parent = node.getParentNode(); parent != null && parent != root; parent = parent.getParentNode())
                {
                    if (isNested(parent))
                        return false;
                }
                return true;
            }
        }, true);
    }

    /**
     * The node the character at the position is in.
     */
    final RtfNode getNodeAt(int position)
    {
        Map.Entry<Integer, RtfNode> entry = nodes.floorEntry(Integer.valueOf(position));
        return entry == null ? null : entry.getValue();
    }

    /**
     * Where the node that the position is in starts.
     */
    final int getNodeStart(int position)
    {
        Integer start = nodes.floorKey(Integer.valueOf(position));
        return start == null ? 0 : start.intValue();
    }

    final void remove(int position)
    {
        nodes.remove(Integer.valueOf(position));
    }

    final void add(int position, RtfNode node)
    {
        nodes.put(Integer.valueOf(position), node);
    }
}
