/*
 * Converts and rewrites shape and image nodes of a document tree while it is being written.
 * Depending on save format, option flags and a mode resolved from the document scope and save
 * options, it swaps language 0 shapes for fallbacks, rendered images or converted shapes.
 * prepareDocument must run first: it stores the callback and creates the validator, which later
 * calls use without null checks. In mode 2 it also fills the image map that convertTopLevel reads.
 * processLists, processShape, processImage, skipShape and skipImage then handle nodes one at a
 * time, and finish checks names and parent links of all registered shapes. Replacements go into a
 * shared map read through getShapeMap, and warnings go to the document's warning callback when one
 * is set.
 */
package com.belvovio.watermark.internal.words.rtf.writer;

import com.belvovio.watermark.internal.rtf.writer.AttributeCollection;
import com.belvovio.watermark.internal.rtf.writer.AutoShape;
import com.belvovio.watermark.internal.rtf.writer.BlockElement;
import com.belvovio.watermark.internal.rtf.writer.ByteArrayImageStream;
import com.belvovio.watermark.internal.rtf.writer.DocumentContext;
import com.belvovio.watermark.internal.rtf.writer.DocumentVisitor;
import com.belvovio.watermark.internal.rtf.writer.ElementScope;
import com.belvovio.watermark.internal.rtf.writer.ImageSource;
import com.belvovio.watermark.internal.rtf.writer.IssueCollector;
import com.belvovio.watermark.internal.rtf.writer.ListCollection;
import com.belvovio.watermark.internal.rtf.writer.ParaHost;
import com.belvovio.watermark.internal.rtf.writer.PathSegment;
import com.belvovio.watermark.internal.rtf.writer.RtfNode;
import com.belvovio.watermark.internal.rtf.writer.SaveOptions;
import com.belvovio.watermark.internal.rtf.writer.ShapeBuilder;
import com.belvovio.watermark.internal.rtf.writer.ShapeElement;
import com.belvovio.watermark.internal.rtf.writer.ShapeOptions;
import com.belvovio.watermark.internal.rtf.writer.WarningInfo;
import com.belvovio.watermark.internal.rtf.writer.WordDocument;
import com.belvovio.watermark.internal.util.ListHelpers;
import com.belvovio.watermark.internal.util.StringHelper;
import com.belvovio.watermark.internal.util.StringUtil;
import com.belvovio.watermark.internal.util.FloatUtil;
import com.belvovio.watermark.internal.util.ImageFormatDetector;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.util.ColorUtils;
import com.belvovio.watermark.internal.util.ShapeImageMap;
import com.belvovio.watermark.internal.util.ProgIdFormat;
import com.belvovio.watermark.internal.util.OleObject;
import com.belvovio.watermark.internal.util.collections.ShapeCursor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * One instance serves one document pass: the callback, validator and image map set by
 * prepareDocument are read by later calls and are not reset.
 */
final class ShapeConverter {
    /**
     * Writer context with the save options and the document.
     */
    private ImageSource imageSource;

    /**
     * Option flags.
     */
    private int options;

    /**
     * Visitor that writes the shapes.
     */
    private DocumentVisitor visitor;

    /**
     * Callback notified about processed and unsupported shapes.
     */
    private ShapeCallback callback;

    /**
     * Receives each shape written by writeShape along with its nested flag, and is told when the
     * document ends in finish.
     */
    private ShapeTracker tracker;

    /**
     * Receives every shape passed to writeShape, after the tracker and the image source.
     */
    private ShapeRegistry registry;

    /**
     * Maps converted shapes to their replacements.
     */
    private HashMap shapeMap;

    /**
     * Created anew on each prepareDocument call; convertShapeNode adds language 0 shapes to it and
     * processLists runs it, so it is null until prepareDocument runs.
     */
    private ShapeValidator validator;

    /**
     * Image data of shapes that are converted to DrawingML.
     */
    private ShapeImageMap imageMap;

    /**
     * Initializes the ShapeConverter.
     */
    ShapeConverter(ImageSource imageData, int options, DocumentVisitor visitor) {
        // The image source also supplies the save options, the document and the shape lookup
        // tables used throughout this class.
        this.imageSource = imageData;
        // A bit set tested by hasFlag, where a test passes only when every bit of the mask is set.
        this.options = options;
        this.visitor = visitor;

        // Create helpers
        this.tracker = new ShapeTracker(imageData);
        this.registry = new ShapeRegistry();

        // Raw map keyed by the original shape; the value is the converted shape or fallback, and
        // it can be null when conversion produced nothing.
        this.shapeMap = new HashMap();
    }

