package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.lookup.Collections.IList;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ColorChoice2;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ShapeElement3;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ShapeTypeElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.VmlElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.VmlGroup;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.VmlShape2;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.VmlShape3;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.VmlShape5;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.VmlShape6;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.system.FloatExtensions;
import com.belvovio.watermark.internal.util.IntHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

import java.util.Iterator;

/**
 * A class for generating shapes.
 */
class ShapeConverter2 {

    /**
     * Declares general shape types.
     */
    private final static NameTable SHAPE_TYPES = new NameTable(
            "arc",
            "curve",
            "image",
            "line",
            "oval",
            "polyline",
            "rect",
            "roundrect",
            "shape");

    /**
     * Converts the raw drawn group to drawn objects.
     * @param dc The formatter parameters.
     * @param vGroup The VML group to convert.
     * @param vmls The VML documents that contain the ShapeType objects
     * which may be refered from the group.
     * @param meta The metafile chain to map its coordinates and scale to parent bounds.
     */
    public static void convertShapes(DrawingShape dc, VmlGroup vGroup, IList<VmlGroup> vmls, ResourceCache3 meta) {
        // The scale maps VML coordinate units onto the target rectangle. Without exactly two
        // coordsize values, 1000 units span it. For example, width 500 with coordsize 1000,2000
        // gives scaleWidth 0.5.
        long[] coordextent = VmlGeometryParser.parseLongs(vGroup.getCoordSize(), 10000);
        float slideWidth = dc.getRectangle().getWidth();
        float slideHeight = dc.getRectangle().getHeight();

        float scaleWidth = slideWidth / ((coordextent.length == 2) ? coordextent[0] : 1000.0f);
        float scaleHeight = slideHeight / ((coordextent.length == 2) ? coordextent[1] : 1000.0f);

        long[] coordorigin = VmlGeometryParser.parseLongs(vGroup.getCoordOrigin(), 0);
        // The origin is shifted so that the coordorigin point lands on the rectangle's corner. For
        // example, x 20, origin 100 and scale 0.5 give offsetX -30, and 100*0.5-30 is 20.
        float offsetX = dc.getRectangle().getX() - ((coordorigin.length == 2) ? (coordorigin[0]) : 0) * scaleWidth;
        float offsetY = dc.getRectangle().getY() - ((coordorigin.length == 2) ? (coordorigin[1]) : 0) * scaleHeight;

        ShapeMapping mapping = new ShapeMapping(offsetX, offsetY, scaleWidth, scaleHeight);

        GenericDictionary<String, ShapeTypeElement> typeIndex = collectShapeTypes(vmls);

        ParentLayout owner = (ParentLayout) dc.getParentLayout();

        for (ColorChoice2 t : vGroup.getChildren()) {
            // Any index outside 0 to 8 matches no case, so children with unlisted names are
            // skipped.
            switch (SHAPE_TYPES.indexOf(t.getName())) {
                // Arc, curve, image, polyline and rect all go through convertRect. Each cast
                // requires the child value to be of the named class.
                case 0: // "arc":
                    convertRect((VmlShape5) t.getValue(), owner, mapping, meta);
                    break;
                case 1: // "curve":
                    convertRect((VmlShape5) t.getValue(), owner, mapping, meta);
                    break;
                case 2: // "image":
                    convertRect((VmlShape5) t.getValue(), owner, mapping, meta);
                    break;
                case 3: // "line":
                    convertLine((VmlShape2) t.getValue(), owner, mapping, meta);
                    break;
                case 4: // "oval":
                    convertOval((VmlShape3) t.getValue(), owner, mapping, meta);
                    break;
                case 5: // "polyline":
                    convertRect((VmlShape5) t.getValue(), owner, mapping, meta);
                    break;
                case 6: // "rect":
                    convertRect((VmlShape5) t.getValue(), owner, mapping, meta);
                    break;
                case 7: // "roundrect":
                    convertRoundRect((ShapeElement3) t.getValue(), owner, mapping, meta);
                    break;
                case 8: // "shape":
                    convertShape((VmlShape6) t.getValue(), owner, mapping, meta, typeIndex);
                    break;
            }
        }
    }

