package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ArcGeometry;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ColorChoice2;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.GuideList2;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.LnToCommand;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.Path2D;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.PathListData;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.PointListData;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.SinglePointData;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.TwoPointData;

/**
 * Writes a path of a custom geometry into its a:pathLst (ECMA-376 Part 1, 20.1.9.15, a:path): its
 * size (points back to EMUs), its attributes and its commands with their points and arc values,
 * each value as the name of its guide or as a number. The mirror of the path the geometry
 * converter reads ({@link PathData#PathData(Path2D, com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary,
 * com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList)}): what it keeps of
 * a:path @fill, @stroke and @extrusionOk ({@code getFillRule()}, {@code isFilled()},
 * {@code isStroked()}, in that order) goes back to the same attributes.
 */
final class PathWriter {
    private PathWriter() {
    }

    static void write(PathData path, PathListData pathList, FormulaNode[] formulas, ShapeAdjustment[] adjustments) {
        if (path == null || pathList == null) {
            return;
        }
        Path2D element = pathList.getPathFactory().createPath();
        element.setWidth(path.getWidth() / 12700d);
        element.setHeight(path.getHeight() / 12700d);
        element.setFill(path.getFillRule());
        element.setStroke(path.isFilled());
        element.setExtrusionOk(path.isStroked());

        long[] points = path.getPoints();
        int index = 0;
        for (byte verb : path.getVerbs()) {
            ColorChoice2 command = element.getDelegate().createElement(PathData.commandNames.nameOf(verb));
            switch (verb) {
                case 1: // moveTo
                    index = writePoint(((SinglePointData) command.getElement()).getPoint(), points, index, formulas, adjustments);
                    break;
                case 2: // lnTo
                    index = writePoint(((LnToCommand) command.getElement()).getPoint(), points, index, formulas, adjustments);
                    break;
                case 3: { // arcTo
                    ArcGeometry arc = (ArcGeometry) command.getElement();
                    arc.setRadiusX(name(points[index++], formulas, adjustments));
                    arc.setRadiusY(name(points[index++], formulas, adjustments));
                    arc.setStartAngle(name(points[index++], formulas, adjustments));
                    arc.setSwingAngle(name(points[index++], formulas, adjustments));
                    break;
                }
                case 4: { // quadBezTo
                    TwoPointData quad = (TwoPointData) command.getElement();
                    index = writePoint(quad.getFirstPoint(), points, index, formulas, adjustments);
                    index = writePoint(quad.getSecondPoint(), points, index, formulas, adjustments);
                    break;
                }
                case 5: { // cubicBezTo
                    PointListData cubic = (PointListData) command.getElement();
                    index = writePoint(cubic.getFirstPoint(), points, index, formulas, adjustments);
                    index = writePoint(cubic.getSecondPoint(), points, index, formulas, adjustments);
                    index = writePoint(cubic.getThirdPoint(), points, index, formulas, adjustments);
                    break;
                }
                default: // close: no values
                    break;
            }
        }
    }

    private static int writePoint(GuideList2 point, long[] points, int index, FormulaNode[] formulas, ShapeAdjustment[] adjustments) {
        point.setX(name(points[index], formulas, adjustments));
        point.setY(name(points[index + 1], formulas, adjustments));
        return index + 2;
    }

    private static String name(long value, FormulaNode[] formulas, ShapeAdjustment[] adjustments) {
        return ShapeGeometryConverter.resolveFormula(value, formulas, adjustments);
    }
}