    /**
     * Called before enumaration of shapes starts.
     */
    final void prepareDocument(DocumentContext context, ShapeCallback callback) throws Exception {
        // Stored before any conversion, because convertShapeNode and reportUnsupported call it
        // without checking for null.
        this.callback = callback;

        // Set up helper
        this.validator = new ShapeValidator();

        // Convert shapes in document range
        if (getMode() == 2) {
            // In mode 2, every shape that needsDrawingMl is rendered up front so that
            // convertTopLevel can fetch its bytes from this map.
            ShapeImageMap imageMap = new ShapeImageMap();

            // Nodes of types 18 and 17 are collected from the whole context; the second list is
            // appended to the first in place, so textAnchored is the same list object as
            // wordDrawings.
            ArrayList wordDrawings = context.getNodesByType(18, true).toList();
            ArrayList wordShapes = context.getNodesByType(17, true).toList();

            ArrayList textAnchored = wordDrawings;
            textAnchored.addAll(wordShapes);

            // Get all shapes that needs drawingml
            ArrayList shapes = new ArrayList();
            // Keeps only shapes for which needsDrawingMl holds; in this branch that means markup
            // language 1, no fallback of language 0, and DmlSaveOptions.
            for (Iterator iter_0 = textAnchored.iterator(); iter_0.hasNext(); ) {
                ShapeElement shape = (ShapeElement) iter_0.next();
                if (needsDrawingMl(shape)) {
                    ListHelpers.addAndGetIndex(shapes, shape);
                }
            }

            // Only these shapes needs processing
            if (shapes.size() != 0) {
                // Work with hidden shapes as if they will be shown.
                ArrayList toggledShapes = new ArrayList();
                for (Iterator iter_1 = shapes.iterator(); iter_1.hasNext(); ) {
                    ShapeElement shape = (ShapeElement) iter_1.next();
                    // Hidden shapes are shown only while rendering; each one is recorded so the
                    // later loop can hide it again, and a WordDocument context is told of every
                    // change.
                    if (shape.getHidden()) {
                        ListHelpers.addAndGetIndex(toggledShapes, shape);
                        shape.setHidden(false);

                        if (context instanceof WordDocument) {
                            ((WordDocument) context).notifyChanged();
                        }
                    }
                }

                for (Iterator iter_2 = shapes.iterator(); iter_2.hasNext(); ) {
                    ShapeElement shape = (ShapeElement) iter_2.next();
                    // Each shape's rendered bytes are stored with the shape itself as the key.
                    imageMap.add(shape, ShapeRenderer.renderBytes(shape, imageSource));
                }

                // Hide the shapes again
                for (Iterator iter_3 = toggledShapes.iterator(); iter_3.hasNext(); ) {
                    // Hides again only the shapes this method unhid, so shapes that were visible
                    // before stay visible.
                    ShapeElement shape = (ShapeElement) iter_3.next();
                    shape.setHidden(true);
                }

                if (context instanceof WordDocument) {
                    ((WordDocument) context).notifyChanged();
                }
            }

            // The map is stored even when no shape needed rendering, so lookups in mode 2 find a
            // map.
            this.imageMap = imageMap;
        }

        AutoShape wmShape;
        // The background shape is cast to AutoShape; when there is none, the whole block is
        // skipped.
        if ((wmShape = (AutoShape) context.getBackgroundShape()) != null) {
            if (AutoShape.isConvertible(wmShape)) {
                if (needsDrawingMl(wmShape)) {
                    // A copy is wrapped in a paragraph held in the original's extra attributes,
                    // and the original stays as the background.
                    wrapInParagraph(ShapeBuilder.copyShape(wmShape), wmShape);
                } else if (isStrictFormat() || (imageSource.isVmlOnly() && getMode() == 0)) {
                    AutoShape wmphText;
                    // The background is read again; for a language 0 shape, a language 1 fallback
                    // is detached and promoted, otherwise the shape is rendered to an image, with
                    // flag 128 as the last argument.
                    ShapeElement vmlShape = (wmphText = (AutoShape) context.getBackgroundShape()).getFallbackShape();
                    if (wmphText.getMarkupLanguage() == 0) {
                        if ((vmlShape != null) && (vmlShape.getMarkupLanguage() == 1)) {
                            // Use the fallback shape instead of the DrawingML shape
                            vmlShape.remove();
                            context.setBackgroundShape((AutoShape) vmlShape);
                        } else {
                            // Render the DrawingML shape
                            context.setBackgroundShape((AutoShape) ShapeRenderer.renderAsImage(wmphText, imageSource, hasFlag(128)));
                        }
                    } else if ((vmlShape != null) && (vmlShape.getMarkupLanguage() == 0)) {
                        // For a language 1 shape whose fallback is language 0, only attribute 790
                        // is dropped from the extra attributes.
                        wmphText.getExtraAttrs().remove(790);
                    }

                    // Re-read because either branch above may have replaced the background shape
                    // in the context.
                    wmShape = (AutoShape) context.getBackgroundShape();
                }
            }

            // Whatever shape ends up as background gets id 1025 and the fill, stroke and flip
            // settings below, even when no conversion ran.
            wmShape.setId(1025);
            // The document properties in the DML data are refreshed from the shape only for
            // language 0 shapes that have them.
            if ((wmShape.getMarkupLanguage() == 0) && (((DmlShapeData) wmShape.getDmlData()).getDocProperties() != null)) {
                ((DmlShapeData) wmShape.getDmlData()).getDocProperties().updateFrom(wmShape);
            }

            wmShape.setFilled(true);
            wmShape.setStrokeWeight(0);
            wmShape.setStroked(false);
            wmShape.setFlipOrientation(0);
        }
    }

