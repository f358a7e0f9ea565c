package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ShapeProperties;

/**
 * Reads a chart element's shape properties (c:spPr, ECMA-376 Part 1, 21.2.2.197) into its format,
 * the fill (EG_FillProperties) and the line (a:ln), and writes them back.
 */
final class ShapePropertiesConverter
{
    private ShapePropertiesConverter()
    {
    }

    /** On load; an absent c:spPr, fill or line leaves the format as it is. */
    static void applyShapeProperties(PartDefault format, ShapeProperties spPr, ResourceCache3 resources)
    {
        if (format == null || spPr == null)
        {
            return;
        }
        FillFormatConverter.readFill(format.getFill(), spPr.getFill(), resources);
        if (spPr.getLn() != null)
        {
            OutlineConverter.readLine(format.getLine(), spPr.getLn());
        }
    }

    /**
     * On save: a c:spPr with the format's fill and line, made only when the format has a fill or
     * a line to write. A shape (a slide shape whose properties are written the same way) adds its
     * geometry; chart elements pass none. pptx is the fill writer's flag.
     */
    static void applyShapeProperties(PartDefault format, ShapeProperties.ShapePropertiesFactory factory, PresentationExportContext context, AutoShape shape, boolean pptx)
    {
        if (format == null || factory == null)
        {
            return;
        }
        boolean hasFill = format.getFill() != null && format.getFill().getFillType() != -1;
        boolean hasLine = format.getLine() != null && !format.getLine().isFormatNotDefined();
        if (!hasFill && !hasLine && shape == null)
        {
            return;
        }
        ShapeProperties spPr = factory.create();
        if (shape != null)
        {
            ShapeGeometryConverter.writeGeometry(shape, spPr);
        }
        if (hasFill)
        {
            FillFormatConverter.writeFill(format.getFill(), spPr.getFillFactory(), pptx, context);
        }
        if (hasLine)
        {
            OutlineConverter.writeLine(format.getLine(), spPr.getLnFactory());
        }
    }
}
