/*
 * Builds a form XObject whose content stream is filled when it is constructed: each path group of
 * the given element is painted into the stream, and its paints and pens are registered in the
 * form's own resources. When the document finishes, writeTo writes the stream object, whose
 * dictionary carries the type, the bounding box and those resources. It then writes the objects
 * those resources refer to.
 */
package com.belvovio.watermark.internal.c.a.s.internal.pdfwriter;

import com.belvovio.watermark.internal.c.a.s.internal.appearance.AppearanceContext;
import com.belvovio.watermark.internal.c.a.s.internal.appearance.Element;
import com.belvovio.watermark.internal.c.a.s.internal.appearance.OperationBatch;
import com.belvovio.watermark.internal.c.a.s.internal.appearance.PathGroup;
import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.lookup.Collections.IDictionary;
import com.belvovio.watermark.internal.pattern.ContentWriter;
import com.belvovio.watermark.internal.pattern.PathWriter;

/**
 * A form XObject (ISO 32000-1, 8.10): the paths of an element drawn in a stream of their own over a
 * bounding box, each filled with its paint and stroked with its pen.
 */
public class FormXObject extends PdfContentStream implements Container2 {

    private final FloatRectangle bounds;
    /**
     * These resources belong to this form, apart from the document's, so the names in its stream
     * resolve against its own /Resources.
     */
    private final PdfResources resources;

    public FormXObject(FieldEndNode document, FloatRectangle bounds, Element content) {
        super(document);
        this.bounds = bounds;
        // This must be set before the content is visited, because PathPainter builds its
        // ContentWriter on these resources.
        this.resources = new PdfResources(document);
        // A null element leaves the stream without content.
        if (content != null) {
            content.accept(new PathPainter(this));
        }
    }

    @Override
    public void writeExtraEntries(PdfObjectWriter writer) {
        writer.writeNameValue("/Type", "/XObject");
        writer.writeNameValue("/Subtype", "/Form");
        writer.writeNameRectangle("/BBox", bounds);
        writer.writeRaw("/Resources");
        writer.beginDictionary();
        resources.writeResources(writer);
        writer.endDictionary();
    }

    @Override
    public void writeTo(PdfObjectWriter writer, IDictionary<String, FieldBeginNode> resourceMap,
            IDictionary<String, FieldBeginNode> namedResources) {
        // The form object is written first, then the objects its resource dictionary refers to.
        accept(writer);
        resources.writeCollections(writer);
    }

    /**
     * Draws each path group of the element into the form.
     */
    private final class PathPainter extends AppearanceContext {
        private final ContentWriter painter;
        private final PdfContentStream output;

        PathPainter(PdfContentStream output) {
            this.output = output;
            // Colours, pens and patterns are written into the form's stream and registered in the
            // form's resources, not the document's.
            this.painter = new ContentWriter(document, resources, output);
        }

        @Override
        public void visit(PathGroup element) {
            // A group with neither pen nor paint would draw nothing, so no path is written for it.
            if (element.getStroke() == null && element.getPaint() == null) {
                return;
            }
            // Stroke and fill state are set before the path is built, so the path is followed
            // directly by its painting operator.
            if (element.getStroke() != null) {
                painter.writeStroke(element.getStroke());
            }
            if (element.getPaint() != null) {
                painter.writeBrush(element.getPaint(), false);
            }
            // Only OperationBatch children add figures to the path; any other child is skipped.
            PathWriter writer = new PathWriter(output);
            for (int i = 0; i < element.getChildren().size(); i++) {
                Element child = element.getChildren().get_Item(i);
                if (child instanceof OperationBatch) {
                    ((OperationBatch) child).accept(writer);
                }
            }
            // Winding rule 0 gives even-odd painting, so a filled and stroked group ends with
            // "B*". Any other value gives nonzero winding and "B".
            boolean evenOdd = element.getWindingRule() == 0;
            if (element.getStroke() != null && element.getPaint() != null) {
                output.writeOperatorLine(evenOdd ? "B*" : "B");
            } else if (element.getPaint() != null) {
                output.writeOperatorLine(evenOdd ? "f*" : "f");
            } else {
                // This branch is reached only with a stroke and no paint, because the early return
                // has ruled out both being null.
                output.writeOperatorLine("S");
            }
        }
    }
}
