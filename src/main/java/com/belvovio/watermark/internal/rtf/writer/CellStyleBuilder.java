package com.belvovio.watermark.internal.rtf.writer;

import java.util.ArrayList;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color;
import com.belvovio.watermark.internal.util.BrushTransform;
import com.belvovio.watermark.internal.util.GroupNode;
import com.belvovio.watermark.internal.util.Matrix;
import com.belvovio.watermark.internal.util.Node;
import com.belvovio.watermark.internal.util.PackedPoint;
import com.belvovio.watermark.internal.util.PageInfo;
import com.belvovio.watermark.internal.util.PageNode;
import com.belvovio.watermark.internal.util.PathNode;
import com.belvovio.watermark.internal.util.StrokedPathNode;

/**
 * The canvas a page or a cell box is drawn on: a tree of groups whose current group takes what is
 * drawn. A push opens a group under the current one and makes it current; a pop goes back to the
 * group that held it. Shading and table nesting are kept as stacks beside the groups.
 */
public class CellStyleBuilder {
    private com.belvovio.watermark.internal.rtf.writer.RenderContext context;
    private com.belvovio.watermark.internal.rtf.writer.DocumentStyles documentStyles;
    private com.belvovio.watermark.internal.util.GroupNode groupNode;
    private com.belvovio.watermark.internal.util.PageInfo pageInfo;
    private GroupNode current;
    private final ArrayList groupStack = new ArrayList();
    private final ArrayList shadingStack = new ArrayList();
    private final ArrayList tableStates = new ArrayList();
    private int nestingLevel;

    public CellStyleBuilder(com.belvovio.watermark.internal.util.GroupNode groupNode, com.belvovio.watermark.internal.rtf.writer.DocumentStyles documentStyles) {
        this.groupNode = groupNode;
        this.documentStyles = documentStyles;
        this.current = groupNode;
    }

    public CellStyleBuilder(com.belvovio.watermark.internal.util.PageInfo pageInfo, com.belvovio.watermark.internal.rtf.writer.RenderContext context) {
        this.pageInfo = pageInfo;
        this.context = context;
        this.groupNode = new GroupNode();
        this.current = this.groupNode;
    }

    public com.belvovio.watermark.internal.rtf.writer.RenderContext getContext() {
        return context;
    }

    /** The group that takes what is drawn now; the root group once every push is popped. */
    GroupNode getCurrentNode() {
        return current;
    }

    /** Opens a group moved by the offset (a packed point, x in the low 32 bits). */
    GroupNode pushGroup(long offset) {
        return open(new GroupNode(), offset);
    }

    /** Opens a group that carries the kind of the layout element it draws. */
    GroupNode pushTypedGroup(long offset, int kind) {
        return open(new TypedGroup(kind), offset);
    }

    /** Opens the group of a text line; the group type is carried as the group's kind. */
    GroupNode pushLineGroup(long offset, int groupType) {
        return open(new TypedGroup(groupType), offset);
    }

    private GroupNode open(GroupNode group, long offset) {
        if (offset != 0L) {
            group.setTransform(new Matrix(1, 0, 0, 1, PackedPoint.getX(offset), PackedPoint.getY(offset)));
        }
        current.add(group);
        groupStack.add(current);
        current = group;
        return group;
    }

    void popGroup() {
        if (groupStack.isEmpty()) {
            throw new IllegalStateException("No group is open.");
        }
        current = (GroupNode) groupStack.remove(groupStack.size() - 1);
    }

    void add(PageNode node) {
        current.add(node);
    }

    /**
     * An anchor at a point of the current group (an empty group moved by the offset, a packed
     * point), that a link or an outline entry leads to.
     */
    GroupNode createAnchor(long offset) {
        GroupNode anchor = new GroupNode();
        if (offset != 0L) {
            anchor.setTransform(new Matrix(1, 0, 0, 1, PackedPoint.getX(offset), PackedPoint.getY(offset)));
        }
        current.add(anchor);
        return anchor;
    }

    /** Outlines the bounds in the colour, as debug outlines of pages, columns and lines are drawn. */
    void drawBounds(BrushTransform bounds, Color color) {
        PathNode path = PathNode.rectangle(bounds);
        path.setStroke(new StrokedPathNode(new com.belvovio.watermark.internal.util.Color(color.toArgb())));
        current.add(path);
    }

    void pushShading(BorderBox shading) {
        shadingStack.add(shading);
    }

    void popShading() {
        shadingStack.remove(shadingStack.size() - 1);
    }

    /** The innermost shading in force, or null when none is. */
    BorderBox getShading() {
        return shadingStack.isEmpty() ? null : (BorderBox) shadingStack.get(shadingStack.size() - 1);
    }

    /** Enters a table: tables drawn from here on are nested one level deeper (the outermost is 1). */
    void pushTableState() {
        tableStates.add(Integer.valueOf(nestingLevel));
        nestingLevel++;
    }

    void popTableState() {
        nestingLevel = ((Integer) tableStates.remove(tableStates.size() - 1)).intValue();
    }

    int getNestingLevel() {
        return nestingLevel;
    }

    /** A group that keeps the kind of what it holds. */
    static final class TypedGroup extends GroupNode {
        private final int kind;

        TypedGroup(int kind) {
            this.kind = kind;
        }

        int getKind() {
            return kind;
        }

        @Override
        public Node copyNode() {
            TypedGroup copy = new TypedGroup(kind);
            copyTo(copy);
            for (int i = 0; i < getCount(); i++) {
                copy.addChild((PageNode) getItem(i).copyNode());
            }
            return copy;
        }
    }
}
