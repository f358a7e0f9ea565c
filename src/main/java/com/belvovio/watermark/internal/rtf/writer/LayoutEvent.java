package com.belvovio.watermark.internal.rtf.writer;

/**
 * A change in the layout tree that a node reports to the story laying it out: the node it
 * concerns, its kind (1 a row's content changed, 2 a table's widths changed), the story's layout
 * pass it was raised in, and what goes with it.
 */
public class LayoutEvent {
    private final LayoutNode2 node;
    private final int kind;
    private final int level;
    private final Object data;

    public LayoutEvent(LayoutNode2 node, int kind, int level, Object data) {
        this.node = node;
        this.kind = kind;
        this.level = level;
        this.data = data;
    }

    LayoutNode2 getNode() {
        return node;
    }

    int getKind() {
        return kind;
    }

    int getLevel() {
        return level;
    }

    Object getData() {
        return data;
    }
}
