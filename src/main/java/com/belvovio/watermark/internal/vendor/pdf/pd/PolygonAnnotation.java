/*
 * Turns an annotation's Vertices array into drawing content and an appearance sized to the
 * vertices. getVertices pairs the flat number array into points; buildOperators hands over to
 * buildContent, which traces those points as one closed path in the annotation's color.
 * createAppearance fits the appearance's bounding box to the same points and shifts its origin to
 * their lower-left corner. Both paths read the vertices again on each call.
 */
package com.belvovio.watermark.internal.vendor.pdf.pd;

import com.belvovio.watermark.internal.pdf.Annotation;
import com.belvovio.watermark.internal.pdf.Annotation2;
import com.belvovio.watermark.internal.pdf.ContentOperator;
import com.belvovio.watermark.internal.pdf.EffectNode;
import com.belvovio.watermark.internal.pdf.FormXObject;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.vendor.pdf.pd.internal.ms.System.MathExtensions;
import com.belvovio.watermark.internal.exceptions.SystemException;
import com.belvovio.watermark.internal.pdf.internal.objects.AnnotationSource;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfArray;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import com.belvovio.watermark.internal.pdf.Rectangle2;
import com.belvovio.watermark.internal.pdf.Point2;
import com.belvovio.watermark.internal.pdf.Matrix;

public abstract class PolygonAnnotation extends EffectNode {
    /**
     * Parent handlers are turned off in the static block, so the INFO messages from getVertices
     * are not passed up to parent loggers' handlers.
     */
    private static final Logger logger = Logger.getLogger(PolygonAnnotation.class.getName());
    private WidgetReference widgetRef = null;

    static {
        logger.setUseParentHandlers(false);
    }


    PolygonAnnotation(AnnotationSource source, Annotation node) {
        super(source, node);
    }

    public Point2[] getVertices() {
        try {
            // Vertices is a flat x, y, x, y list; integer division pairs it up and drops a
            // trailing odd number. Example: [0 0 10 0 5 8] gives (0,0), (10,0), (5,8).
            PdfArray pointsArray = getDictionary().getItem("Vertices").asArray();
            int c = pointsArray.size() / 2;
            Point2[] points = new Point2[c];

            for (int i = 0; i < c; i++) {
                points[i] = new Point2(pointsArray.get(2 * i).asNumber().getValue(), pointsArray.get(2 * i + 1).asNumber().getValue());
            }

            return points;
        } catch (SystemException e) {
            logger.log(Level.INFO, "Exception occur",e);
            return null;
        }
    }

    @Override
    protected boolean shouldRender() {
        // Rendering follows isDrawable.
        return isDrawable();
    }

    GenericList<ContentOperator> buildContent(Annotation2.RenderContext context, Annotation2 generator) {

        GenericList<ContentOperator> content = new GenericList<ContentOperator>();

        // SaveState and RestoreState bracket the path so the colors set here do not carry over to
        // later content.
        content.addItem(new ContentOperator.SaveState());
        // Both the fill and the stroke color are set to the annotation color converted to RGB.
        content.addItem(new ContentOperator.SetColor(getColor().toRgb()));

        content.addItem(new ContentOperator.StrokeColorOperator(getColor().toRgb()));
        int i = 0;
        for (Point2 point : getVertices()) {
            // The first vertex starts the path and each later one adds a straight segment;
            // CloseOperator then joins the last vertex back to the first.
            if (i == 0)
                content.addItem(new ContentOperator.MoveToOperator(point.getX(), point.getY()));
            else
                content.addItem(new ContentOperator.LineToOperator(point.getX(), point.getY()));

            i++;
        }
        content.addItem(new ContentOperator.CloseOperator());
        content.addItem(new ContentOperator.RestoreState());

        return content;
    }

    @Override
    protected FormXObject createAppearance(java.lang.String fileName, Annotation2 generator) {
        FormXObject ao = super.createAppearance(fileName, generator);
        Rectangle2 boundingRectangle = null;
        // The box starts as a point at the first vertex and grows to take in each further vertex.
        for (Point2 point : getVertices()) {
            if (boundingRectangle == null)
                boundingRectangle = new Rectangle2(point.getX(), point.getY(),
                        point.getX(), point.getY()); // for polygonal annotations, Rect is the bounding box that should be generated out of Vertices
            else {
                double LLX = MathExtensions.min(boundingRectangle.getLLX(), point.getX());
                double LLY = MathExtensions.min(boundingRectangle.getLLY(), point.getY());
                double URX = MathExtensions.max(boundingRectangle.getURX(), point.getX());
                double URY = MathExtensions.max(boundingRectangle.getURY(), point.getY());
                boundingRectangle.setLLX(LLX);
                boundingRectangle.setLLY(LLY);
                boundingRectangle.setURX(URX);
                boundingRectangle.setURY(URY);
            }
        }

        ao.setBoundingBox(boundingRectangle);

        // Translate all points so that lower left corner of boundingRectangle stays at (0, 0)
        applyBounds(boundingRectangle);
        // Example: vertices (10,20), (30,20), (20,40) give the box from (10,20) to (30,40) and the
        // translation (-10,-20), which maps that lower-left corner to the origin.
        Matrix whTransformation = new Matrix(1.0, 0.0, 0.0, 1.0,
                -boundingRectangle.getLLX(), -boundingRectangle.getLLY());
        ao.setMatrix(whTransformation);

        return ao;
    }

    @Override
    protected List buildOperators(Annotation2.RenderContext context, Annotation2 generator) {
        return buildContent(context, generator);
    }
}
