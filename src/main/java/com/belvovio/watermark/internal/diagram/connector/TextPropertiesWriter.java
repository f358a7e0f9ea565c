package com.belvovio.watermark.internal.diagram.connector;

/**
 * Writes a shape's Fill Format cells (MS-VSDX: the fill and shadow colours, patterns and
 * transparencies, FillGradientEnabled and the shadow's show, offset, type and oblique angle
 * cells) as Cell elements of the Shape, under the name `ShapeWriter` gives the writer; default
 * cells are not written.
 */
class TextPropertiesWriter {
    private final Fill fill;
    private final FormatType18 writer;

    TextPropertiesWriter(Fill fill, FormatType18 writer) {
        this.fill = fill;
        this.writer = writer;
    }

    void write() throws Exception {
        writer.writeValue("FillForegnd", fill.ayW());
        writer.writeValue("FillForegndTrans", fill.azd());
        writer.writeValue("FillBkgnd", fill.ayY());
        writer.writeValue("FillBkgndTrans", fill.aze());
        writer.writeValue("FillPattern", fill.ayZ());
        writer.writeValue("ShdwForegnd", fill.aza());
        writer.writeValue("ShdwForegndTrans", fill.azf());
        writer.writeValue("ShdwBkgnd", fill.azb());
        writer.writeValue("ShdwBkgndTrans", fill.azg());
        writer.writeValue("ShdwPattern", fill.azc());
        writer.writeValue("FillGradientEnabled", fill.azi());
        writer.writeValue("ShapeShdwShow", fill.azh());
        writer.writeValue("ShapeShdwOffsetX", fill.azj());
        writer.writeValue("ShapeShdwOffsetY", fill.azk());
        writer.writeValue("ShapeShdwType", fill.azl());
        writer.writeValue("ShapeShdwObliqueAngle", fill.azm());
    }
}
