/*
 * Reads a legacy VML drawing part and ties its shapes and groups to slide objects that are already
 * known by name, and writes those objects back out as VML. readDrawing walks the XML once. Shape
 * elements are matched to named shapes by id, by spid, or by a number parsed from spid. Unmatched
 * shapes become new picture or auto shapes unless the slide XML already refers to them by spid.
 * Group elements yield DrawingSheet objects, which are converted only after every group root is
 * known. writeVml goes the other way: it emits one shape, image or group element per registry
 * entry, using ids of the form _x0000_sNNNN that readShapeReference can parse back.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.lookup.Collections.KeyValuePair;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.c.a.s.internal.diagnostics.Trace;
import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ColorChoice2;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.Formulas;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ShapeLocks;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ShapeTypeElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.VmlElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.VmlGroup;
import com.belvovio.watermark.internal.chart.layout.internal.drawingml.VmlRecolorColor;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.VmlRecolorInfo;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.VmlShape4;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.VmlShape6;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.VmlStrokeElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.VmlTextData;
import com.belvovio.watermark.internal.c.a.s.internal.binary.CoreUtils;
import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.chart.layout.internal.packaging.PackageContentType;
import com.belvovio.watermark.internal.chart.layout.internal.packaging.PackageItem;
import com.belvovio.watermark.internal.c.a.s.internal.opc.PackagePart;
import com.belvovio.watermark.internal.chart.layout.internal.packaging.PackageWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.system.FloatExtensions;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.chart.layout.internal.xml.XmlChildNode;
import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlNode;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

import java.util.Iterator;
import java.util.Map;

class VmlDrawingWriter extends PresentationBase {
    /**
     * Set of spid attribute values found anywhere in the slide part's XML, with each key equal to
     * its value. It is built lazily for the first unmatched shape and cleared at the start of each
     * readDrawing, so one read pass parses the slide at most once.
     */
    private GenericDictionary<String, String> shapeIdMap;
    /**
     * Index order matters because readDrawing's switch maps 0 to shapelayout, 1 to shapetype, 2 to
     * shape, 3 to xml and 4 to group. Any other name falls to the default branch and its element
     * is skipped.
     */
    private static final NameTable shapeTags = new NameTable("shapelayout", "shapetype", "shape", "xml", "group");

    /**
     * Must run between beginReading and endReading. colorReference must be a SlideBase whenever a
     * new shape has to be created for an unmatched VML shape, because applyShapeProperties casts
     * it.
     */
    final void readDrawing(ColorContext colorReference, ShapeContext context) {
        beginReading();
        shapeIdMap = null;
        // Holds only groups matched to a DrawingSheet; shape elements are applied at once and not
        // kept.
        ResizableList<DrawingSheet> shapes = new ResizableList<DrawingSheet>();
        boolean skip = false;
        // After skip() the reader already stands on the next node, so it is only advanced when nothing was skipped.
        while (skip && !getReader().isEnd() || getReader().hasMore()) {
            skip = false;
            // Only nodes of type 1 are dispatched; every other node type is passed over by the
            // next hasMore call.
            if (getReader().getNodeType() == 1) {
                switch (shapeTags.indexOf(getReader().getLocalName())) {
                    // shapelayout and shapetype carry nothing that is read back, so their whole
                    // subtree is skipped and skip is set to keep the loop from advancing past the
                    // node skip() already moved to.
                    case 0:
                    case 1:
                        getReader().skip();
                        skip = true;
                        break;
                    case 2:
                        readShapeReference(colorReference, context);
                        break;
                    // The xml root is neither skipped nor read, so the loop steps into it and
                    // meets its children.
                    case 3:
                        break;
                    case 4:
                        // A group that matches no DrawingSheet returns null and is dropped.
                        DrawingSheet shape = readGroupObject(context);
                        if (shape != null) {
                            shapes.addItem(shape);
                        }
                        break;
                    default:
                        getReader().skip();
                        skip = true;
                        break;
                }
            }
        }

        // All roots are gathered before any conversion, so each group is converted with the full
        // list of roots in the drawing.
        ResizableList<VmlGroup> roots = new ResizableList<VmlGroup>();
        Iterator<DrawingSheet> shapeIterator = shapes.iterator();
        try {
            while (shapeIterator.hasNext()) {
                DrawingSheet shp = shapeIterator.next();
                roots.addItem(shp.getGroup().getRoot());
            }
        } finally {
            // Iterators are disposed only when their type supports it; the same pattern closes
            // every loop in this class.
            if (TypeUtils.implementsInterface(shapeIterator, Disposable.class)) {
                ((Disposable) shapeIterator).dispose();
            }
        }

        Iterator<DrawingSheet> sheetIterator = shapes.iterator();
        try {
            while (sheetIterator.hasNext()) {
                DrawingSheet drawingSheet = sheetIterator.next();
                VmlGroupConverter.convertGroup(drawingSheet.getShape(), drawingSheet.getGroup().getRoot(), roots, context.getPresentation());
                FloatRectangle bounds = drawingSheet.getShape().getBounds().copy();
                // The layout position is taken from the bounds that convertGroup left on the
                // shape.
                drawingSheet.getShape().getLayout().setPosition(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight());
            }
        } finally {
            if (TypeUtils.implementsInterface(sheetIterator, Disposable.class)) {
                ((Disposable) sheetIterator).dispose();
            }
        }

        endReading();
    }

    public VmlDrawingWriter(PackagePart part, ResourceCache3 resources) {
        super(part, resources);
    }

    public VmlDrawingWriter(PackagePart part, PresentationExportContext container) {
        super(part, container);
    }

    /**
     * Matches one VML shape to an existing object by id, then by spid, then by the suffix after
     * _x<digits>_s in spid, and applies its style and fill data. Any RuntimeException raised along
     * the way is swallowed, so one bad shape does not stop the rest of the drawing.
     */
    private void readShapeReference(ColorContext colorReference, ShapeContext context) {
        VmlShape6 vmlShape = new VmlShape6(getReader());
        try {
            String id = vmlShape.getId();
            // Missing attributes become empty strings so the later containsKey calls never see
            // null; an empty value is never looked up among named shapes.
            if (id == null) {
                id = "";
            }

            String spid = vmlShape.getSpid();
            if (spid == null) {
                spid = "";
            }

            String xName = null;
            ColorSpecification current = null;
            if (!"".equals(id)) {
                ColorSpecification[] tempRef_current = {current};
                // tryGetValue hands back its result through the one-element array, which is then
                // read back into current.
                context.getNamedShapes().tryGetValue(id, tempRef_current);
                current = tempRef_current[0];
            }

            if (current == null && !"".equals(spid)) {
                if (!"".equals(spid)) {
                    ColorSpecification[] tempRef_current2 = {current};
                    context.getNamedShapes().tryGetValue(spid, tempRef_current2);
                    current = tempRef_current2[0];
                }

                if (current == null) {
                    if ("".equals(spid)) {
                        return;
                    }

                    // Worked example: for spid _x0000_s1025 the digit scan stops at i = 6, and the
                    // characters at 6 and 7 are _ and s, so xName becomes 1025 and is looked up as
                    // a name. For _x0000_s, i + 2 equals the length, so no empty suffix is tried.
                    if (StringHelper.startsWith(spid, "_x")) {
                        int i = 2;
                        for (; i < spid.length(); i++) {
                            if (spid.charAt(i) < '0' || spid.charAt(i) > '9') {
                                break;
                            }
                        }

                        if (i + 2 != spid.length()) {
                            if (spid.charAt(i) == '_' && spid.charAt(i + 1) == 's') {
                                i += 2;
                                xName = StringHelper.substring(spid, i);
                                ColorSpecification[] tempRef_current3 = {current};
                                context.getNamedShapes().tryGetValue(xName, tempRef_current3);
                                current = tempRef_current3[0];
                            }
                        }
                    }
                }
            }

            // A shape that is still unmatched is created only when the slide's own XML does not
            // name it through a spid attribute. For example, if the slide holds spid _x0000_s1025,
            // a VML shape with that spid is ignored.
            boolean isRenderable = true;
            if (current == null && (!"".equals(id) || !"".equals(spid))) {
                if (shapeIdMap == null) {
                    shapeIdMap = collectShapeIds(context.getSlideBase());
                }

                isRenderable = !shapeIdMap.containsKey(id)
                        && !shapeIdMap.containsKey(spid)
                        && (xName == null || !shapeIdMap.containsKey(xName));
            }
            if (isRenderable) {
                // A matched object that is not a Shape3 is handled as a ShapeFrame and gets only
                // its style and fill image. When current is null, applyShapeProperties creates a
                // new shape.
                if (current != null) {
                    if (!(current instanceof Shape3)) {
                        applyFrameProperties((ShapeFrame) current, vmlShape, getReadContext());
                        return;
                    }
                }
                applyShapeProperties(colorReference, (Shape3) current, vmlShape, getReadContext());
            }
        } catch (RuntimeException exception) {
            CoreUtils.ignoreException(exception);
        }
    }

    /**
     * With a null shape, builds a new shape on the slide's parent layout: a picture shape when a
     * fill image resolves, otherwise an auto shape with default formats. A GroupShapeType shape
     * instead receives the VML fill, stroke, image and recolor data. Any other Shape3 is left
     * unchanged.
     */
    private static void applyShapeProperties(ColorContext colorReference, Shape3 shape, VmlShape6 vmlShape, ResourceCache3 resources) {
        if (shape == null) {
            ParentLayout parent = ((SlideBase) colorReference).getParentLayout();
            boolean[] needsInsert = {false};
            // resolveFillImage reports through the one-element array whether the picture must also
            // be inserted at position 0 of the parent layout.
            ImageContainer image = FillImageWriter.resolveFillImage(colorReference, vmlShape, resources, needsInsert);
            boolean insert = needsInsert[0];
            if (image != null) {
                PictureFrame picture = parent.createPictureShape();
                picture.getPictureFormat().getFillSettings().setFillImage(image);
                picture.getPictureFormat().setPictureFillMode(1);
                picture.setShapeType(5);
                if (insert) {
                    ((SlideBase) colorReference).getParentLayout().insertShape(0, picture);
                }
                VmlDocumentWriter.applyShapeId(picture, vmlShape.getStyle());
                return;
            }
            AutoShape autoShape = parent.createAutoShape();
            autoShape.setShapeType(5);
            ShapeStyleInfo style = autoShape.getShapeLayout();
            // Style indices are reset to 0 only when a style object exists; a null style is left
            // as is.
            if (style != null) {
                style.setLineStyleIndex(0);
                style.setFillStyleIndex((short) 0);
                style.setEffectStyleIndex(0L);
                style.setFontCollectionIndex((byte) 0);
            }

            VmlDocumentWriter.applyShapeId(autoShape, vmlShape.getStyle());
            FillStrokeConverter.applyShapeFormatDefaults(autoShape.getFill(), autoShape.getLineFormat(), vmlShape, resources);
        } else if (shape instanceof GroupShapeType) {
            DrawingShape drawingShape = (DrawingShape) shape;
            // The VML style is applied only when the transform's X is NaN, so a shape whose
            // transform already has an X value is not touched by it.
            if (FloatExtensions.isNaN((drawingShape.getShapeTransform().getX()))) {
                VmlDocumentWriter.applyShapeId(shape, vmlShape.getStyle());
            }

            FillStrokeConverter.applyShapeFormatWithFlags(shape.getFill(), shape.getLineFormat(), vmlShape, false, false, resources);
            FillImageWriter.applyFillImage(drawingShape.getProperties(), vmlShape, resources);
            // The recolorinfo child is kept on the shape so that writeShapeElement can copy its
            // colors back out.
            drawingShape.getFillExtras().setRecolorInfo((VmlRecolorInfo) vmlShape.getNamedChild("recolorinfo"));
        }
    }

    private static void applyFrameProperties(ShapeFrame shape, VmlShape6 vmlShape, ResourceCache3 resources) {
        VmlDocumentWriter.applyShapeId(shape, vmlShape.getStyle());
        FillImageWriter.applyFillImage(shape.getProperties(), vmlShape, resources);
    }

    /**
     * Parses the whole slide part into an XML tree and returns every non-empty spid attribute
     * value in it. The part's stream is disposed once reading ends, even when read throws.
     */
    private static GenericDictionary<String, String> collectShapeIds(PackagePart part) {
        XmlReader reader = new XmlReader();
        ByteArrayStream tempStream;
        ByteArrayStream tempStream_memoryStream = tempStream = part.getStream();
        try {
            reader.read(tempStream_memoryStream);
        } finally {
            if (tempStream != null) {
                tempStream.dispose();
            }
        }

        GenericDictionary<String, String> spids = new GenericDictionary<String, String>();
        collectSpids(spids, reader.getRoot());
        return spids;
    }

    /**
     * Searches depth-first. A node carrying a spid is recorded and its subtree is not searched,
     * and non-element children are filtered out by the tryCast. A duplicate spid just overwrites
     * the same key.
     */
    private static void collectSpids(GenericDictionary<String, String> spids, XmlNode node) {
        String maybeSpid = node.getAttribute("spid", "");
        if (!StringHelper.isNullOrEmpty(maybeSpid)) {
            spids.set_Item(maybeSpid, maybeSpid);
            return;
        }

        Iterator<XmlChildNode> children = node.getChildren().iterator();
        try {
            while (children.hasNext()) {
                XmlChildNode n = children.next();
                XmlNode child = (XmlNode) TypeUtils.tryCast(n, XmlNode.class);
                if (child != null) {
                    collectSpids(spids, child);
                }
            }
        } finally {
            if (TypeUtils.implementsInterface(children, Disposable.class)) {
                ((Disposable) children).dispose();
            }
        }
    }

    /**
     * Matches a VML group to a DrawingSheet by id, then by spid, attaches the parsed group to it
     * and links each textdata inside to the package drawing item with the same id. Returns null
     * when the match is missing or is not a DrawingSheet.
     */
    private DrawingSheet readGroupObject(ShapeContext context) {
        VmlGroup vmlGroup = new VmlGroup(getReader());
        String id = vmlGroup.getId();
        String spid = vmlGroup.getSpid();
        ColorSpecification current = null;
        if (!StringHelper.isNullOrEmpty(id)) {
            ColorSpecification[] tempRef_current = {current};
            context.getNamedShapes().tryGetValue(id, tempRef_current);
            current = tempRef_current[0];
        }

        if (current == null && !StringHelper.isNullOrEmpty(spid)) {
            ColorSpecification[] tempRef_current2 = {current};
            context.getNamedShapes().tryGetValue(spid, tempRef_current2);
            current = tempRef_current2[0];
        }

        DrawingSheet drawingSheet = (DrawingSheet) TypeUtils.tryCast(current, DrawingSheet.class);
        if (drawingSheet != null) {
            SheetGroup group = drawingSheet.getGroup();
            group.setGroup(vmlGroup);
            ResizableList<VmlTextData> list = new ResizableList<VmlTextData>();
            collectTextData(vmlGroup, list);
            if (list.size() > 0) {
                // The drawing items are fetched once per group, and each textdata takes the first
                // item whose id equals its own; a textdata with no matching item is left unlinked.
                PackageItem[] items = context.getPresentation().getPackage().getItemsByType(PackageContentType.DRAWING);
                Iterator<VmlTextData> iterator = list.iterator();
                try {
                    while (iterator.hasNext()) {
                        VmlTextData textData = iterator.next();
                        PackageItem targetItem = null;
                        for (PackageItem i : items) {
                            if (StringHelper.equals(textData.getId(), i.getId())) {
                                targetItem = i;
                                break;
                            }
                        }
                        if (targetItem != null) {
                            // The value stored for each textdata is what writeGroupElement later
                            // writes as the bytes of a legacyDiagramText part.
                            group.getShapeImages().addItem(textData, targetItem.getResource().getId());
                            targetItem.getResource().setReferenced(true);
                        }
                    }
                } finally {
                    if (TypeUtils.implementsInterface(iterator, Disposable.class)) {
                        ((Disposable) iterator).dispose();
                    }
                }
            }
        }
        return drawingSheet;
    }

    /**
     * Collects textdata values in document order, descending into nested VML elements but not into
     * a textdata itself.
     */
    private static void collectTextData(VmlElement element, ResizableList<VmlTextData> textDatas) {
        for (ColorChoice2 value : element.getChildren()) {
            if ("textdata".equals(value.getName())) {
                textDatas.addItem((VmlTextData) value.getValue());
            } else if (TypeUtils.isInstanceOf(value.getValue(), VmlElement.class)) {
                collectTextData((VmlElement) value.getValue(), textDatas);
            }
        }
    }

    /**
     * Writes the full VML part: the root xml element with its namespace prefixes, then one element
     * per registry entry in the map's iteration order. The registry's layout base is set to this
     * part first because writeGroupElement adds its relationships to it.
     */
    final void writeVml(ShapeIdRegistry registry) {
        beginWriting();
        registry.setLayoutBase(getPart());
        getWriter().writeStartElement(null, "xml", null);
        getWriter().writeAttribute("xmlns", "v", null, "urn:schemas-microsoft-com:vml");
        getWriter().writeAttribute("xmlns", "o", null, "urn:schemas-microsoft-com:office:office");
        getWriter().writeAttribute("xmlns", "xs", null, "http://www.w3.org/2001/XMLSchema");
        getWriter().writeAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        getWriter().writeAttribute("xmlns", "wvml", null, "urn:schemas-microsoft-com:office:word");
        getWriter().writeAttribute("xmlns", "x", null, "urn:schemas-microsoft-com:office:excel");
        getWriter().writeAttribute("xmlns", "ppt", null, "urn:schemas-microsoft-com:office:powerpoint");
        // didWrite limits the shared _x0000_t75 shapetype to a single copy, written just before
        // the first shape or image element that points to it. A drawing made only of groups gets
        // none.
        boolean didWrite = false;
        Iterator<Map.Entry<ColorSpecification, Integer>> iterator = registry.getShapeIndexMap().iterator();
        try {
            while (iterator.hasNext()) {
                Map.Entry<ColorSpecification, Integer> obj = iterator.next();
                ColorSpecification vmlObject = obj.getKey();
                int shapeId = obj.getValue();
                // DrawingShape is tested before NamedShape, so an object that is both is written
                // as a full shape.
                if (TypeUtils.isInstanceOf(vmlObject, DrawingShape.class)) {
                    if (!didWrite) {
                        writeShapeType(getWriter());
                        didWrite = true;
                    }
                    writeShapeElement((DrawingShape) vmlObject, shapeId, getWriter(), registry);
                } else {
                    if (TypeUtils.isInstanceOf(vmlObject, NamedShape.class)) {
                        if (!didWrite) {
                            writeShapeType(getWriter());
                            didWrite = true;
                        }
                        writeImageElement((NamedShape) vmlObject, shapeId, getWriter(), registry);
                        continue;
                    }
                    if (TypeUtils.isInstanceOf(vmlObject, DrawingSheet.class)) {
                        writeGroupElement((DrawingSheet) vmlObject, shapeId, getWriter(), registry);
                    } else {
                        // Anything else in the map is reported through Trace.assertFail, and no
                        // element is written for it.
                        Trace.assertFail("Unknown vmlObject found: " + ObjectHelper.typeOf(vmlObject));
                    }
                }
            }
        } finally {
            if (TypeUtils.implementsInterface(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        getWriter().writeEndDocument();
        endWriting();
    }

    /**
     * Writes a shape element whose id is _x0000_s plus the number padded to four digits. For
     * example, 7 gives _x0000_s0007 and 1025 gives _x0000_s1025, the form readShapeReference
     * parses back.
     */
    private static void writeShapeElement(DrawingShape shape, int id, XmlWriter xmlWriter, ShapeIdRegistry registry) {
        VmlShape6 vmlShape = new VmlShape6();
        vmlShape.setId(StringHelper.format("_x0000_s{0:D4}", id));
        vmlShape.setType(StringHelper.concatAll("#", "_x0000_t75"));
        VmlDocumentWriter.applyTransform(vmlShape, shape.getTransform());
        FillStrokeConverter.writeFormat(vmlShape, shape.getFill(), shape.getLineFormat(), registry);
        ImageContainer image;
        // A shape with no fill image of its own falls back to the default fill image from the
        // presentation's options.
        if (shape.getProperties().getFillInfo().getFillImage() == null) {
            image = ((DefaultShapes) registry.getPresentation().getOptions().getDefault()).getFill();
        } else {
            image = shape.getProperties().getFillInfo().getFillImage();
        }
        FillImageWriter.writeFillImage(vmlShape, image, registry);
        ShapeDataWriter.writeShapeData(vmlShape, shape.getClientData());
        VmlRecolorInfo recolorInfo = shape.getFillExtras().getRecolorInfo();
        // Recolor data is written only when there is at least one color. Source modes 1 and 3 both
        // become mode 1, and any other mode leaves the new element's mode as created.
        if (recolorInfo != null && recolorInfo.getColors().length > 0) {
            VmlRecolorInfo vmlRecolorInfo = (VmlRecolorInfo) vmlShape.getDelegate().createElement("recolorinfo").getValue();
            if (recolorInfo.getMode() == 1 || recolorInfo.getMode() == 3) {
                vmlRecolorInfo.setMode(1);
            }
            // The count is widened to long through a 32-bit mask, giving the same non-negative
            // value for any array length.
            vmlRecolorInfo.setColorCount(recolorInfo.getColors().length & 0xFFFFFFFFL);
            for (VmlRecolorColor vmlRecolorColor : recolorInfo.getColors()) {
                VmlRecolorColor newVmlRecolorColor = vmlRecolorInfo.getColorList().addColor();
                newVmlRecolorColor.setColor(vmlRecolorColor.getColor());
                newVmlRecolorColor.setTarget(vmlRecolorColor.getTarget());
            }
        }
        vmlShape.writeElement("v", xmlWriter, "shape");
    }

    /**
     * Unlike writeShapeElement, the element id is the shape's name and the number goes into spid.
     * Only the transform and fill image are written, with no fill, stroke, client data or recolor
     * info.
     */
    private static void writeImageElement(NamedShape shape, int id, XmlWriter xmlWriter, ShapeIdRegistry registry) {
        VmlShape6 vmlShape = new VmlShape6();
        vmlShape.setId(shape.getName());
        vmlShape.setSpid(StringHelper.format("_x0000_s{0:D4}", id));
        vmlShape.setType(StringHelper.concatAll("#", "_x0000_t75"));
        VmlDocumentWriter.applyTransform(vmlShape, shape.getTransform());
        FillImageWriter.writeFillImage(vmlShape, shape.getProperties().getFillInfo().getFillImage(), registry);
        vmlShape.writeElement("v", xmlWriter, "shape");
    }

    /**
     * Each stored textdata payload becomes its own legacyDiagramText part, numbered by the
     * presentation's counter and related from the layout base set in writeVml. The new
     * relationship id is put on the textdata before the group is serialized, so the written group
     * refers to it.
     */
    private static void writeGroupElement(DrawingSheet shape, int id, XmlWriter xmlWriter, ShapeIdRegistry registry) {

        PackagePart layoutPart = registry.getLayoutBase();
        SheetGroup group = shape.getGroup();
        com.belvovio.watermark.internal.c.a.s.internal.opc.OpcPackage imageWriter = registry.getPresentation().getImageSaver();

        Iterator<KeyValuePair<VmlTextData, byte[]>> iterator = group.getShapeImages().iterator();
        try {
            while (iterator.hasNext()) {
                KeyValuePair<VmlTextData, byte[]> images = iterator.next();
                PackagePart imagePart = imageWriter.createPartWithData(
                        StringHelper.format("/ppt/drawings/legacyDiagramText{0}.bin", registry.getPresentation().nextDiagramTextIndex()),
                        null,
                        new com.belvovio.watermark.internal.c.a.s.internal.opc.LegacyDiagramTextContentType(),
                        (byte[]) images.getValue()
                );
                String imageItem = layoutPart.getRelationships().addRelationship(imagePart);
                images.getKey().setRelId(imageItem);
            }
        } finally {
            if (TypeUtils.implementsInterface(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        // The group root gets the same _x0000_sNNNN id form as shapes, so reading it back can
        // match by spid suffix.
        group.getRoot().setId(StringHelper.format("_x0000_s{0:D4}", id));
        group.getRoot().writeElement("v", xmlWriter, "group");
    }

    /**
     * Writes the shared picture shapetype _x0000_t75 on a 21600 by 21600 coordinate space; shape
     * and image elements refer to it by type #_x0000_t75.
     */
    private static void writeShapeType(XmlWriter xmlWriter) {
        ShapeTypeElement shapeTypeElement = new ShapeTypeElement();
        shapeTypeElement.setCoordSize("21600,21600");
        shapeTypeElement.setId("_x0000_t75");
        shapeTypeElement.setSpt(75.0f);
        shapeTypeElement.setPreferRelative(1);
        shapeTypeElement.setPath("m@4@5l@4@11@9@11@9@5xe");
        shapeTypeElement.setFilled(2);
        shapeTypeElement.setStroked(2);
        VmlStrokeElement stroke = (VmlStrokeElement) shapeTypeElement.getFactory().createElement("stroke").getValue();
        stroke.setJoinStyle((byte) 2);
        Formulas formulas = (Formulas) shapeTypeElement.getFactory().createElement("formulas").getValue();
        // Formulas are addressed by position, with @0 as the first, and later ones refer to
        // earlier ones, so their order must not change. The path above uses @4, @5, @9 and @11.
        formulas.getEquationAdder().getEquationList().add("if lineDrawn pixelLineWidth 0");
        formulas.getEquationAdder().getEquationList().add("sum @0 1 0");
        formulas.getEquationAdder().getEquationList().add("sum 0 0 @1");
        formulas.getEquationAdder().getEquationList().add("prod @2 1 2");
        formulas.getEquationAdder().getEquationList().add("prod @3 21600 pixelWidth");
        formulas.getEquationAdder().getEquationList().add("prod @3 21600 pixelHeight");
        formulas.getEquationAdder().getEquationList().add("sum @0 0 1");
        formulas.getEquationAdder().getEquationList().add("prod @6 1 2");
        formulas.getEquationAdder().getEquationList().add("prod @7 21600 pixelWidth");
        formulas.getEquationAdder().getEquationList().add("sum @8 21600 0");
        formulas.getEquationAdder().getEquationList().add("prod @7 21600 pixelHeight");
        formulas.getEquationAdder().getEquationList().add("sum @10 21600 0");

        VmlShape4 path = (VmlShape4) shapeTypeElement.getFactory().createElement("path").getValue();
        path.setExtrusionOk(2);
        path.setGradientShapeOk(1);
        path.setConnectType(2);
        ShapeLocks aspectRatio = (ShapeLocks) shapeTypeElement.getFactory().createElement("lock").getValue();
        aspectRatio.setExt(2);
        aspectRatio.setAspectRatio(1);
        shapeTypeElement.writeElement("v", xmlWriter, "shapetype");
    }
}
