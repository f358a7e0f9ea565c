package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.SortedList;

/**
 * The shapes an animation timeline is read against: the slide's shapes by their id (the spid of
 * a p:spTgt, the shape id of a PPT time node's target), with the load context of the slide (the
 * package's read context when a PresentationML part is read, the document model when a PPT slide
 * is converted).
 */
class ShapeWriter {
    private final Object loadContext;
    private final SortedList<String, ?> shapesById;

    /** The shapes of a PresentationML part, read in the package's read context. */
    ShapeWriter(ResourceCache3 readContext, SortedList<String, ?> shapesById) {
        this.loadContext = readContext;
        this.shapesById = shapesById;
    }

    /** The shapes of a PPT slide, converted in the document model. */
    ShapeWriter(DocumentModel document, SortedList<String, ?> shapesById) {
        this.loadContext = document;
        this.shapesById = shapesById;
    }

    /** The slide's shapes by id. */
    final SortedList<String, ?> getShapeMap() {
        return this.shapesById;
    }

    /** The slide's shapes by id (= getShapeMap), as the timeline serializer names them. */
    final SortedList<String, ?> getShapesById() {
        return this.shapesById;
    }
}