    /**
     * Processes the given ListCollection.
     */
    final void processLists(DocumentContext context) throws Exception {
        ListCollection lists = context.getLists();

        // Each picture bullet goes through the same choice as the background shape: wrap a built
        // picture shape, promote a fallback, render an image, or drop attribute 790.
        for (int lsti = 0; lsti < lists.getPictureBulletCount(); lsti++) {
            AutoShape listback = lists.getPictureBullet(lsti);

            if (needsDrawingMl(listback)) {
                ShapeElement newback;
                newback = ShapeBuilder.buildPictureShape(listback);
                // Wrap type 0 is set on the new shape before wrapping, and the bullet itself stays
                // in the list.
                newback.setWrapType(0);

                // Wrap in separate paragraph and assign
                wrapInParagraph(newback, listback);
            } else if (isStrictFormat() || (imageSource.isVmlOnly() && getMode() == 0)) {
                AutoShape wmphText;

                // For example, when the format test passes and a language 0 bullet has a language
                // 1 fallback, that fallback is detached from its tree and stored at index lsti.
                ShapeElement vmlShape = (wmphText = lists.getPictureBullet(lsti)).getFallbackShape();
                if (wmphText.getMarkupLanguage() == 0) {
                    if ((vmlShape != null) && (vmlShape.getMarkupLanguage() == 1)) {
                        // Use the fallback shape instead of the DrawingML shape
                        vmlShape.remove();
                        lists.setPictureBullet(lsti, (AutoShape) vmlShape);
                    } else {
                        // Render the DrawingML shape
                        lists.setPictureBullet(lsti, (AutoShape) ShapeRenderer.renderAsImage(wmphText, imageSource, hasFlag(128)));
                    }
                } else if ((vmlShape != null) && (vmlShape.getMarkupLanguage() == 0)) {
                    wmphText.getExtraAttrs().remove(790);
                }
            }
        }

        // Runs once after all bullets are handled; it needs prepareDocument first, because that is
        // where the validator is created.
        validator.validate();
    }

    /**
     * Processes a shape node; returns 1 when the node was removed from the tree.
     */
    final int processShape(AutoShape sourceShape, int shapeType, boolean nested) throws Exception {
        // An unsigned signature line is updated before any conversion.
        if ((sourceShape.isSignatureLine()) && !sourceShape.getSignatureLine().isSigned()) {
            sourceShape.getSignatureLine().update();
        }

        // Language 0 shapes go through convertShapeNode and return its result, skipping the
        // paragraph check and writeShape below.
        if (sourceShape.getMarkupLanguage() == 0) {
            return convertShapeNode(sourceShape, nested);
        }
        if (needsDrawingMl(sourceShape)) {
            convertTopLevel(sourceShape);
            // convertTopLevel may detach the shape through replaceShape; a null parent means it
            // was replaced, and 1 tells the caller the node is gone.
            if (sourceShape.getParentNode() == null) {
                return 1;
            }
        }

        // Make sure the shape content ends with a paragraph or a table
        if ((sourceShape.getLastChild() != null) && ((sourceShape.getLastChild().getNodeType() != 8)
                && (sourceShape.getLastChild().getNodeType() != 28))) {
            // When the last child is of a type other than 8 or 28, an empty ParaHost is appended
            // after it; a shape with no children is left as it is.
            ParaHost parah = new ParaHost(sourceShape.getDocument());
            sourceShape.appendChild(parah);
        }
        // Returns 0 because the node stays in the tree.
        writeShape(sourceShape, shapeType, nested);

        return 0;
    }

    /**
     * Converts a top-level shape to DrawingML and writes the result.
     */
    private void convertTopLevel(ShapeElement rtfShape) throws Exception {
        // Nested shapes are not converted here; the caller then finds the parent still set and
        // continues.
        if (!rtfShape.isTopLevel()) {
            return;
        }

        // Prepare shape for conversion to DrawingML
        rtfShape.prepareForSave();

        ShapeElement resultShape;
        // The bytes come from the image map that prepareDocument filled in mode 2, keyed by this
        // shape.
        resultShape = ShapeBuilder.buildImageShape(rtfShape, imageSource, (byte[]) imageMap.get(rtfShape));

        // needsDrawingMl is checked again; signature lines, OLE objects and shape type 202 keep
        // the original with the result wrapped beside it, while other shapes are replaced.
        boolean preserveWrap = (needsDrawingMl(rtfShape) && (rtfShape.isSignatureLine()
                || rtfShape.isOleObject()
                || (rtfShape.getShapeType() == 202)));

        // Wrap shape in a separate paragraph
        if (preserveWrap) {
            wrapInParagraph(resultShape, rtfShape);
        } else {
            // Replacement inserts the result after the first ancestor able to hold it and removes
            // the old shape, which is what makes processShape return 1.
            replaceShape(rtfShape, resultShape);
            addIssue(16711680, 4,
                    "VML shape is not supported in Strict Open XML Document format and will be converted to DrawingML.");
        }
        // Write converted shape to output
        resultShape.accept(visitor);

        // Bounds of the result are updated unless the source is of node type 17.
        if (rtfShape.getNodeType() != 17) {
            resultShape.updateBounds();
        }
    }

