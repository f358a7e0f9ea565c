/*
 * Passes the seventeen cells of a ShapeLayout to a FormatType18 writer, each under its MS-VSDX
 * name and in a fixed order. The class holds no state of its own beyond the two references it is
 * given.
 */
package com.belvovio.watermark.internal.diagram.connector;

/**
 * Writes a shape's Shape Layout cells (MS-VSDX) as Cell elements of the Shape, under the name
 * `ShapeWriter` gives the writer; unset cells are not written.
 */
class ShapeParagraphsWriter {
    private final ShapeLayout layout;
    /**
     * Receives every cell that write() produces; what each call emits is decided by writeValue.
     */
    private final FormatType18 writer;

    ShapeParagraphsWriter(ShapeLayout layout, FormatType18 writer) {
        this.layout = layout;
        this.writer = writer;
    }

    /**
     * Makes one writeValue call per cell, in the same order as the layout group in
     * ShapeSheetMapperVsdx.shapeCells. An exception from any call stops the remaining cells.
     */
    void write() throws Exception {
        writer.writeValue("ShapePermeableX", layout.getShapePermeableX());
        writer.writeValue("ShapePermeableY", layout.getShapePermeableY());
        writer.writeValue("ShapePermeablePlace", layout.getShapePermeablePlace());
        writer.writeValue("ShapeFixedCode", layout.getShapeFixedCode());
        writer.writeValue("ShapePlowCode", layout.getShapePlowCode());
        writer.writeValue("ShapeRouteStyle", layout.getShapeRouteStyle());
        writer.writeValue("ConFixedCode", layout.getConFixedCode());
        writer.writeValue("ConLineJumpCode", layout.getConLineJumpCode());
        writer.writeValue("ConLineJumpStyle", layout.getConLineJumpStyle());
        writer.writeValue("ConLineJumpDirX", layout.getConLineJumpDirX());
        writer.writeValue("ConLineJumpDirY", layout.getConLineJumpDirY());
        writer.writeValue("ShapePlaceFlip", layout.getShapePlaceFlip());
        writer.writeValue("ConLineRouteExt", layout.getConLineRouteExt());
        writer.writeValue("ShapeSplit", layout.getShapeSplit());
        writer.writeValue("ShapeSplittable", layout.getShapeSplittable());
        writer.writeValue("DisplayLevel", layout.getDisplayLevel());
        writer.writeValue("Relationships", layout.getRelationships());
    }
}
