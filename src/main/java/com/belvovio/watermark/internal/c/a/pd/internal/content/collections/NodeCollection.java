package com.belvovio.watermark.internal.c.a.pd.internal.content.collections;

import com.belvovio.watermark.internal.c.a.pd.internal.content.ContentNode;
import com.belvovio.watermark.internal.system.Disposable;
import java.util.ArrayList;
import java.util.List;

/**
 * The line builder of an HTML layout: a stack of lines, one for each element being rendered. An
 * element's node opens a line (add); nodes that continue it, such as the inline copy of a
 * paragraph, join that line (append). A node's container is the node before it in its line, or
 * the last node of the line below: a paragraph's text ends up in its cell, a cell in its row, a row
 * in its table, as the nodes cast their containers. Text goes to the last node of the top line; a
 * finished element's line is taken off (getCurrentLine) and flushed.
 */
public class NodeCollection implements Disposable {
    private final List<Line> lines = new ArrayList<Line>();

    /** Opens a line with the node of an element. */
    public void add(ContentNode node) {
        node.setContainer(lines.isEmpty() ? null : top().last());
        Line line = new Line();
        line.nodes.add(node);
        lines.add(line);
    }

    /** Adds the node to the top line, after its last node. */
    public void append(ContentNode node) {
        if (lines.isEmpty()) {
            add(node);
            return;
        }
        node.setContainer(top().last());
        top().nodes.add(node);
    }

    /** Gives the text to the last node of the top line. */
    public void append(String text) {
        ContentNode node = current();
        if (node != null) {
            node.addText(text);
        }
    }

    /** The last node of the top line; null when there is none. */
    public ContentNode current() {
        return lines.isEmpty() ? null : top().last();
    }

    /** Takes the top line off, to be flushed: its element is done. */
    public Line getCurrentLine() {
        return lines.isEmpty() ? new Line() : lines.remove(lines.size() - 1);
    }

    private Line top() {
        return lines.get(lines.size() - 1);
    }

    @Override
    public void dispose() {
        for (Line line : lines) {
            for (ContentNode node : line.nodes) {
                node.dispose();
            }
        }
        lines.clear();
    }

    /** The nodes of one element, first to last. */
    public static final class Line {
        private final List<ContentNode> nodes = new ArrayList<ContentNode>();

        private ContentNode last() {
            return nodes.get(nodes.size() - 1);
        }

        /** Flushes each node, first to last. */
        public void flush() {
            for (ContentNode node : nodes) {
                node.flush();
            }
        }
    }
}
