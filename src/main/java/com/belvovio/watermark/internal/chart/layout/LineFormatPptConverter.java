/*
 * Moves a chart element's line formatting between ArrowLineFormat and the numbered attribute
 * segments of a PPT shape model. readLineFormat pulls each setting from the element's own model
 * context and falls back to the parent element's context through getProperty. Anything found in
 * neither gets -1 or a fixed default. writeLineFormat goes the other way: for each setting it
 * removes the segment, then adds a fresh AttributeEntry only when the value differs from its
 * default, so unset or default values leave no entry. Both pass the nested fill format to
 * FillFormatPptConverter and share the shape-flags segment 511 for alignment.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.path.AttributeEntry;
import com.belvovio.watermark.internal.c.a.s.internal.path.ModelContext;
import com.belvovio.watermark.internal.c.a.s.internal.path.PathSegment;
import com.belvovio.watermark.internal.c.a.s.internal.path.PathSegmentCollection;
import com.belvovio.watermark.internal.c.a.s.internal.path.ShapeFlags;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.DoubleExtensions;
import com.belvovio.watermark.internal.system.FloatExtensions;

class LineFormatPptConverter {
    /**
     * Fills format from the chart element's shape model. defaultJoinStyle is used when no join
     * segment exists, and flipLineStyle swaps compound styles 2 and 3 after reading. A parent
     * element, when present, must hold a ShapeModel or the cast fails.
     */
    static void readLineFormat(ArrowLineFormat format, byte defaultJoinStyle, boolean flipLineStyle,
                        ChartElementBase chartElement) {
        ModelContext context = chartElement.getChartSpace().getModelContext();
        ShapeModel parentModel = null;
        if (chartElement.getParentElement() != null) {
            parentModel = (ShapeModel) chartElement.getParentElement().getModel();
        }
        ModelContext inheritedContext = parentModel != null ? parentModel.getModelContext() : null;

        // Segment 511 holds the shape flags. When the context has none, a new ShapeFlags is
        // created but not stored, so the alignment test below always has an object to query.
        ShapeFlags shapeFlags = context != null ? (ShapeFlags) context.getSegments().getSegment(511) : null;
        if (shapeFlags == null) {
            shapeFlags = new ShapeFlags();
        }

        // The fill is read first and on its own, from the same element, before any line segment.
        FillFormatPptConverter.readFillFormat(format.getFillFormat(), chartElement);

        AttributeEntry lineDash = TypeUtils.as(getProperty(context, inheritedContext, 462),
                AttributeEntry.class);
        // An absent dash segment leaves -1, meaning unset; a present one is mapped through
        // SchemeColors.getCodeB.
        format.setDashStyle(lineDash != null ? SchemeColors.getCodeB((int) lineDash.getValue()) : -1);

        AttributeEntry lineStyle = TypeUtils.as(getProperty(context, inheritedContext, 459),
                AttributeEntry.class);
        // Keeps the low 32 bits as unsigned and divides by 12700, so a stored 25400 gives width
        // 2.0. An absent segment gives NaN, which writeLineFormat treats as unset.
        double lineStyleValue = lineStyle != null ? (lineStyle.getValue() & 0xFFFFFFFFL) / 12700.0 : Double.NaN;
        format.setWidth(lineStyleValue);

        AttributeEntry capStyle = TypeUtils.as(getProperty(context, inheritedContext, 471),
                AttributeEntry.class);
        format.setCapStyle(capStyle != null ? (byte) capStyle.getValue() : -1);

        AttributeEntry compoundType = TypeUtils.as(getProperty(context, inheritedContext,
                461), AttributeEntry.class);
        format.setStyle(compoundType != null ? (byte) compoundType.getValue() : -1);
        // Flipping swaps only styles 2 and 3: a read 2 becomes 3, while -1, 0 or any other value
        // stays as read.
        if (flipLineStyle) {
            switch (format.getStyle()) {
                case 2:
                    format.setStyle((byte) 3);
                    break;
                case 3:
                    format.setStyle((byte) 2);
                    break;
                default:
                    break;
            }
        }

        // Alignment is 1 only when both flags are set
        format.setAlignment(shapeFlags.isFlag22AndFlag6() && shapeFlags.isFlag21Clear()
                ? (byte)1 : (byte)-1);

        // Miter limit is stored in 1/65536 units
        AttributeEntry miterLimit = TypeUtils.as(
                getProperty(context, inheritedContext, 460), AttributeEntry.class);
        // With no segment the limit is 8, the same value writeLineFormat leaves out; a stored
        // 262144 gives 4.0.
        format.setMiterLimit(miterLimit != null ? (miterLimit.getValue() & 0xFFFFFFFFL) / 65536.0f : 8);

        // Falls back to the given default join style
        AttributeEntry joinStyle = TypeUtils.as(getProperty(context, inheritedContext, 470),
                AttributeEntry.class);
        format.setJoinStyle(joinStyle != null ? SchemeColors.getByteFor((int) joinStyle.getValue())
                : defaultJoinStyle);

        AttributeEntry beginStyle = TypeUtils.as(
                getProperty(context, inheritedContext, 464), AttributeEntry.class);
        // The six arrowhead segments, 464 to 469, are read the same way: the stored value cut to a
        // byte, or -1 when absent.
        format.setBeginArrowheadStyle(beginStyle == null ? -1 : (byte) beginStyle.getValue());
        AttributeEntry endStyle = TypeUtils.as(
                getProperty(context, inheritedContext, 465), AttributeEntry.class);
        format.setEndArrowheadStyle(endStyle == null ? -1 : (byte) endStyle.getValue());
        AttributeEntry beginWidth = TypeUtils.as(
                getProperty(context, inheritedContext, 466), AttributeEntry.class);
        format.setBeginArrowheadWidth(beginWidth == null ? -1 : (byte) beginWidth.getValue());
        AttributeEntry beginLength = TypeUtils.as(
                getProperty(context, inheritedContext, 467), AttributeEntry.class);
        format.setBeginArrowheadLength(beginLength == null ? -1 : (byte) beginLength.getValue());
        AttributeEntry endWidth = TypeUtils.as(
                getProperty(context, inheritedContext, 468), AttributeEntry.class);
        format.setEndArrowheadWidth(endWidth == null ? -1 : (byte) endWidth.getValue());
        AttributeEntry endLength = TypeUtils.as(
                getProperty(context, inheritedContext, 469), AttributeEntry.class);
        format.setEndArrowheadLength(endLength == null ? -1 : (byte) endLength.getValue());
    }

    // Looks the segment up in the own context first, then in the inherited one
    private static Object getProperty(ModelContext context, ModelContext inheritedContext, int segmentId) {
        PathSegment propertyValue = context != null ? context.getSegments().getSegment(segmentId) : null;
        if (propertyValue == null) {
            // The inherited value is used only when the own context lacks the segment. The result
            // is null when neither context has it or both contexts are null.
            return inheritedContext != null ? inheritedContext.getSegments().getSegment(segmentId) : null;
        }

        return propertyValue;
    }

    /**
     * Writes format into the model's segments; model must have a model context. Each setting is
     * removed before it may be added again, so repeated calls keep one entry per id, and a value
     * reset to -1 clears its segment.
     */
    public static void writeLineFormat(ArrowLineFormat format, ShapeModel model, byte defaultJoinStyle, ConversionContext context) {
        final PathSegmentCollection pathSegments = model.getModelContext().getSegments();
        ShapeFlags shapeFlags;
        shapeFlags = (ShapeFlags) pathSegments.getSegment(511);
        // A missing flags segment is created, stored and marked with flag 19 before the alignment
        // and line-shape steps below set more bits on it.
        if (shapeFlags == null) {
            shapeFlags = new ShapeFlags();
            pathSegments.addOrUpdate(shapeFlags);

            shapeFlags.setFlag19(true);
        }

        FillFormatPptConverter.writeFillFormat(format.getFillFormat(), model, context);

        pathSegments.removeSegment(462);
        if (format.getDashStyle() != -1) {
            // Dash style 11 is not written. Only a level-3 message goes to the context, and the
            // segment stays removed.
            if (format.getDashStyle() != 11) {
                pathSegments.add(new AttributeEntry(462,
                        SchemeColors.getIntFor(format.getDashStyle()) & 0xFFFFFFFFL));
            } else {
                context.logShapeMessage("Line format dash style LineDashStyle.Custom PPT serialization is not implemented yet.", 3);
            }
        }

        pathSegments.removeSegment(459);
        if (!DoubleExtensions.isNaN(format.getWidth())) {
            // Only widths above 0.75 by more than 1e-6 are written: 2.0 becomes 25400, while 0.75
            // or NaN leave no segment.
            if (format.getWidth() - 0.75 > 1.0E-06)
                pathSegments.add(new AttributeEntry(459, TypeUtils.castToLong(format.getWidth() * 12700.0, 14)));
        }

        pathSegments.removeSegment(471);
        // Cap style 1 here and compound style 0 below count as defaults and are left out, as -1
        // is.
        if (format.getCapStyle() != -1 && format.getCapStyle() != 1) {
            pathSegments.add(new AttributeEntry(471, format.getCapStyle() & 0xFFFFFFFFL));
        }

        pathSegments.removeSegment(461);
        if (format.getStyle() != -1 && format.getStyle() != 0) {
            pathSegments.add(new AttributeEntry(461, format.getStyle() & 0xFFFFFFFFL));
        }

        // Alignment goes into the flags rather than a segment: on when it is 1, off for any other
        // value.
        shapeFlags.setCenterAligned(format.getAlignment() == 1);

        pathSegments.removeSegment(470);
        // A join equal to defaultJoinStyle is left out, so reading back with the same default
        // restores it.
        if (format.getJoinStyle() != -1 && format.getJoinStyle() != defaultJoinStyle) {
            pathSegments.add(new AttributeEntry(470, SchemeColors.getIntForKey(format.getJoinStyle()) & 0xFFFFFFFFL));
        }

        pathSegments.removeSegment(460);
        if (!FloatExtensions.isNaN(format.getMiterLimit())) {
            // A limit of exactly 8 is left out to match the read default; 4.0 is written as
            // 262144.
            if (format.getMiterLimit() != 8.0f)
                pathSegments.add(new AttributeEntry(460, TypeUtils.castToLong(format.getMiterLimit() * 65536.0f, 13)));
        }

        // The line-shape flag is set when the header's shape type is 20 or 0, and cleared
        // otherwise, on every write.
        shapeFlags.setLineShape(model.getHeader().getShapeType() == 20 || model.getHeader().getShapeType() == 0);

        pathSegments.removeSegment(464);
        // Arrowhead values of -1 are left out; any other byte, including 0, is written.
        if (format.getBeginArrowheadStyle() != -1) {
            pathSegments.add(new AttributeEntry(464, format.getBeginArrowheadStyle() & 0xFFFFFFFFL));
        }
        pathSegments.removeSegment(466);
        if (format.getBeginArrowheadWidth() != -1) {
            pathSegments.add(new AttributeEntry(466, format.getBeginArrowheadWidth() & 0xFFFFFFFFL));
        }
        pathSegments.removeSegment(467);
        if (format.getBeginArrowheadLength() != -1) {
            pathSegments.add(new AttributeEntry(467, format.getBeginArrowheadLength() & 0xFFFFFFFFL));
        }
        pathSegments.removeSegment(465);
        if (format.getEndArrowheadStyle() != -1) {
            pathSegments.add(new AttributeEntry(465, format.getEndArrowheadStyle() & 0xFFFFFFFFL));
        }
        pathSegments.removeSegment(468);
        if (format.getEndArrowheadWidth() != -1) {
            pathSegments.add(new AttributeEntry(468, format.getEndArrowheadWidth() & 0xFFFFFFFFL));
        }
        pathSegments.removeSegment(469);
        if (format.getEndArrowheadLength() != -1) {
            pathSegments.add(new AttributeEntry(469, format.getEndArrowheadLength() & 0xFFFFFFFFL));
        }
    }
}
