/*
 * Builds one PDF page by turning drawing calls for paths, text, pictures and clip regions into
 * operators in a content stream, then writes the page dictionary and that stream when the page is
 * written. A path writer, a state writer and a content writer all append to the same content
 * stream. The document's shared graphics state supplies the clip and transform operators. Pending
 * state operators are flushed through finishState before clip changes, paths and pictures, so they
 * land ahead of the operators that depend on them. Paired calls such as writePath/endPath and
 * writeBatch/endBatch bracket each element.
 */
package com.belvovio.watermark.internal.c.a.s.internal.pdfwriter;

import com.belvovio.watermark.internal.c.a.s.internal.errors.FontError;
import com.belvovio.watermark.internal.c.a.s.internal.errors.FontMissingException;
import com.belvovio.watermark.internal.c.a.s.internal.scene.ClippedPath;
import com.belvovio.watermark.internal.c.a.s.internal.scene.CurveSegment;
import com.belvovio.watermark.internal.c.a.s.internal.scene.DrawUtils;
import com.belvovio.watermark.internal.c.a.s.internal.appearance.Node2;
import com.belvovio.watermark.internal.c.a.s.internal.appearance.OperationBatch;
import com.belvovio.watermark.internal.c.a.s.internal.appearance.PathGroup;
import com.belvovio.watermark.internal.c.a.s.internal.appearance.PictureElement;
import com.belvovio.watermark.internal.c.a.s.internal.scene.ShadingElement;
import com.belvovio.watermark.internal.c.a.s.internal.appearance.TextRun;
import com.belvovio.watermark.internal.c.a.s.internal.scene.TextRunItem;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.imageformat.Hashing;
import com.belvovio.watermark.internal.c.a.s.internal.forms.ElementFactory;
import com.belvovio.watermark.internal.c.a.s.internal.references.ElementReference;
import com.belvovio.watermark.internal.encoding.TextBuilder;
import com.belvovio.watermark.internal.pattern.ContentWriter;
import com.belvovio.watermark.internal.pattern.PathWriter;

/// <summary>
/// A PDF page object together with its content stream.
/// </summary>
public class CellFormatter extends PdfResourceObject {
    private final float pageWidth;
    private final float pageHeight;
    private final PdfContentStream contentStream;
    private final PathWriter pathWriter;
    private final StateWriter stateWriter;
    private final ContentWriter contentWriter;
    /**
     * Stays null until the first reference or clip form is added, so pages without entries carry
     * no /Annots key.
     */
    private AttachmentList annotations;

    //   CONSTRUCTOR
    ///////////////////////////////////
    public CellFormatter(FieldEndNode context, float pageWidth, float pageHeight) {
        super(context);
        this.pageWidth = pageWidth;
        this.pageHeight = pageHeight;
        contentStream = new PdfContentStream(document);
        pathWriter = new PathWriter(contentStream);
        stateWriter = new StateWriter(document, contentStream);
        contentWriter = new ContentWriter(document, document.getResources(), contentStream);
        document.getGraphicsState().reset();
        // The matrix flips the y axis and shifts it by the page height, so the origin is the
        // top-left corner: y = 0 maps to pageHeight and y = pageHeight maps to 0.
        document.getGraphicsState().setTransform(
                new Matrix(1.0f, 0.0f, 0.0f, -1.0f, 0.0f, this.pageHeight),
                contentStream);
        PageReference pageRef = createPageReference(FloatPoint.origin.copy());
        // Registers the page reference at the slot after the current last page, for example index
        // 4 when the page tree holds 3 pages.
        document.getAnnotations().insert(getDocument().getPageTree().getPageCount() + 1, pageRef);
    }

    //   PUBLICS
    ///////////////////////////////////
    public final void flush() {
        // Same effect as close: only pending state operators are flushed.
        stateWriter.finishState();
    }

    /**
     * Ends the page's content: pending state operators are written.
     */
    public final void close() {
        stateWriter.finishState();
    }

    /**
     * Writes the page object and its content stream.
     */
    public final void write(PdfObjectWriter writer) {
        accept(writer);
    }

