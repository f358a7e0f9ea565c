/*
 * Draws the appearance of annotation type 25. When appearanceName is set, it scales the coordinate
 * system to the annotation's width and height and invokes that named XObject. Otherwise it clips
 * to the bounds and traces a gray triangle centered in them.
 */
package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.dotnet.ms.system.MathHelper;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.pdf.internal.objects.AnnotationSource;
import com.belvovio.watermark.internal.pdf.internal.p779.PdfColors;

import java.util.List;

public class TriangleAnnotation extends Annotation2 {
    /**
     * Resource data prefix
     */
    private String resourcePrefix = "Aspose.src.InteractiveFeatures.Annotations.swf.";
    /**
     * The path data
     */
    private String pathData = null;
    /**
     * Stroke data
     */
    private String strokeData = null;
    /**
     * The stream data
     */
    private Stream streamData = null;
    /**
     * Width of the line
     */
    private int lineWidth = 2;

    private String appearanceName = null;
    private GenericDictionary<String, Stream> cache = new GenericDictionary<String, Stream>();

    @Override
    public int getAnnotationType() {
        return 25;
    }

    TriangleAnnotation(AnnotationSource source, Annotation owner) {
        super(source, owner);
    }


    @Override
    List<ContentOperator> buildAppearance(Annotation2.RenderContext context, Annotation2 annotation) {
        List<ContentOperator> operators = super.buildAppearance(context, annotation);
        if (appearanceName != null) {
            // Scales by width and height with no offset, so an XObject laid out in a unit square
            // fills the bounds.
            operators.add(new ContentOperator.ConcatMatrix(new Matrix(getBounds().getWidth(), 0, 0, getBounds().getHeight(), 0, 0)));
            operators.add(new ContentOperator.XObjectInvoke(appearanceName));
        } else {
            operators.add(new ContentOperator.SetColor(PdfColors.black().toPdfColor().toArray()));
            operators.add(new ContentOperator.StrokeColorOperator(PdfColors.white().toPdfColor().toArray()));
            operators.add(new ContentOperator.Rectangle2(0, 0, getBounds().getWidth(), getBounds().getHeight()));
            operators.add(new ContentOperator.ClipOperator());

            // The triangle's height is capped at half the bounds height; for example, bounds 100
            // by 30 give side 15 instead of 20.
            double side = 20;
            if (side > getBounds().getHeight() / 2.0) {
                side = getBounds().getHeight() / 2.0;
            }

            double triHeight = side;
            // Continuing the example, width = sqrt(3)*15/2 ≈ 12.99, x0 = (100-12.99)/2 ≈ 43.5 and
            // y0 = 15, giving vertices (43.5, 7.5), (43.5, 22.5) and (56.5, 15), a triangle
            // pointing right.
            double triWidth = MathHelper.sqrt(3.0) * side / 2.0;

            double x0 = (getBounds().getWidth() - triWidth) / 2;
            double y0 = getBounds().getHeight() / 2;

            operators.add(new ContentOperator.SetColor(PdfColors.gray().toPdfColor().toArray()));
            operators.add(new ContentOperator.MoveToOperator(x0, y0 - triHeight / 2));
            operators.add(new ContentOperator.LineToOperator(x0, y0 + triHeight / 2));
            operators.add(new ContentOperator.LineToOperator(x0 + triWidth, y0));

            operators.add(new ContentOperator.ClipOperator());
        }
        return operators;
    }

    @Override
    boolean hasAppearanceStream() {
        return true;
    }


}