    /**
     * Converts a VML line to <c>AutofitShape</c>.
     * @param vLine The raw drawn line to convert.
     * @param owner The parent to place the shape.
     * @param mapping The mapping parameters.
     * @param meta The metafile chain.
     */
    private static void convertLine(VmlShape2 vLine, ParentLayout owner, ShapeMapping mapping, ResourceCache3 meta) {
        AutofitShape dshape = owner.getShape();
        dshape.setShapeType(1);
        // Nothing is placed unless both endpoints parse to exactly two values.
        long[] start = VmlGeometryParser.parseLongs(vLine.getFrom(), 10);
        long[] end = VmlGeometryParser.parseLongs(vLine.getTo(), 10);
        if (start.length == 2 && end.length == 2) {
            // The endpoints are normalised into a box of non-negative size, and the direction is
            // kept in the flip flags. For example, start (100,50) and end (20,80) give x 20 to
            // 100, y 50 to 80, flipH 1 and flipV 0.
            float startX = MathUtils.minLong(start[0], end[0]);
            float endX = MathUtils.maxLong(start[0], end[0]);
            float startY = MathUtils.minLong(start[1], end[1]);
            float endY = MathUtils.maxLong(start[1], end[1]);

            ShapeBounds style = VmlDocumentWriter.toBounds(vLine.getStyle());

            byte flipH = (byte) ((start[0] > end[0]) ? 1 : 0);
            byte flipV = (byte) ((start[1] > end[1]) ? 1 : 0);

            // An explicit flip in the style overrides the derived one. A value of -1 means the
            // style leaves it unset.
            if (style.getFlipH() != (byte) -1) {
                flipH = style.getFlipH();
            }

            if (style.getFlipV() != (byte) -1) {
                flipV = style.getFlipV();
            }

            // Lines are always placed with rotation 0.
            dshape.getGeometry2().setAllProperties(startX * mapping.scaleX + mapping.offsetX, startY * mapping.scaleY + mapping.offsetY, (endX - startX) * mapping.scaleX, (endY - startY) * mapping.scaleY, 0, flipH, flipV);
            FillStrokeConverter.applyShapeFormatDefaults(dshape.getFill(), dshape.getLine(), vLine, meta);
            applyMetadata(dshape, vLine);
            // Doubling reads the current line width, so it must follow the defaults applied just
            // above.
            doubleWidthIfNeeded(dshape);
        }
    }

    /**
     * Converts a VML oval to <c>AutofitShape</c>.
     * @param vOval The raw drawn oval to convert.
     * @param owner The parent to place the shape.
     * @param mapping The mapping parameters.
     * @param meta The metafile chain.
     */
    private static void convertOval(VmlShape3 vOval, ParentLayout owner, ShapeMapping mapping, ResourceCache3 meta) {
        createShape(35, vOval, owner, mapping, meta);
    }

    /**
     * Converts a VML rectangle to <c>AutofitShape</c>.
     * @param vRect The raw drawn rectangle to convert.
     * @param owner The parent to place the shape.
     * @param mapping The mapping parameters.
     * @param meta The metafile chain.
     */
    private static void convertRect(VmlShape5 vRect, ParentLayout owner, ShapeMapping mapping, ResourceCache3 meta) {
        createShape(5, vRect, owner, mapping, meta);
    }

    /**
     * Converts a VML round rectangle to <c>AutofitShape</c>.
     * @param vRect The raw drawn round rectangle to convert.
     * @param owner The parent to place the shape.
     * @param mapping The mapping parameters.
     * @param meta The metafile chain.
     */
    private static void convertRoundRect(ShapeElement3 vRect, ParentLayout owner, ShapeMapping mapping, ResourceCache3 meta) {
        createShape(26, vRect, owner, mapping, meta);
    }

    /**
     * Converts a VML shape to <c>AutofitShape</c>.
     * @param vElement The raw drawn shape to convert.
     * @param owner The parent to place the shape.
     * @param mapping The mapping parameters.
     * @param meta The metafile chain.
     * @param shapes The custom shape definitions found in the VML documents.
     */
    private static void convertShape(VmlShape6 vElement, ParentLayout owner, ShapeMapping mapping, ResourceCache3 meta, GenericDictionary<String, ShapeTypeElement> shapes) {
        AutofitShape dshape = owner.getShape();
        applyGeometry(dshape, vElement, mapping);
        ShapeTypeElement parent = null;

        String link = vElement.getType();
        // The first character is dropped so the reference can match the shapetype ids collected by
        // collectShapeTypes.
        if (link != null && link.length() > 0) {
            link = StringHelper.substring(link, 1);
        }

        if (shapes.containsKey(link)) {
            parent = shapes.get_Item(link);
        }

        // Here parent is null when no collected shapetype matches the reference.
        VmlGeometryParser.applyGeometry(dshape, vElement, parent);
        FillStrokeConverter.applyShapeFormat(dshape.getFill(), dshape.getLine(), vElement, parent, meta);
        ShapeEffectApplier.apply(dshape, vElement, meta);
        applyMetadata(dshape, vElement);
        doubleWidthIfNeeded(dshape);
    }

    /**
     * Creates a new <c>AutofitShape</c> object.
     * @param type The type of the shape to create.
     * @param ve The raw drawn shape.
     * @param owner The parent to place the shape.
     * @param mapping The mapping parameters.
     * @param meta The metafile chain.
     * @return The shape instance filled default styles and geometry.
     */
    private static AutofitShape createShape(int type, VmlElement ve, ParentLayout owner, ShapeMapping mapping, ResourceCache3 meta) {
        AutofitShape dshape = owner.getShape();
        dshape.setShapeType(type);
        dshape.setText("");
        ((ParagraphListener) dshape.getTextShape()).textProperties.setAnchor((byte) 0);
        dshape.getTextShape().getBoxFormat().setAnchoringType((byte) 1);
        // This requires the text shape to have a first paragraph after the text is cleared.
        dshape.getTextShape().getParagraphs().get(0).getFormat().setAlignment(1);
        applyGeometry(dshape, ve, mapping);
        FillStrokeConverter.applyShapeFormatDefaults(dshape.getFill(), dshape.getLine(), ve, meta);
        ShapeEffectApplier.apply(dshape, ve, meta);
        applyMetadata(dshape, ve);

        return dshape;
    }