    public final void writeClip(ClippedPath element) {
        stateWriter.finishState();
        applyClip(element, false);
    }

    public final void writeNode(Node2 node) {
        // The node's clip is closed before its clipping path is drawn, so that path is painted
        // outside the node's own clip.
        endClip(node, false);
        if (node.getClipping() != null) {
            writePath(node.getClipping());
        }
    }

    public final void writeText(TextRun text) {
        // The clip is opened before the text and closed after the attached path, so both the text
        // and that path fall inside it.
        applyClip(text, false);
        stateWriter.writeText(text);

        if (text.getElement() != null) {
            writePath(text.getElement());
        }

        endClip(text, false);
    }

    public final void writePath(PathGroup path) {
        stateWriter.finishState();

        if (path.getPaint() != null) {
            FontError[] errors = new FontError[]{null};
            // Throws only when validation fails, an error handler is set, and the handler declines
            // the error; with no handler set, drawing continues.
            boolean shouldThrow = !getDocument().getFontValidator().tryValidate(path.getPaint(), errors)
                    && getDocument().getSettings().getErrorHandler() != null
                    && !getDocument().getSettings().getErrorHandler().handle(errors[0]);
            FontError error = errors[0];
            if (shouldThrow) {
                throw error;
            }
        }

        // A path with its own clip path forces the clip even when the element is not marked
        // clipped; endPath passes the same flag so the clip is closed in step.
        applyClip(path, DrawUtils.hasClipPath(path));

        if (path.getStroke() != null) {
            contentWriter.writeStroke(path.getStroke());
        }

        if (path.getPaint() != null) {
            try {
                contentWriter.writeBrush(path.getPaint(), false);
            } catch (FontMissingException exception) {
                // The missing-font error is rethrown unless a handler is set and reports it
                // handled.
                if (getDocument().getSettings().getErrorHandler() == null
                        || !getDocument().getSettings().getErrorHandler().handle(exception)) {
                    throw exception;
                }
            }
        }
    }

    public final void endPath(PathGroup path) {
        // Emits the painting operator that ends the path built between writePath and endPath.
        contentStream.writeOperatorLine(buildPathOperator(path));

        if (path.getClip() != null) {
            writePathClip(path.getClip());
        }

        endClip(path, DrawUtils.hasClipPath(path));
    }

    /**
     * Trace: with stroke and paint, isFilled true and winding rule 0, the result is "b*"; with
     * stroke only and winding rule 1 it is "f"; with neither set, an empty string is returned and
     * written as the operator line.
     */
    private static String buildPathOperator(PathGroup path) {
        TextBuilder builder = new TextBuilder();

        // A winding rule of 0 selects the even-odd ("*") variant of the operator.
        if (path.getStroke() != null && path.getPaint() != null) {
            builder.append(path.isFilled() ? "b" : "B");

            if (path.getWindingRule() == 0) {
                builder.append("*");
            }
        } else if (path.getStroke() != null) {
            builder.append("f");

            if (path.getWindingRule() == 0) {
                builder.append("*");
            }
        } else if (path.getPaint() != null) {
            // This paint-only branch never adds the winding suffix.
            builder.append(path.isFilled() ? "s" : "S");
        }

        return builder.toString();
    }

    /**
     * Opens a path on the shared path writer; writeShading and writeCurve add to it until endBatch
     * closes it.
     */
    public final void writeBatch(OperationBatch batch) {
        pathWriter.beginPath(batch);
    }

    public final void endBatch(OperationBatch batch) {
        pathWriter.endPath(batch);
    }

    public final void writeShading(ShadingElement shading) {
        pathWriter.writeSubpath(shading);
    }

    public final void writeCurve(CurveSegment curve) {
        pathWriter.writeCurve(curve);
    }

    public final void writePicture(PictureElement picture) {
        stateWriter.finishState();
        FloatRectangle bounds = picture.getBounds().copy();

        // Bounds are mapped through the picture's transform only when that transform is not empty;
        // otherwise the untransformed copy is passed on.
        if (!Hashing.isEmpty(picture.getTransform())) {
            picture.getTransform().multiply(bounds.copy()).apply(bounds);
        }

        contentWriter.writeImage(picture.getImageData(), picture.getTransform(), bounds.copy(), picture.getParameters(), true);

        if (picture.getOptions() != null) {
            writePath(picture.getOptions());
        }
    }

