/*
 * Draws an annotation as filled quadrilaterals seen through a shared transparency state.
 * createAppearance adds a graphics-state resource named TransGs whose opacity comes from the
 * annotation, and getAppearanceItems emits operators that select that state, set the colour and
 * fill each quad. Quad corners are put in path order by sorting each group of four and swapping
 * the last two.
 */
package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.c.a.pd.Appearance;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.pdf.internal.objects.AnnotationSource;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfBoolean;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfCopyContext;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDocument;
import com.belvovio.watermark.internal.pdf.internal.objects.BooleanObject;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfNameValue;
import com.belvovio.watermark.internal.util.TypeConverter;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class TransparentShapeAnnotation extends QuadPointsAnnotation {
    TransparentShapeAnnotation(AnnotationSource pdfDic, Annotation page) {
        super(pdfDic, page);
    }

    /**
	returns true
	*/
    @Override
    boolean needsAppearance() {
        return true;
    }

    @Override
    protected FormXObject createAppearance(String name, Annotation2 forms) {
        // The dictionary's root must be a PdfDocument; the new dictionaries are created against
        // it.
        PdfDocument doc = TypeConverter.<PdfDocument>castTo(getDictionary().getRoot(), PdfDocument.class);
        FormXObject ctx = super.createAppearance(name, forms);

        PdfDictionary extGStateDic = new PdfCopyContext(doc);
        PdfDictionary ca = new PdfCopyContext(doc);
        // Both CA and ca take the annotation's opacity, so strokes and fills share one alpha, and
        // BM Multiply blends the quads with what lies under them.
        ca.add("Type", new PdfBoolean("ExtGState"));
        ca.add("AIS", new BooleanObject(false));
        ca.add("BM", new PdfBoolean("Multiply"));
        ca.add("CA", new PdfNameValue(getOpacity()));
        ca.add("ca", new PdfNameValue(getOpacity()));

        extGStateDic.add("TransGs", ca);
        // The state is registered under TransGs in the appearance's resources, the name the
        // operators select with SetGraphicsState.
        ctx.getResources().getResourceDictionary().add("ExtGState", extGStateDic);

        return ctx;
    }

    /**
	returns true
	*/
    @Override
    boolean isTransparent() {
        return true;
    }

    /**
	Builds the operators that fill each quad with the annotation colour.
	*/
    @Override
    List getAppearanceItems(RenderContext name, Annotation2 forms) {
        List<ContentOperator> operators = new ArrayList<ContentOperator>();
        operators.add(new ContentOperator.ResetOperator());
        operators.add(new ContentOperator.SetGraphicsState("TransGs"));

        // Blue is used unless the annotation dictionary has a C entry, in which case getColor
        // supplies the colour.
        DeviceColor color = DeviceColor.getBlue();
        if (getDictionary().containsKey("C"))
            color = getColor();
        operators.add(new ContentOperator.FillColorOperator(color.toRgb()));
        operators.add(new ContentOperator.StrokeColorOperator(color.toRgb()));

        Point2[] points = orderQuadPoints(getQuadPoints());

        // idx walks through the ordered points four at a time, one move and three lines per quad.
        int idx = 0;
        // The count of quads is the point count divided by 4; a remainder of up to three points is
        // ignored.
        for (int i = 0; i < SystemArray.wrap(points).getLength() / 4; i++) {
            // Coordinates are made relative to the lower-left corner of the annotation rectangle,
            // e.g. a point at (110, 220) with the rectangle at (100, 200) becomes (10, 20).
            operators.add(new ContentOperator.MoveToOperator(points[idx].getX() - getRect().getLLX(), points[idx++].getY() - getRect().getLLY()));
            operators.add(new ContentOperator.LineToOperator(points[idx].getX() - getRect().getLLX(), points[idx++].getY() - getRect().getLLY()));
            operators.add(new ContentOperator.LineToOperator(points[idx].getX() - getRect().getLLX(), points[idx++].getY() - getRect().getLLY()));
            operators.add(new ContentOperator.LineToOperator(points[idx].getX() - getRect().getLLX(), points[idx++].getY() - getRect().getLLY()));
            operators.add(new ContentOperator.ClosePathOperator());
            operators.add(new ContentOperator.FillPath());
        }
        operators.add(new ContentOperator.FillOperator());
        return operators;
    }

    private static Point2[] orderQuadPoints(Point2[] points) {
        Point2[] correctOrderPoints = new Point2[SystemArray.wrap(points).getLength()];
        int idx = 0;
        GenericList<Point2> temp = new GenericList<Point2>();
        // Each group of four points is sorted on its own, so the quads keep their order in the
        // output.
        for (int i = 0; i < SystemArray.wrap(points).getLength() / 4; i++) {
            temp.clear();
            temp.addItem(points[idx++]);
            temp.addItem(points[idx++]);
            temp.addItem(points[idx++]);
            temp.addItem(points[idx++]);
            temp.sort(new PointComparator());

            // the last two sorted corners are swapped so the path runs around the quad
            correctOrderPoints[4 * i + 0] = temp.get_Item(0);
            correctOrderPoints[4 * i + 1] = temp.get_Item(1);
            correctOrderPoints[4 * i + 2] = temp.get_Item(3);
            correctOrderPoints[4 * i + 3] = temp.get_Item(2);
        }

        return correctOrderPoints;
    }

    @Override
    public int getAnnotationType() {
        // The annotation type is reported as the fixed code 7.
        return 7;
    }

    private static class PointComparator implements Comparator {
        /**
         * Two points are equal only when both coordinates match; otherwise x counts as greater if
         * either its y or its x is larger.
         */
        public int comparePoints(Point2 x, Point2 y) {
            if (Double.compare(x.getY(), y.getY()) == 0 && Double.compare(x.getX(), y.getX()) == 0)
                return 0;
            if (x.getY() > y.getY() || x.getX() > y.getX())
                return 1;
            return -1;
        }

        @Override
        public int compare(Object x, Object y) {
            return comparePoints((Point2)x, (Point2)y);
        }
    }
}