    /**
     * Applies shape properties and save the original order into shape identifier.
     * @param shape The shape to apply properties to.
     * @param ve The source element to take metadata from.
     */
    private static void applyMetadata(DrawingObject shape, VmlElement ve) {
        long[] value = {0L};
        boolean parsed = tryParseId(ve.getId(), value);
        long id = value[0];
        // The owner collection id changes only on a successful parse. Otherwise it keeps its
        // previous value.
        if (parsed) {
            shape.getOwnerCollection().setId(id);
        }
    }

    /**
     * Connectors must have a 2 times greater width.
     * @param shape The shape to double width.
     */
    private static void doubleWidthIfNeeded(AutoShape shape) {
        if (ConnectorShape.allowedShapeTypes.containsKey(shape.getShapeType())) {
            shape.getLine().setWidth(shape.getLine().getWidth() * 2.0);
        }
    }

    /**
     * Parses ID value.
     * @param id The raw ID value.
     * @param value The parsed value.
     * @return The value that shows if the parse is succed.
     */
    public static boolean tryParseId(String id, long[] value) {
        // The value is zeroed first, so null, empty or too-short ids return false with 0. For
        // example, ab15 yields 15.
        value[0] = 0L;

        // The numeric part follows a two-character prefix.
        return !StringHelper.isNullOrEmpty(id) &&
                id.length() > 2 &&
                IntHelper.tryParseLong(StringHelper.substring(id, 2), value);
    }

    /**
     * Applies the geometry data to the shape.
     * @param shape The shape to apply geometry to.
     * @param element The raw VML element data.
     * @param mapping The mapping parameters.
     */
    private static void applyGeometry(DrawingObject shape, VmlElement element, ShapeMapping mapping) {
        ShapeBounds sb = VmlDocumentWriter.toBounds(element.getStyle());

        float x = sb.getX();
        float y = sb.getY();
        float width = sb.getWidth();
        float height = sb.getHeight();
        float rotation = sb.getRotation();
        float centerX, centerY;
        byte flipH = sb.getFlipH();
        byte flipV = sb.getFlipV();

        // Only an absolute rotation of exactly 270 takes this path. The box turns a quarter, so
        // width takes scaleY and height takes scaleX about the mapped centre, and the flips swap.
        // For example, x 0, width 100, height 50, scaleX 2, scaleY 1 and zero offsets give centre
        // (100,25), a 100 by 100 box, x 50 and y -25.
        if (!FloatExtensions.isNaN(rotation) && (MathUtils.absFloat(rotation) == 270.0f)) {
            centerX = (x + width / 2.0f) * mapping.scaleX + mapping.offsetX;
            centerY = (y + height / 2.0f) * mapping.scaleY + mapping.offsetY;

            width = width * mapping.scaleY;
            height = height * mapping.scaleX;

            x = centerX - width / 2.0f;
            y = centerY - height / 2.0f;

            byte btmp = flipH;
            flipH = flipV;
            flipV = btmp;
        } else {
            x = x * mapping.scaleX + mapping.offsetX;
            y = y * mapping.scaleY + mapping.offsetY;

            width = width * mapping.scaleX;
            height = height * mapping.scaleY;
        }

        // The rotation is passed on unchanged, including NaN.
        shape.getGeometry2().setAllProperties(x, y, width, height, rotation, flipH, flipV);
    }

    /**
     * Collets all the custom shape definitiona from the document.
     * @param vmls The document to collect shape definitions from.
     * @return The type definitions dictionary.
     */
    private static GenericDictionary<String, ShapeTypeElement> collectShapeTypes(IList<VmlGroup> vmls) {
        GenericDictionary<String, ShapeTypeElement> result = new GenericDictionary<String, ShapeTypeElement>();

        // Shapetype ids from every document share one dictionary.
        Iterator<VmlGroup> en = vmls.iterator();
        try {
            while (en.hasNext()) {
                VmlGroup vml = en.next();
                for (ColorChoice2 node : vml.getChildren()) {
                    if ("shapetype".equals(node.getName())) {
                        ShapeTypeElement type = (ShapeTypeElement) node.getValue();
                        result.addItem(type.getId(), type);
                    }
                }
            }
        } finally {
            // This is in finally so the iterator is released even when a cast inside the loop
            // throws.
            if (TypeUtils.isInstance(en, Disposable.class)) {
                ((Disposable) en).dispose();
            }
        }
        return result;
    }

    /**
     * Contains information about coordinate mapping from VML to DrawingML
     */
    private static class ShapeMapping {

        public final float offsetX;
        public final float offsetY;
        public final float scaleX;
        public final float scaleY;

        public ShapeMapping(float offsetX, float offsetY, float scaleX, float scaleY) {
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            this.scaleX = scaleX;
            this.scaleY = scaleY;
        }
    }
}
