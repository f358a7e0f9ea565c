package com.belvovio.watermark.internal.rtf.writer;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Goes through the shape groups of an RTF text (\shp, and the shapes of a \shpgrp inside it),
 * entered and left in reading order with the properties read for each, and keeps the shapes its
 * handler makes by the group they were made for. onEnter and onLeave give 0 to go on into the
 * group's content, 1 where the handler took the whole group.
 */
abstract class ShapeNodeHandler {
    private final WordDocument document;
    private final int kind;
    private final Map<NodeKey, ShapeBase> shapes = new LinkedHashMap<NodeKey, ShapeBase>();

    /**
     * The shapes are made in the document; the kind is the number the handler is made with (30
     * for the shape property handler), which no caller reads back.
     */
    ShapeNodeHandler(WordDocument document, int kind) {
        this.document = document;
        this.kind = kind;
    }

    int onEnter(NodeKey key, VisitState state) throws Exception {
        return handleShape(key, state) ? 1 : 0;
    }

    int onLeave(NodeKey key, VisitState state) throws Exception {
        return 0;
    }

    /**
     * Reads a shape group entered; true where the handler took the whole group.
     */
    protected abstract boolean handleShape(NodeKey key, VisitState state) throws Exception;

    /**
     * A shape made for the group is dropped from the shapes kept.
     */
    protected abstract void onShapeRemoved(NodeKey key, AutoShape shape);

    /**
     * The shapes made, by the group each was made for.
     */
    Map<NodeKey, ShapeBase> getShapes() {
        return shapes;
    }

    /**
     * A shape of the document for the group: a VML shape of type 0 (MS-ODRAW msosptNotPrimitive,
     * a shape of its own geometry) until its properties name its type (shapeType).
     */
    AutoShape createShape(NodeKey key) {
        return new AutoShape(document);
    }
}