    /**
     * Add given Shape to paragraph node in wrapped node in parent node.
     */
    private static void wrapInParagraph(ShapeElement rtfShape, ShapeElement parent) {
        // A null shape, such as a render that produced nothing, is ignored, so callers need not
        // check.
        if (rtfShape == null) {
            return;
        }

        // Wrap in separate paragraph
        ParaHost targetPara;
        // The paragraph is created in the parent's document; the wrap node holding the paragraph
        // and shape is stored in the parent's extra attributes, not in the node tree.
        targetPara = new ParaHost(parent.getDocument());
        targetPara.appendChild(rtfShape);

        WrapNode wrap;
        wrap = new WrapNode();
        wrap.appendChild(targetPara);
        parent.getExtraAttrs().add(wrap);
    }

    /**
     * Replaces the old shape node in the tree with the new shape.
     */
    static ShapeElement replaceShape(ShapeElement oldShape, ShapeElement newShape) {
        // With a null new shape, the old shape stays in place and null is returned.
        if (newShape != null) {
            // Insertion must come before removal, because attachToAncestor walks up from the old
            // shape's parent.
            attachToAncestor(newShape, oldShape);
            oldShape.remove();
        }

        return newShape;
    }

    /**
     * Checks whether the shape has to be converted to DrawingML.
     */
    private boolean needsDrawingMl(ShapeElement rtfShape) {
        // True only when all of these hold: markup language 1, no fallback or a fallback not of
        // language 0, save options of type DmlSaveOptions, and mode 2; for example, a language 1
        // shape with a language 0 fallback never qualifies.
        if ((rtfShape.getMarkupLanguage() == 1) && ((rtfShape.getFallbackShape() == null) ||
                (rtfShape.getFallbackShape().getMarkupLanguage() != 0)) && (imageSource.saveOptions instanceof DmlSaveOptions)) {
            if (getMode() == 2) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Reports a shape of markup language 0 as unsupported.
     */
    final int skipShape(AutoShape unsupported) {
        // Only language 0 shapes trigger the unsupported callback; both paths return 0, so the
        // node is kept.
        if (unsupported.getMarkupLanguage() == 0) {
            return reportUnsupported();
        }

        return 0;
    }

    /**
     * Processes an image node; returns 1 when the node was removed from the tree.
     */
    final int processImage(ByteArrayImageStream image, int shapeType, boolean nested) throws Exception {
        // Same routing as processShape, except that the ending depends on image data rather than a
        // paragraph check.
        if (image.getMarkupLanguage() == 0) {
            return convertShapeNode(image, nested);
        }
        if (needsDrawingMl(image)) {
            convertTopLevel(image);
            if (image.getParentNode() == null) {
                return 1;
            }
        }

        // An image still in the tree is written and 0 is returned when it has data; without data
        // it is removed and 1 is returned.
        if (image.hasImageData()) {
            writeShape(image, shapeType, nested);

            return 0;
        }

        // Missed image, skip
        image.remove();

        return 1;
    }

    /**
     * Reports an image of markup language 0 as unsupported and removes an image without data.
     */
    final int skipImage(ByteArrayImageStream unsupported) {
        // Same tests as processImage without converting or writing: language 0 is reported, an
        // image with data is kept, and one without data is removed.
        if (unsupported.getMarkupLanguage() == 0) {
            return reportUnsupported();
        }

        if (unsupported.hasImageData()) {
            return 0;
        }

        // Missed image, skip
        unsupported.remove();

        return 1;
    }

    /**
     * Fully processes shape depending on it's type.
     */
    private void writeShape(ShapeElement shape, int shapeType, boolean nested) throws Exception {
        // Shape types 3, 4 and 5 get wrap type 0 before saving; other types keep their wrap.
        switch (shapeType) {
            case 3:
            case 4:
            case 5: {
                if (shape.getWrapType() != 0) {
                    shape.setWrapType(0);
                }
                break;
            }
        }

        // Prepare shape for saving
        shape.prepareForSave();

        // Bounds are not updated for shape type 100 or node type 17.
        if ((shape.getShapeType() != 100) && (shape.getNodeType() != 17)) {
            shape.updateBounds();
        }

        // With all bits of mask 1507 set, a coordinate width or height of zero or less becomes 1;
        // for example, a width of -5 is written as 1.
        if ((this.hasFlag(1507)) && (shape.getCoordWidth() <= 0)) {
            shape.setCoordWidth(1);
        }

        if ((this.hasFlag(1507)) && (shape.getCoordHeight() <= 0)) {
            shape.setCoordHeight(1);
        }

        // Each written shape goes to the tracker, the image source and the registry in this order,
        // with the same nested flag.
        tracker.track(shape, nested);

        imageSource.registerShape(shape, nested);
        registry.register(shape);

        if (shape.isOleObject()) {
            AutoShape autoshape = (AutoShape) shape;
            // An OLE object with this ProgId and no image is fixed by ChartFixer unless the save
            // format is 60 or 61.
            if ("opendocument.ChartDocument.1".equals(autoshape.getOleFormat().getProgId())
                    && !autoshape.getImageData().hasImage() && imageSource.saveOptions.getSaveFormat() != 60
                    && imageSource.saveOptions.getSaveFormat() != 61) {
                ChartFixer.fix(autoshape);
            }

            SaveOptions sav = imageSource.saveOptions;
            // Legacy formats and save formats 30 and 31 count as minimal fidelity; only then is a
            // replacement OLE object built.
            boolean isMinimalFidelity = imageSource.isLegacyFormat()
                    || (imageSource.saveOptions.getSaveFormat() == 31) || (imageSource.saveOptions.getSaveFormat() == 30);

            if (isMinimalFidelity) {
                // The ProgId is mapped to a class id; an EMPTY result only adds a warning, and the
                // format is still used below.
                ProgIdFormat format = new ProgIdFormat(ProgIdMapper.toClassId(autoshape.getOleFormat()
                        .getProgId()));
                if (ProgIdFormat.areEqual(format, ProgIdFormat.EMPTY)) {
                    addIssue(16777216, 4, StringHelper.format(
                            "Unknown ProgId value '{0}'. This might cause inaccessible OLE embedding.",
                            autoshape.getOleFormat().getProgId()));
                }

                OleObject newGel = null;

                OleClassInfo info;
                // The stored OLE object is tested first as OleClassInfo, then as OleControlInfo;
                // for an OOXML control of the first kind, no object is made and a warning is
                // issued instead.
                if ((info = ColorUtils.castOrNull(autoshape.getOleFormat()
                        .getOleObject(), OleClassInfo.class)) != null) {
                    if (!autoshape.isOoxmlControl()) {
                        newGel = OleFactory.create(autoshape.getOleFormat().getProgId(), info, autoshape.getOleFormat()
                                .getOleIcon());
                    } else {
                        addIssue(1, 11, "OOXML control is not supported in DOC and will be converted to image.");
                    }
                } else {
                    OleControlInfo cinfo;
                    if ((cinfo = ColorUtils.castOrNull(autoshape.getOleFormat()
                            .getOleObject(), OleControlInfo.class)) != null) {
                        newGel = cinfo.createObject();

                        // A control object without a format takes the one derived from the ProgId.
                        if (ProgIdFormat.areEqual(newGel.getFormat(), ProgIdFormat.EMPTY)) {
                            newGel.setFormat(format);
                        }
                    }
                }

                if (newGel != null) {
                    // The new object is stored under the original object's key; OLE type 1 also
                    // records it as linked, type 3 sets hasOleControls, type 2 does nothing more,
                    // and any other type throws.
                    imageSource.oleObjects.set(autoshape.getOleFormat().getOleObject().getKey(), newGel);

                    switch (autoshape.getOleType()) {
                        case 1:
                            imageSource.linkedOleObjects.set(autoshape.getOleFormat().getOleObject().getKey(), newGel);
                            break;
                        case 2:
                            break;
                        case 3: {
                            imageSource.hasOleControls = true;
                            break;
                        }
                        default:
                            throw new IllegalStateException("Unexpected OLE object type.");
                    }
                }
            }
        }

        // A shape of type 100 without a direct attribute 326 gets an empty path segment array.
        if ((shape.getShapeType() == 100) && (shape.getShapeAttrs().getDirectAttr(326) == null)) {
            shape.getShapeAttrs().setAttr(326,
                    new PathSegment[]{});
        }

        // Under mask 1507, vertical alignment 5 together with relative vertical position 2 is
        // reset to 0.
        if ((this.hasFlag(1507)) && ((shape.getVerticalAlignment() == 5)
                && (shape.getRelativeVerticalPosition() == 2))) {
            shape.setVerticalAlignment(0);
        }

        if (this.hasFlag(1507)) {
            // Attributes 0x0181 and 0x01C0 are compared with the fixed color in
            // clearColorAttribute.
            clearColorAttribute(shape.getShapeAttrs(), 0x0181);
            clearColorAttribute(shape.getShapeAttrs(), 0x01C0);
        }

        // Runs last, after all the attribute changes above.
        fixShapeAttributes(shape);
    }

    /**
     * Resets the attribute to the default color when it holds the ARGB color 239, 17, 0, 0.
     */
    private static void clearColorAttribute(AttributeCollection format, int property) {
        // Only an exact match of the stored color is reset to the default; a missing attribute is
        // left untouched.
        Color2 oleLineColor = Color2.fromArgb(239, 17, 0, 0);
        if (format.contains(property)
                && Color2.equalsColor((Color2) format.get(property), oleLineColor)) {
            format.setAttr(property, Color2.DEFAULT_COLOR);
        }
    }

    /**
     * Normalizes image bytes of node type 18 shapes: first attributes 4111 and 4110 when they are
     * set directly, then the picture data. Under mask 1507, the picture of a non-OLE shape whose
     * type is none of 75, 1, 100 and 0 moves into the fill with fill type 3, and the picture data
     * is cleared.
     */
    private void fixShapeAttributes(ShapeElement input) throws Exception {
        if (input.getNodeType() == 18) {
            AutoShape shape = (AutoShape) input;

            int[] ids = new int[]{4111, 4110};
            for (int i = 0; i < 2; i++) {
                byte[] raw;

                int id = ids[i];
                if ((raw = (byte[]) input.getDirectShapeAttr(id)) != null) {
                    input.setShapeAttr(id, ImageBytesCodec.normalize(raw));
                }
            }

            // Process pictures
            if (shape.hasImageBytes()) {
                // The normalized bytes are written back before the optional move, so the fill
                // receives the same normalized array.
                byte[] raw = ImageBytesCodec.normalize(shape.getImageData().getImageBytes());
                shape.getImageData().setImageBytes(raw);

                // Move the picture into the fill of ordinary shapes
                if (this.hasFlag(1507) && ((shape.getShapeType() != 75 && shape.getShapeType() != 1)
                        && (shape.getShapeType() != 100) && (shape.getShapeType() != 0) && !shape.isOleObject())) {
                    shape.getFillImage().setImageBytes(raw);
                    shape.getFillImage().setFillType(3);

                    shape.getImageData().setImageBytes(null);
                }
            }
        }
    }

    /**
     * Processes a shape of markup language 0, replacing it with a fallback or a converted shape where needed.
     */
    private int convertShapeNode(ShapeElement shape, boolean nested) throws Exception {
        // Notify caller of current shape location
        callback.onShape(shape);

        // Prepare shape to conversion.
        shape.prepareForSave();

        // target is the same object as shape; both names refer to it below.
        ShapeElement target = shape;
        if (shape.hasExtent()) {
            // For top-level shapes, width and height pass through convertUnits before being stored
            // in the DML extent; a NaN value leaves that side of the extent unchanged.
            double width = shape.isTopLevel() ? ColorUtils.convertUnits(shape.getWidth())
                    : shape.getWidth();
            double height = shape.isTopLevel() ? ColorUtils.convertUnits(shape.getHeight())
                    : shape.getHeight();

            ShapeExtent format = shape.getDmlData().getExtent();

            if (!FloatUtil.isNaN(width)) {
                format.setWidth(width);
            }
            if (!FloatUtil.isNaN(height)) {
                format.setHeight(height);
            }
        }

        ContentType ctElement;
        // For DML data type 6 whose content has at least one block, and whose first block has at
        // least one item, the document's prepareConversion is called.
        if ((shape.getDmlData().getDataType() == 6)
                && ((ctElement = ((ShapeOptions) target.getDmlData()).getSmartArt().getContent()) != null)
                && (ctElement.getBody() != null) && (ctElement.getBody().getBlockList() != null)
                && (ctElement.getBody().getBlockList().getBlocks().size() > 0)) {
            ContentBlock block;
            if (((block = (ContentBlock) ctElement.getBody().getBlockList().getBlocks().get(0)).getItems().size() > 0)) {
                ContentItem item;

                item = (ContentItem) block.getItems().get(0);
                ItemProperties props = item.getProperties();
                target.getDocument().prepareConversion();
            }
        }
        // Every language 0 shape is added to the validator, nested or not, before the top-level
        // check.
        validator.add(shape);

        // Nested shapes stop here with 0; all the replacement logic below applies only to
        // top-level shapes.
        if (!shape.isTopLevel()) {
            return 0;
        }

        // Each break out of this labeled block skips straight to the final registration step.
        processing:
        {
            // A shape with OLE data is left untouched for save formats 50, 51, 52, 71 and 72.
            if ((shape.hasOleData()) &&
                    ((imageSource.saveOptions.getSaveFormat() == 52) || (imageSource.saveOptions.getSaveFormat() == 50)
                            || (imageSource.saveOptions.getSaveFormat() == 51) || (imageSource.saveOptions.getSaveFormat() == 71)
                            || (imageSource.saveOptions.getSaveFormat() == 72))) {
                break processing;
            }

            if (shape.dropsFallback() && (shape.getFallbackShape() != null)) {
                shape.getFallbackShape().remove();
            }

            // Fallback data is removed in every remaining case, after the fallback shape itself
            // may already have been detached.
            shape.removeFallbackData();

            ShapeElement image;

            boolean useEmfTransform = hasFlag(128);

            // Conversion below runs only when the format is strict, or when flag 128 is set and
            // the shape is a node type 18 of language 0 whose image bytes the detector reports as
            // QuickTime; every other case takes this branch.
            if (!isStrictFormat() && (((shape.getMarkupLanguage() != 0) || (shape.getNodeType() != 18)
                    || (!((AutoShape) shape).getImageData().hasImageBytes()) || !ImageFormatDetector
                    .isQuickTime(((AutoShape) shape).getImageData().getImageBytes())) || !useEmfTransform)) {
                if (imageSource.isVmlOnly()) {
                    if (shape.isLinked()) {
                        ElementScope scope;

                        // A scope is created on demand so that the link flag can be recorded on
                        // the document.
                        if ((scope = imageSource.document.getScope()) == null) {
                            imageSource.document.setScope(scope = new ElementScope());
                        }

                        scope.setHasLinks(true);
                    }

                    if (shape.getFallbackShape() != null) {
                        // A fallback that itself needsDrawingMl is only detached; otherwise
                        // fallbackShape decides between replacing the shape and writing the
                        // fallback.
                        if (needsDrawingMl(shape.getFallbackShape())) {
                            shape.getFallbackShape().remove();

                            break processing;
                        }

                        fallbackShape(shape);
                        break processing;
                    }

                    // When canRender holds for the current mode, the rendered image is wrapped
                    // beside the shape, which stays in the tree.
                    if (ShapeRenderer.canRender(shape, getMode())) {
                        if ((image = ShapeRenderer.renderAsImage(shape, imageSource, true)) != null) {
                            // Wrap the image in a separate paragraph
                            wrapInParagraph(image, shape);
                        }

                        if (shape.getFallbackShape() != null) {
                            fallbackShape(shape);
                        }
                    }

                    break processing;
                }

                // Unless DML rendering is disabled, rendering mode 0 falls back whenever document
                // settings do not keep DrawingML, rendering mode 1 does so only for shapes
                // DrawingMlHelper flags, and other values keep the shape.
                if (!imageSource.saveOptions.isDmlRenderingDisabled()) {
                    switch (imageSource.saveOptions.getDmlRenderingMode()) {
                        case 0:
                            fallbackIfUnsupported(shape);
                            break;
                        case 1:
                            if (DrawingMlHelper.needsFallback(shape)) {
                                fallbackIfUnsupported(shape);
                            }
                            break;
                        default:
                            break;
                    }
                }

                break processing;
            }

            // Convert the DrawingML shape
            if ((image = ShapeRenderer.convertToShape(shape, imageSource, useEmfTransform)) != null) {
                image.accept(visitor);
            }

            // Register mapping
            shapeMap.put(shape, image);

            addIssue(16711680, 2,
                    StringHelper.format("DrawingML is not supported in {0} format and will be converted to shape.",
                            ChartFormatMapper.toName(imageSource.saveOptions.getSaveFormat())));
        }

        // A shape replaced by its fallback has no parent and is not registered; a shape that stays
        // is registered with its nested flag.
        if (shape.getParentNode() != null) {
            imageSource.registerShape(shape, nested);
        }

        return 0;
    }

    /**
     * Checks whether the save format is one of the formats that do not keep DrawingML.
     */
    private boolean isStrictFormat() {
        // True for legacy formats and for save formats 30, 31, 50, 51, 52, 60, 71 and 72.
        return ((imageSource.saveOptions.getSaveFormat() == 30) || (imageSource.saveOptions.getSaveFormat() == 60)
                || (imageSource.saveOptions.getSaveFormat() == 52) || (imageSource.saveOptions.getSaveFormat() == 50)
                || (imageSource.saveOptions.getSaveFormat() == 51))
                || imageSource.isLegacyFormat() || (imageSource.saveOptions.getSaveFormat() == 31)
                || (imageSource.saveOptions.getSaveFormat() == 71) || (imageSource.saveOptions.getSaveFormat() == 72);
    }

    /**
     * Replaces the shape with its fallback unless the document settings keep DrawingML.
     */
    private void fallbackIfUnsupported(ShapeElement target) throws Exception {
        // When the settings keep DrawingML, the shape is left unchanged and nothing is reported.
        if (!imageSource.document.getSettings().keepsDrawingMl()) {
            replaceWithFallback(target);
        }
    }

    /**
     * Replaces the target shape with its fallback in mode 0, otherwise writes the fallback.
     */
    private void fallbackShape(ShapeElement target) throws Exception {
        // In mode 0 the target is swapped for its fallback; in other modes the fallback is written
        // while the target stays in place, so the caller must ensure a fallback exists.
        if (getMode() == 0) {
            replaceWithFallback(target);
        } else {
            target.getFallbackShape().accept(visitor);
        }
    }

    /**
     * Replaces the target shape with its fallback shape and writes the fallback.
     */
    private void replaceWithFallback(ShapeElement target) throws Exception {
        ShapeElement fallback;

        // oldShape and fallback are the same fallback node, and it becomes the map value for the
        // target.
        ShapeElement oldShape = target.getFallbackShape();

        DocumentVisitor defaultExporter = visitor;
        boolean visited = false;
        if ((fallback = target.getFallbackShape()) != null) {
            // The fallback takes over the target's extra attributes, including any wrapped
            // paragraphs, its z-order and, when it has none of its own, the target's hyperlink.
            fallback.setExtraAttrs(target.getExtraAttrs());

            fallback.setZOrder(target.getZOrder());

            // Copy the hyperlink
            if ((StringUtil.hasText(target.getHRef()))
                    && !StringUtil.hasText(fallback.getHRef())) {
                fallback.setHRef(target.getHRef());
            }

            // Inserted next to the target before the target is removed, so the ancestor search
            // still starts from a node that is linked into the tree.
            attachToAncestor(fallback, target);
            fallback.accept(defaultExporter);

            target.remove();

            visited = true;
        }

        if (visited) {
            // Nothing is reported or mapped when the target has no fallback.
            addIssue(65536, 2, "DrawingML shape is replaced with fallback Shape, some formatting might be lost.");

            // Register shape mapping
            shapeMap.put(target, oldShape);
        }
    }

    /**
     * Invokes the callback and returns 0, the code that means the node stays in the tree.
     */
    private int reportUnsupported() {
        // Notify caller of unsupported shape
        callback.onUnsupportedShape();

        return 0;
    }

    /**
     * Finds where output shape should be attached and inserts it there.
     */
    static void attachToAncestor(RtfNode newRtf, RtfNode oldRtf) {
        RtfNode current;

        // Find the first ancestor that can hold the new node
        for (current = oldRtf; current.getParentNode() != null; current = current.getParentNode()) {
            if (current.getParentNode().canContain(newRtf)) {
                break;
            }
        }

        // Attach converted branch
        if (current.getParentNode() != null) {
            // Inserted directly after that node; for example, if the shape's parent refuses it but
            // the grandparent accepts it, the new node lands right after the shape's parent.
            current.getParentNode().insertAfter(newRtf, current);
        } else {
            throw new NullPointerException("Parent cannot be null.");
        }
    }

    /**
     * Gets shape by given identifier.
     */
    private ShapeElement findShapeById(int id) {
        // Looks up the image source's shapesById table and casts the entry to ShapeElement.
        return (ShapeElement) imageSource.shapesById.get(id);
    }

    /**
     * Returns the registered shape whose id equals the given shape's parent id, using the same
     * table.
     */
    private ShapeElement findShapeByParentId(ShapeElement parent) {
        return findShapeById(parent.getParentId());
    }

    /**
     * Adds all of the children shape to destination OTree branch.
     */
    private static void moveChildren(BlockElement sourceParent, BlockElement destParent) {
        // Copy the children so the collection can change while moving
        RtfNode[] childNodes = sourceParent.getChildNodes().toArray();

        // Composite children the destination cannot hold are flattened recursively and then
        // removed; other children move only if the destination accepts them, so rejected leaf
        // nodes stay in the source.
        for (RtfNode child : childNodes) {
            if (child.isComposite() && !destParent.canContain(child)) {
                moveChildren((BlockElement) child, destParent);
                child.remove();
            } else if (destParent.canContain(child)) {
                destParent.appendChild(child);
            }
        }
    }

    /**
     * Returns the last composite direct child, or null when there is none; non-composite children
     * are skipped.
     */
    private static BlockElement findLastComposite(BlockElement findLastComposite) {
        RtfNode last = null;
        Iterator iterator = findLastComposite.getChildNodes().iterator();
        while (iterator.hasNext()) {
            RtfNode iter = (RtfNode) iterator.next();
            if (iter.isComposite()) {
                last = iter;
            }
        }

        return (BlockElement) last;
    }

    /**
     * Checks that no registered shape names the given shape as its parent.
     */
    private boolean isOrphan(ShapeElement parent) {
        // Scans every id in shapeIds; the first registered shape whose parent id equals this
        // shape's id ends the scan with false.
        ShapeCursor anchors = this.imageSource.shapeIds.cursor();
        while (anchors.moveNext()) {
            ShapeElement child = this.findShapeById(anchors.getCurrentKey());
            if (child.getParentId() == parent.getId()) {
                return false;
            }
        }

        return true;
    }

    /**
     * Checks if specified Flags are set in the options.
     */
    private boolean hasFlag(int Flag) {
        // Every bit of the mask must be set: with mask 0x80, options 0x80 or 0x81 pass, while
        // options 0x01 fails.
        if ((this.options & Flag) == Flag) {
            return true;
        }

        return false;
    }

    /**
     * Is called at the end of conversion, duplicate shape names are tracked.
     */
    final void finish() {
        // The tracker is ended before the scan of registered shapes.
        this.tracker.endDocument();

        HashMap nameMap = new HashMap();
        // Names are compared exactly; a later shape with a nonempty name already seen sets
        // hasDuplicateNames, and the first holder of the name stays in the map.
        for (ShapeCursor shapeit = imageSource.shapeIds.cursor(); shapeit.moveNext(); ) {
            ShapeElement target = this.findShapeById(shapeit.getCurrentKey());

            if (StringUtil.hasText(target.getName())) {
                if (nameMap.get(target.getName()) != null) {
                    imageSource.hasDuplicateNames = true;
                } else {
                    nameMap.put(target.getName(), target);
                }
            }

            // For a shape that no registered shape names as its parent, the children of each
            // ancestor reached by following parent ids are moved into the shape's last composite
            // child.
            if (this.isOrphan(target)) {
                if (target.getChildNodes().getCount() == 0) {
                    // An empty shape gets a paragraph before any children are moved into it.
                    target.prependChild(new ParaHost(imageSource.document));
                }

                ShapeElement ancestor = this.findShapeByParentId(target);
                while (ancestor != null) {
                    if (ancestor.getChildNodes().getCount() > 0) {
                        moveChildren(ancestor, findLastComposite(target));
                    }

                    ancestor = this.findShapeByParentId(ancestor);
                }
            }
        }
    }

    /**
     * Reports a warning to the document's warning callback, if there is one.
     */
    private void addIssue(int key, int severity, String value) {
        // Warnings are dropped without notice when the document has no warning callback.
        if (getIssueCollector() != null) {
            getIssueCollector().warning(new WarningInfo(key, severity, value));
        }
    }

    /**
     * Returns the field itself, so callers see any later additions.
     */
    final HashMap getShapeMap() {
        return this.shapeMap;
    }

    private IssueCollector getIssueCollector() {
        return imageSource.document.getWarningCallback();
    }

    /**
     * Not cached: each call resolves the mode from the document's current scope and the save
     * options, so a scope created in convertShapeNode takes part in later calls.
     */
    private int getMode() {
        ImageSource source = imageSource;
        ElementScope currentScope;
        DmlSaveOptions dmlOptions;

        return ElementScope
                .resolveMode((currentScope = source.document.getScope()),
                        (dmlOptions = ColorUtils.castOrNull(source.saveOptions, DmlSaveOptions.class)));
    }
}
