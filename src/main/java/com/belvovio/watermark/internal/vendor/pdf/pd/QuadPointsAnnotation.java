/*
 * Exposes an annotation's QuadPoints array as an array of points for subclasses.
 */
package com.belvovio.watermark.internal.vendor.pdf.pd;

import com.belvovio.watermark.internal.pdf.Annotation;
import com.belvovio.watermark.internal.pdf.EffectNode;
import com.belvovio.watermark.internal.pdf.Point2;
import com.belvovio.watermark.internal.pdf.internal.objects.AnnotationSource;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfArray;

public abstract class QuadPointsAnnotation extends EffectNode {
    QuadPointsAnnotation(AnnotationSource source, Annotation node) {
        super(source, node);
    }

    public Point2[] getQuadPoints() {
        // A missing QuadPoints entry gives null, not an empty array.
        if (getDictionary().containsKey("QuadPoints")) {
            PdfArray pointsArray = getDictionary().getItem("QuadPoints").asArray();

            // Numbers are paired as x, y: eight numbers, one quadrilateral, give four points, and
            // a trailing odd number is dropped.
            int c = pointsArray.size() / 2;
            Point2[] points = new Point2[c];

            for (int i = 0; i < c; i++) {
                points[i] = new Point2(pointsArray.get(2 * i).asNumber().getValue(), pointsArray.get(2 * i + 1).asNumber().getValue());
            }

            return points;
        }

        return null;
    }
}
