package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.util.TypeUtils;

import java.util.Iterator;

/**
 * The shapes of a slide, a layout, a master or a group (ECMA-376 PresentationML p:spTree and
 * p:grpSp children), in drawing order, back to front: the parent of each shape it holds.
 */
public class ParentLayout implements CellCollection, ShapeCollectionBase {
    private final CellCollection owner;
    private final ResizableList<DrawingObject> shapes = new ResizableList<DrawingObject>();

    ParentLayout(CellCollection owner) {
        this.owner = owner;
    }

    @Override
    public CellCollection getParent() {
        return owner;
    }

    /**
     * The group shape these shapes belong to, or null when they lie on a slide directly.
     */
    final DrawingObject getParentGroup() {
        return TypeUtils.getOfType(owner, DrawingObject.class);
    }

    /**
     * The shapes, back to front.
     */
    final DrawingObject[] toArray() {
        return shapes.toArray(new DrawingObject[0]);
    }

    final int size() {
        return shapes.size();
    }

    final DrawingObject get_Item(int index) {
        return shapes.get_Item(index);
    }

    /**
     * The shape at the index, from 0 (= {@link #get_Item(int)}).
     */
    final DrawingObject getShapeAt(int index) {
        return shapes.get_Item(index);
    }

    /**
     * Adds the shape in front of the others.
     */
    final void addShape(DrawingObject shape) {
        shapes.addItem(shape);
    }

    /**
     * Adds the shape drawn for a SmartArt node in front of the others (= {@link
     * #addShape(DrawingObject)}), as the diagram builder places its nodes' shapes in the group.
     */
    final void addContext(DrawingObject shape) {
        addShape(shape);
    }

    /**
     * Removes every shape.
     */
    final void clear() {
        shapes.clear();
    }

    /**
     * Adds the shape in front of the others (= {@link #addShape(DrawingObject)}).
     */
    final void insertObject(DrawingObject shape) {
        addShape(shape);
    }

    /**
     * Makes a new picture frame (p:pic) in front of the others and gives it back.
     */
    final PictureFrame createPictureShape() {
        PictureFrame shape = new PictureFrame(this);
        addShape(shape);
        return shape;
    }

    /**
     * Makes a new shape of the preset kind at the frame, in front of the others, and gives it back.
     * A shape made from the template keeps the fill and line a new shape takes; one that is not
     * (a text box) has no fill and no line until its styles give them.
     */
    public final AutofitShape addShape(int kind, float x, float y, float width, float height, boolean fromTemplate) {
        AutofitShape shape = createAutoShape();
        shape.setShapeType(kind);
        shape.setX(x);
        shape.setY(y);
        shape.setWidth(width);
        shape.setHeight(height);
        if (!fromTemplate) {
            shape.getFill().setFillType((byte) 0);
            shape.getLineFormat().getFillFormat().setFillType((byte) 0);
        }
        return shape;
    }

    /**
     * Makes a new shape (one that can hold text) in front of the others and gives it back.
     */
    final AutofitShape createAutoShape() {
        AutofitShape shape = new AutofitShape(this);
        addShape(shape);
        return shape;
    }

    /**
     * Makes a new shape in front of the others (= {@link #createAutoShape()}); the caller makes
     * it a placeholder (p:nvPr/p:ph).
     */
    final AutofitShape createPlaceholder() {
        return createAutoShape();
    }

    /**
     * Makes a new shape in front of the others (= {@link #createAutoShape()}).
     */
    final AutofitShape getShape() {
        return createAutoShape();
    }

    /**
     * Puts the shape at the index in drawing order.
     */
    final void insertShape(int index, DrawingObject shape) {
        shapes.insertItem(index, shape);
    }

    final void removeObject(Shape3 shape) {
        shapes.removeItem((DrawingObject) shape);
    }

    /**
     * The shapes of the tree: the tree is its own shape list (as the slide readers walk
     * getShapeTree().getShapes()).
     */
    final ParentLayout getShapes() {
        return this;
    }

    /** The shape at the index, from 0 (= {@link #get_Item(int)}). */
    final DrawingObject getItem(int index) {
        return shapes.get_Item(index);
    }

    final Iterator<DrawingObject> iterator() {
        return shapes.iterator();
    }

    final Iterator getEnumerator() {
        return shapes.iterator();
    }

    final Iterator getGenericEnumerator() {
        return shapes.iterator();
    }

    final Iterator getIterator() {
        return shapes.iterator();
    }
}