    public final void addReference(ElementReference reference) {
        getAnnotationList().addItem(reference.getReference());
    }

    /**
     * Adds an annotation of the page (as addReference).
     */
    public final void addAnnotation(ElementReference annotation) {
        addReference(annotation);
    }

    @Override
    public void accept(PdfObjectWriter writer) {
        // The page dictionary is written before the content stream object that its /Contents entry
        // refers to.
        writePageDictionary(writer);
        contentStream.accept(writer);
    }

    //   PRIVATES
    ///////////////////////////////////
    private void writePageDictionary(PdfObjectWriter writer) {
        writer.accept(this);
        writer.beginDictionary();
        writer.writeNameValue("/Type", "/Page");
        writer.writeNameValue("/Parent", document.getPageTree().getReference());
        writer.writeNameValue("/Contents", contentStream.getReference());
        // The media box always spans from 0,0 to pageWidth,pageHeight.
        writer.writeNameRectangle("/MediaBox", new FloatRectangle(0.0f, 0.0f, pageWidth, pageHeight));

        if (!document.isGroupDisabled()) {
            // Each page gets a transparency group with DeviceRGB blending unless the document
            // disables groups.
            writer.writeNameValue("/Group", "<</Type/Group/S/Transparency/CS/DeviceRGB>>");
        }

        // The key is written only after getAnnotationList has created the list.
        if (annotations != null) {
            writer.writeRaw("/Annots");
            annotations.accept(writer);
        }

        writer.endDictionary();
        writer.endObject();
    }

    private void applyClip(ClippedPath element, boolean force) {
        // The force flag lets callers clip on an element's clip path even when isClipped is false.
        if (force || DrawUtils.isClipped(element)) {
            stateWriter.finishState();
            document.getGraphicsState().writeClipOperator(contentStream);

            if (DrawUtils.hasClipPath(element)) {
                document.getGraphicsState().setClipPath(element.getClipPath(), contentStream);
            }

            if (DrawUtils.hasClipRule(element)) {
                // A separate PathWriter writes the rule path into the same stream, leaving the
                // page's own pathWriter out of it.
                PathWriter clipWriter = new PathWriter(contentStream);
                element.getClipRule().accept(clipWriter);
                // In PDF, W marks the current path as the clip and n ends it without painting.
                contentStream.writeRaw("W n");
            }
        }
    }

    private void endClip(ClippedPath element, boolean force) {
        // This condition must match the one in applyClip for the same element and flag, or a clip
        // end would be written without its start.
        if (force || DrawUtils.isClipped(element)) {
            stateWriter.finishState();
            document.getGraphicsState().endClip(contentStream);
        }
    }

    private void writePathClip(TextRunItem item) {
        // The clip item becomes a form XObject whose resource comes from the graphics state for
        // the item's bounds. Its reference is listed on this page, and the object is added to the
        // document's annotations.
        FormXObject form = new FormXObject(
                document,
                document.getGraphicsState().getResource(item.getBounds().copy()).copy(),
                ElementFactory.create(item));

        getAnnotationList().addItem(form.getReference());
        document.getAnnotations().add(form);
    }

    private PageReference createPageReference(FloatPoint point) {
        // Resolves the point through the shared graphics state; the constructor passes the origin.
        return new PageReference(getReference(), document.getGraphicsState().find(point.copy()).copy());
    }

    //   ACCESSORS
    ///////////////////////////////////
    public final float getPageWidth() {
        return pageWidth;
    }

    public final float getPageHeight() {
        return pageHeight;
    }

    /**
     * Returns the same value as getPageHeight.
     */
    public final float getHeight() {
        return pageHeight;
    }

    private AttachmentList getAnnotationList() {
        // Created lazily on first use, which is what makes /Annots appear in the page dictionary.
        if (annotations == null) {
            annotations = new AttachmentList();
        }

        return annotations;
    }
}
