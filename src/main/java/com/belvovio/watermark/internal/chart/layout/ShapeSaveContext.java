package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;

/**
 * The shapes of a slide, layout or master part being written, with the ids they are written
 * under (p:cNvPr @id), as the part's timing refers to them (p:spTgt @spid, ECMA-376 Part 1,
 * 19.5.72): the timing may only target a shape the part holds.
 */
class ShapeSaveContext implements NodeFilter {
    private final GenericDictionary<Shape3, Long> shapeIds;

    /** The shapes of a part written in the save, with their ids. */
    ShapeSaveContext(PresentationExportContext presentation, GenericDictionary<Shape3, Long> shapeIds) {
        this.shapeIds = shapeIds;
    }

    /** The id each shape of the part is written under. */
    GenericDictionary<Shape3, Long> getShapeIds() {
        return shapeIds;
    }

    /** A shape is a target when the part writes it (it has an id there). */
    @Override
    public boolean accepts(Shape3 shape) {
        return shape != null && shapeIds.containsKey(shape);
    }
}
