/*
 * Builds a drawing Pen from an EMF+ pen object. The pen's brush comes from the brush converter and
 * its width is converted by unit. Then each set bit in the pen record's flags copies one matching
 * field from the pen options. Two flag bits add custom start and end caps. These come from
 * convertLineCap, which uses the path converter for cap outlines.
 */
package com.belvovio.watermark.internal.emfplus.convert;

import com.belvovio.watermark.internal.vendor.imaging.core.internal.drawing.Pen;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.ArrowPath;
import com.belvovio.watermark.internal.common.adapter.system.internal.gradient.GraphicsPath;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.GraphicsPathPair;
import com.belvovio.watermark.internal.c.a.s.internal.colorconv.GraphicsHelper;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Style;
import com.belvovio.watermark.internal.common.drawing.core.internal.layout.RectRecord;
import com.belvovio.watermark.internal.common.drawing.core.internal.layout.ExtentRecord;
import com.belvovio.watermark.internal.c.a.s.internal.layout.IndexedNode;
import com.belvovio.watermark.internal.c.a.s.internal.layout.PaintIndex;
import com.belvovio.watermark.internal.thirdparty.graphics.engine.internal.layout.PenOptions;
import com.belvovio.watermark.internal.thirdparty.graphics.engine.internal.layout.PenRecord;

public class EmfPlusPenObjectConverter {

    public static Pen convertPenObject(PaintIndex pen) {

        // The brush is converted first, so an unknown brush type throws before any pen data is
        // read.
        Pen drawablePen = new Pen(EmfPlusBrushConverter.convertBrush(pen.getBrushReference()));
        PenRecord penData = pen.getPenRecord();
        float width = penData.getWidth();
        // The width is converted from the pen record's unit using target unit code 2.
        float result = (float) GraphicsHelper.convertUnitValue(penData.getUnit(), 2, width);
        drawablePen.setWidth(result);

        PenOptions options = penData.getOptions();
        // With no options, the flags are not read and the pen keeps just its brush and width.
        if (options != null) {
            // The flags come from the pen record, while the values they gate come from the
            // options. Each bit enables one setter independently: 1 transform, 2 start cap, 4 end
            // cap, 8 line join, 0x10 miter limit, 0x20 dash style, 0x40 dash cap, 0x80 dash
            // offset, 0x100 dash pattern, 0x200 alignment, 0x400 compound array, 0x800 custom
            // start cap, 0x1000 custom end cap.
            int flags = penData.getFlags();

            if ((flags & 1) > 0) {
                Style transformData = options.getStyle();
                drawablePen.setTransform(EmfPlusEnumConverter.convertImageAdjustment(transformData));
            }

            if ((flags & 2) > 0) {
                drawablePen.setStartCap(options.getStartCap());
            }
            if ((flags & 4) > 0) {
                drawablePen.setEndCap(options.getEndCap());
            }
            if ((flags & 8) > 0) {
                drawablePen.setLineJoin(options.getLineJoin());
            }
            // PenDataMiterLimit (MS-EMFPLUS 2.1.2.7, 0x10): the reader keeps it as the miter limit.
            if ((flags & 16) > 0) {
                drawablePen.setMiterLimit(options.getMiterLimit());
            }
            if ((flags & 32) > 0) {
                drawablePen.setDashStyle(options.getDashStyle());
            }
            if ((flags & 64) > 0) {
                drawablePen.setDashCap(options.getDashCap());
            }
            // PenDataDashedLineOffset (0x80): the reader (EmfPlusDataReader) keeps it in the
            // options' dash scale.
            if ((flags & 128) > 0) {
                drawablePen.setDashOffset(options.getDashScale());
            }
            if ((flags & 256) > 0) {
                // The dash pattern holder must be non-null whenever bit 0x100 is set.
                drawablePen.setDashPattern(options.getDashPatternHolder().getValues());
            }
            if ((flags & 512) > 0) {
                drawablePen.setAlignment(options.getAlignment());
            }
            if ((flags & 1024) > 0) {
                drawablePen.setCompoundArray(options.getCompoundHolder().getValues());
            }
            if ((flags & 2048) > 0) {
                // The cap holder must exist when bit 0x800 is set, and the same holds for bit
                // 0x1000 below.
                IndexedNode lineCap = options.getStartCapHolder().getCap();
                drawablePen.setCustomStartCap(convertLineCap(lineCap));
            }
            if ((flags & 4096) > 0) {
                IndexedNode lineCap = options.getEndCapHolder().getCap();
                drawablePen.setCustomEndCap(convertLineCap(lineCap));
            }
        }

        return drawablePen;
    }

    private static GraphicsPathPair convertLineCap(IndexedNode lineCap) {
        // Only index 0 returns a value. Every other index, 1 included, reaches the exception at
        // the end.
        switch (lineCap.getIndex()) {
            case 0:
                return convertCustomLineCap((ExtentRecord) lineCap.getPlaceholder());
            case 1:
                // the arrow cap is converted but not returned
                RectRecord stroke = (RectRecord) lineCap.getPlaceholder();
                convertCustomLineCapStroke(stroke);
                break;
            default:
                break;
        }
        throw new IllegalArgumentException("Unexpected type of CustomLineCap: " + lineCap.getIndex());
    }

    private static GraphicsPathPair convertCustomLineCap(ExtentRecord record) {
        // Fill and stroke are each null when the base cap or that source is missing. The fill path
        // uses the fill source's table header, and the stroke path uses the outline source's
        // header.
        GraphicsPath fill = record.getBaseCap() != null && record.getBaseCap().getFillSource() != null
                ? EmfPlusPenConverter.convertPen(record.getBaseCap().getFillSource().getTableHeader()) : null;
        GraphicsPath stroke = record.getBaseCap() != null && record.getBaseCap().getOutlineSource() != null
                ? EmfPlusPenConverter.convertPen(record.getBaseCap().getOutlineSource().getHeader()) : null;

        // After the two paths are set, the record's fill mode, flatness, offset, path type and
        // stroke width are copied onto the pair.
        GraphicsPathPair path = new GraphicsPathPair(fill, stroke);
        path.setFillMode(record.getFillMode());
        path.setFlatness(record.getFlatness());
        path.setOffset(record.getOffsetX(), record.getOffsetY());
        path.setPathType(record.getPathType());
        path.setStrokeWidth(record.getStrokeWidth());
        return path;
    }

    private static ArrowPath convertCustomLineCapStroke(RectRecord path) {
        // The arrow is created from width, height and style. Offset, inset, fill flag and cap
        // height are then copied from the record.
        ArrowPath stroke = new ArrowPath(path.getWidth(), path.getHeight(), path.getStyle());
        stroke.setOffset(path.getOffset());
        stroke.setDimensions(path.getInsetX(), path.getInsetY());
        stroke.setStyle(path.getFillFlag());
        stroke.setHeight(path.getCapHeight());
        stroke.setHeight(path.getCapHeight());
        return stroke;
    }


}
