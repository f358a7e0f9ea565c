package com.belvovio.watermark.internal.diagram.connector.shared.rendering;

import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;

import java.util.ArrayList;

/**
 * A group of drawing elements drawn in order, the later over the earlier, under the group's
 * transform (none where it is null); a shape's group carries the shape's id.
 */
public class ElementGroup extends DrawingElement implements com.belvovio.watermark.internal.formats.diagram.core.graphics.drawing.PathCollection {
    private final ArrayList<DrawingElement> elements = new ArrayList<DrawingElement>();
    private Matrix transform;
    private long shapeId;

    public ElementGroup() {
    }

    public void addElement(DrawingElement element) {
        if (element != null) {
            elements.add(element);
        }
    }

    public int getElementCount() {
        return elements.size();
    }

    public DrawingElement getElement(int index) {
        return elements.get(index);
    }

    public Matrix getTransform() {
        return transform;
    }

    public void setTransform(Matrix value) {
        transform = value;
    }

    /**
     * The id of the shape that the group draws (0 for a group of no one shape).
     */
    public long getShapeId() {
        return shapeId;
    }

    public void setShapeId(long value) {
        shapeId = value;
    }

    /** Adds the path as the group's last element (see addElement). */
    @Override
    public void add(com.belvovio.watermark.internal.formats.diagram.core.graphics.drawing.Subpath path) {
        addElement(path);
    }

    /** Whether the path is one of the group's elements. */
    @Override
    public boolean contains(com.belvovio.watermark.internal.formats.diagram.core.graphics.drawing.Subpath path) {
        return elements.contains(path);
    }

    private final ArrayList<HyperlinkArea> hyperlinks = new ArrayList<HyperlinkArea>();

    /** Adds a linked area of the group's shape. */
    public void addHyperlink(HyperlinkArea area) {
        if (area != null) {
            hyperlinks.add(area);
        }
    }

    /** Adds a line of text as the group's last element. */
    public void addText(TextElement text) {
        addElement(text);
    }

    /** Adds a picture as the group's last element. */
    public void addImage(ImageElement image) {
        addElement(image);
    }
}
