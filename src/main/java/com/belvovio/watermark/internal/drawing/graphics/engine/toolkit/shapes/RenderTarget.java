package com.belvovio.watermark.internal.drawing.graphics.engine.toolkit.shapes;

import com.belvovio.watermark.internal.drawing.graphics.engine.render.shapes.GroupNode;
import com.belvovio.watermark.internal.drawing.graphics.engine.render.shapes.ShapeNode;
import com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.paths.PathGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A group of the drawing an SVG document is converted to (a g, svg, use or marker instance, SVG
 * 1.1 5.2): its shapes and sub-groups in paint order, drawn through its transform and clipped to
 * its clip path.
 */
public class RenderTarget extends GroupNode {
    private final List<ShapeNode> children = new ArrayList<ShapeNode>();

    private PathGroup clip;

    /** Adds a shape or a group; later ones paint over earlier ones. */
    public void add(ShapeNode shape) {
        this.children.add(shape);
    }

    public void addChild(ShapeNode child) {
        this.children.add(child);
    }

    public void addGroup(RenderTarget group) {
        this.children.add(group);
    }

    public List<ShapeNode> getChildren() {
        return Collections.unmodifiableList(this.children);
    }

    /** The clip path of the group; null for none. */
    public PathGroup getClip() {
        return this.clip;
    }

    public void setClip(PathGroup value) {
        this.clip = value;
    }
}
