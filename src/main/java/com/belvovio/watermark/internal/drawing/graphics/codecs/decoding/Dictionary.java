package com.belvovio.watermark.internal.drawing.graphics.codecs.decoding;

import com.belvovio.watermark.internal.core.api.imaging.impl.jb2.Shape;
import com.belvovio.watermark.internal.drawing.graphics.codecs.Exceptions.DecodeException;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

/**
 * A JB2 shape dictionary (DjVu 3 specification, JB2: the Djbz chunk): its shapes, after those of
 * the dictionary it inherits; shape indexes count the inherited shapes first.
 */
public class Dictionary {
    private final GenericList<Shape> shapes = new GenericList<Shape>();
    private Dictionary linkedDictionary;
    private String comment;

    /** The dictionary whose shapes this one inherits, or null. */
    public Dictionary getLinkedDictionary() {
        return linkedDictionary;
    }

    public void setLinkedDictionary(Dictionary value) {
        linkedDictionary = value;
    }

    /** The number of shapes, the inherited ones with them, as the inheriting data names it. */
    public int getId() {
        return getInheritedCount() + shapes.size();
    }

    public int getInheritedCount() {
        return linkedDictionary == null ? 0 : linkedDictionary.getId();
    }

    public Shape getShape(int index) {
        int inherited = getInheritedCount();
        if (index >= inherited && index - inherited < shapes.size()) {
            return shapes.get_Item(index - inherited);
        }
        if (index >= 0 && index < inherited) {
            return linkedDictionary.getShape(index);
        }
        throw new DecodeException("Image bad shape index");
    }

    /** Adds the shape and gives its index. */
    public int addShape(Shape shape) {
        if (shape.getParent() >= getId()) {
            throw new DecodeException("Image bad parent shape");
        }
        shapes.addItem(shape);
        return getId() - 1;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String value) {
        comment = value;
    }
}
