package com.belvovio.watermark.internal.c.a.pd.internal.nodes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * An area of a box (XSL-FO 1.1 4.2): its kind (how it is placed), its offsets, size and traits
 * (borders, background, spaces...) and the areas it holds.
 */
public class BlockElement extends LayoutNode {
    /** The areas an area holds, in order. */
    public static class Children extends ArrayList<LayoutNode> {
        private static final long serialVersionUID = 1L;

        public Iterator<LayoutNode> iterate() {
            return iterator();
        }
    }

    private int kind;
    private int indent;
    private boolean indentFromEnd;
    private boolean indentRelative;
    private int top;
    private int width;
    private int height;
    private Children children;
    private final Map<String, Object> traits = new HashMap<String, Object>();

    @Override
    public boolean isBlank() {
        return false;
    }

    /** How the area is placed: 0 stacked in its parent, 1 relative, 2 absolute, 3 fixed. */
    public int getKind() {
        return kind;
    }

    public void setKind(int value) {
        kind = value;
    }

    /**
     * Sets the area's offset along the inline-progression direction, from the end edge of its
     * parent rather than the start where fromEnd, and relative to its place where relative.
     */
    public void setIndent(int value, boolean fromEnd, boolean relative) {
        indent = value;
        indentFromEnd = fromEnd;
        indentRelative = relative;
    }

    public int getIndent() {
        return indent;
    }

    public boolean isIndentFromEnd() {
        return indentFromEnd;
    }

    public boolean isIndentRelative() {
        return indentRelative;
    }

    /** The area's offset along the block-progression direction. */
    public int getTop() {
        return top;
    }

    public void setTop(int value) {
        top = value;
    }

    @Override
    public int getWidth() {
        return width;
    }

    public void setWidth(int value) {
        width = value;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int value) {
        height = value;
    }

    /** The areas held (none yet: null). */
    public Children getChildren() {
        return children;
    }

    public void add(LayoutNode child) {
        if (children == null) {
            children = new Children();
        }
        children.add(child);
    }

    /** Takes in another area of the same box: its areas after this one's, its traits where unset. */
    public void merge(BlockElement other) {
        if (other == null || other == this) {
            return;
        }
        if (other.children != null) {
            for (LayoutNode child : other.children) {
                add(child);
            }
        }
        for (Map.Entry<String, Object> trait : other.traits.entrySet()) {
            if (!traits.containsKey(trait.getKey())) {
                traits.put(trait.getKey(), trait.getValue());
            }
        }
        width = Math.max(width, other.width);
        height += other.height;
    }

    public Object getTrait(String name) {
        return traits.get(name);
    }

    public void setTrait(String name, Object value) {
        traits.put(name, value);
    }
}
