/*
 * Converts a grouped drawing into a VML group on a new drawing sheet, and prepares that sheet's
 * shape tree for layout afterwards. convertDrawing copies the group's objects into the sheet's
 * target shape and writes a VML group element with a coordinate origin and size in EMUs. It then
 * builds a diagram element whose relation table links shapes by hashes of their names, and emits
 * one VML element per child object. The shapetype writers add each shared definition to the group
 * at most once and record its id in a shape-type list owned by the loader context. writeTextShape
 * serializes each text body into the sheet's media under sequential "rId" numbers, and
 * prepareShapeLayout later merges group properties and wrap types into the rebuilt tree.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.lookup.Collections.Dictionary;
import com.belvovio.watermark.internal.lookup.Collections.Hashtable2;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.c.a.s.internal.binary.LittleEndian;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.Formulas;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.HandleCollection;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.RelationTable;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.RelationTable2;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.RelationTableElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ShapeElement3;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ShapeLocks;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ShapeTypeElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.VmlElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.VmlGroup;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.VmlShape2;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.VmlShape3;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.VmlShape4;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.VmlShape5;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.VmlShape6;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.VmlStrokeElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.VmlTextData;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.VmlTextbox;
import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.encoding.TextBuilder;
import com.belvovio.watermark.internal.core.office.shapes.internal.hash.HashCalculator;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;
import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.c.a.s.internal.path.AttributeEntry;
import com.belvovio.watermark.internal.core.office.shapes.internal.path.ByteRecordList;
import com.belvovio.watermark.internal.c.a.s.internal.path.ModelContext;
import com.belvovio.watermark.internal.c.a.s.internal.path.PathSegment;
import com.belvovio.watermark.internal.chart.layout.PropertyHolder;
import com.belvovio.watermark.internal.core.office.shapes.internal.path.ShapeNode;
import com.belvovio.watermark.internal.core.office.shapes.internal.path.ShapeTree;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.TextBody;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.util.DoubleHelper;
import com.belvovio.watermark.internal.util.IntHelper;
import com.belvovio.watermark.internal.util.IntHelper2;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

import java.util.Iterator;

/**
 * Holds only static helpers; every element writer takes the VML element to fill, so callers create
 * the element first with the right tag name and then hand it here.
 */
class VmlShapeWriter {
    /**
     * Builds a sheet for the loader's root group and fills a VML group for it. The sheet is
     * registered through options.setSheet and the group is added to the sheet's part only when the
     * method runs to its end. When the relation table ends up empty, the sheet is removed and
     * nothing is registered. When the group frame has no property holder, the group is still
     * attached, but with only its diagram child and no shapes.
     */
    static void convertDrawing(ShapeLoader loader) {
        OptionHandler options = (OptionHandler)loader.getOptions();
        DrawingShape groupShape = options.getRootShape();
        PropertyHolder groupProperties = loader.getShapeFrame().getShapeProps();
        DrawingSheet sheet = loader.getSheets().addSheet();
        // The sheet and its target shape both get insets computed from the same shape frame, so
        // the two share one bounding box.
        sheet.setBounds(ShapeBoundsReader.createInsets(loader.getShapeFrame()));
        DrawingShape targetShape = sheet.getTargetShape();
        targetShape.setParent(sheet.getRootGroup());
        targetShape.setBounds(ShapeBoundsReader.createInsets(loader.getShapeFrame()));
        // The loop's iterator is disposed in the finally block, but only when it implements
        // Disposable, so a failing clone still releases it.
        Iterator iterator = groupShape.getObjects().getGenericEnumerator();

        try {
            while(iterator.hasNext()) {
                DrawingObject source = (DrawingObject)iterator.next();
                // After cloning, the id, context and property holder are set from the source. Each
                // copy therefore carries the source's id, which the "_s" element ids below are
                // built from.
                DrawingObject copy = (DrawingObject)targetShape.getObjects().cloneItem(source);
                copy.getIdentity().setId(source.getIdentity().getId());
                copy.getShapeProperties().setContext(source.getShapeProperties().getContext());
                copy.getShapeProperties().setPropertyHolder(source.getShapeProperties().getPropertyHolder());
            }
        } finally {
            if (TypeUtils.canCastTo(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }

        }

        targetShape.setName(groupShape.getName());
        targetShape.setAlternativeText(groupShape.getAlternativeText());
        targetShape.getShapeProperties().setPropertyHolder(groupShape.getShapeProperties().getPropertyHolder());
        targetShape.getShapeProperties().setContext(groupShape.getShapeProperties().getContext());
        VmlGroup group = new VmlGroup();
        // The element id is "_s" plus the group id, and spid pads the id to at least four digits:
        // id 7 gives "_s7" and "_x0000_s0007".
        group.setId(StringHelper.concatAll("_s", IntHelper.toStringValue(groupShape.getGroupIdentity().getId())));
        group.setSpid(StringHelper.format("_x0000_s{0:D4}", groupShape.getGroupIdentity().getId()));
        // points are converted to EMUs (12700 per point)
        group.setCoordOrigin(StringHelper.concatAll(IntHelper2.toText(TypeUtils.round(groupShape.getChildBounds().getOffsetX() * (double)12700.0F, 14)), ",", IntHelper2.toText(TypeUtils.round(groupShape.getChildBounds().getOffsetY() * (double)12700.0F, 14))));
        // The coordinate size uses the same point-to-EMU factor as the origin. For example, a
        // child width of 100 points and a height of 50 points give "1270000,635000".
        group.setCoordSize(StringHelper.concatAll(IntHelper2.toText(TypeUtils.round(groupShape.getChildBounds().getWidth() * (double)12700.0F, 14)), ",", IntHelper2.toText(TypeUtils.round(groupShape.getChildBounds().getHeight() * (double)12700.0F, 14))));
        // The group is passed to the sheet's document writer here, before any of its children are
        // created below.
        VmlDocumentWriter.write(group, sheet.getDocumentWriter());
        // The diagram child is created first, so it comes ahead of the shapetype and shape
        // children added later in this method.
        RelationTable diagram = (RelationTable)group.getChildFactory().createChild("diagram").build();
        diagram.setExt(2);
        // Everything from here to the end of the shape loop depends on the frame's property
        // holder. Without it, no edit mode, relation table or child shapes are written.
        if (groupProperties != null && groupProperties.getProperties() != null) {
            AttributeEntry editAsEntry = (AttributeEntry)TypeUtils.tryCast(groupProperties.getProperties().getProperty(1280), AttributeEntry.class);
            if (editAsEntry != null) {
                // Raw values 0 through 6 are shifted up by one, and any other value maps to 0. A
                // raw 2 becomes edit mode 3, which is the value the line-connector branch in the
                // shape loop tests.
                switch ((int)editAsEntry.getValue()) {
                    case 0:
                        group.setEditAs(1);
                        break;
                    case 1:
                        group.setEditAs(2);
                        break;
                    case 2:
                        group.setEditAs(3);
                        break;
                    case 3:
                        group.setEditAs(4);
                        break;
                    case 4:
                        group.setEditAs(5);
                        break;
                    case 5:
                        group.setEditAs(6);
                        break;
                    case 6:
                        group.setEditAs(7);
                        break;
                    default:
                        group.setEditAs(0);
                }
            }

            AttributeEntry styleEntry = (AttributeEntry)TypeUtils.tryCast(groupProperties.getProperties().getProperty(1281), AttributeEntry.class);
            if (styleEntry != null) {
                // Properties 1281, 1285, 1286 and 1287 are each copied only when present as an
                // AttributeEntry; a missing one leaves the diagram's default untouched.
                diagram.setDgmStyle((int)styleEntry.getValue());
            }

            AttributeEntry scaleXEntry = (AttributeEntry)TypeUtils.tryCast(groupProperties.getProperties().getProperty(1285), AttributeEntry.class);
            if (scaleXEntry != null) {
                diagram.setDgmScaleX((int)scaleXEntry.getValue());
            }

            AttributeEntry scaleYEntry = (AttributeEntry)TypeUtils.tryCast(groupProperties.getProperties().getProperty(1286), AttributeEntry.class);
            if (scaleYEntry != null) {
                diagram.setDgmScaleY((int)scaleYEntry.getValue());
            }

            AttributeEntry fontSizeEntry = (AttributeEntry)TypeUtils.tryCast(groupProperties.getProperties().getProperty(1287), AttributeEntry.class);
            if (fontSizeEntry != null) {
                diagram.setDgmFontSize((int)fontSizeEntry.getValue());
            }

            // maps the hash of each shape name to the shape id
            Dictionary shapeIds = new Hashtable2();
            Iterator objectIterator = groupShape.getObjects().getGenericEnumerator();

            try {
                while(objectIterator.hasNext()) {
                    DrawingObject item = (DrawingObject)objectIterator.next();
                    // Names are hashed as their Unicode byte form. An empty name gives no bytes
                    // and is skipped, so that object has no entry and cannot be matched by any
                    // relation record.
                    byte[] nameBytes = Encoding.getUnicode().getBytes(StringHelper.toCharArray(item.getName()));
                    if (nameBytes.length > 0) {
                        ArrayUtil.ensureNotEmpty(ArrayUtil.copyOf(nameBytes));
                        // Keys and values are boxed as Long so that the lookups below, which use
                        // the unsigned 32-bit hashes read from records, compare as the same type.
                        shapeIds.addItem(Long.valueOf(HashCalculator.computeHash(nameBytes)), Long.valueOf(item.getIdentity().getId()));
                    }
                }
            } finally {
                if (TypeUtils.canCastTo(objectIterator, Disposable.class)) {
                    ((Disposable)objectIterator).dispose();
                }

            }

            RelationTable2 relationTable = diagram.getRelationTableCreator().createTable();
            relationTable.setExtension(2);
            // Property 1284 holds the relation records as fixed-layout byte records; each is read
            // at offsets 0, 4 and 8.
            ByteRecordList relations = (ByteRecordList)TypeUtils.tryCast(groupProperties.getProperties().getProperty(1284), ByteRecordList.class);

            // each record holds the name hashes of the source, destination and center shapes
            for(int i = 0; i < (relations.getCount() & '\uffff'); ++i) {
                byte[] record = relations.getRecord(i);
                // Each hash is read as an unsigned 32-bit little-endian integer and masked into a
                // non-negative long, so that it matches the keys added from HashCalculator.
                long sourceHash = (long)LittleEndian.readUInt32(record, 0) & 4294967295L;
                long destHash = (long)LittleEndian.readUInt32(record, 4) & 4294967295L;
                long centerHash = (long)LittleEndian.readUInt32(record, 8) & 4294967295L;
                // A record only becomes an entry when its source hash belongs to a known shape;
                // records for other shapes are ignored.
                if (shapeIds.containsKey(sourceHash)) {
                    RelationTableElement entry = relationTable.getEntryFactory().createEntry();
                    entry.setExtension(2);
                    // References take the form "#_s" plus the shape id, matching the "_s" ids
                    // given to the elements. For example, a source shape with id 3 gives "#_s3".
                    entry.setSourceId(StringHelper.concatAll("#_s", IntHelper.toStringValue((Long)shapeIds.get_Item(sourceHash))));
                    entry.setDestId(StringHelper.concatAll("#_s", IntHelper.toStringValue((Long)shapeIds.get_Item(destHash))));
                    // A zero center hash means the record has no center shape, so the center id is
                    // set only for a non-zero hash.
                    if ((centerHash & 4294967295L) > 0L) {
                        entry.setCenterId(StringHelper.concatAll("#_s", IntHelper.toStringValue((Long)shapeIds.get_Item(centerHash))));
                    }
                }
            }

            // With no entries, the diagram has nothing to link. The sheet is taken back out of the
            // loader, and the early return skips both setSheet and addGroup.
            if (relationTable.getEntries() == null || relationTable.getEntries().length < 1) {
                loader.getSheets().removeSheet(sheet);
                return;
            }

            ByteRecordList sourceIds = (ByteRecordList)TypeUtils.tryCast(groupProperties.getProperties().getProperty(1288), ByteRecordList.class);
            // A source id is built from the records only when there are exactly four of them; any
            // other count, or a missing property, falls back to "0,0,0,0".
            if (sourceIds != null && (sourceIds.getCount() & '\uffff') == 4) {
                String sourceId = StringHelper.empty;

                for(int i = 0; i < (sourceIds.getCount() & '\uffff'); ++i) {
                    // A comma is added before every value except the first, because sourceId is
                    // empty only before the first number is appended. For example, records 10, 20,
                    // 30 and 40 give "10,20,30,40".
                    if (!StringHelper.equals(sourceId, StringHelper.empty)) {
                        sourceId = StringHelper.concat(sourceId, ",");
                    }

                    sourceId = StringHelper.concatInt(sourceId, LittleEndian.readInt32(sourceIds.getRecord(i), 0));
                }

                diagram.setSourceId(sourceId);
            } else {
                diagram.setSourceId("0,0,0,0");
            }

            // These flags make each shapetype definition be requested at most once per call. The
            // writers also check the shared shapeTypes list, which skips definitions already
            // written for an earlier group that used the same context.
            boolean elbowTypeWritten = false;
            boolean curvedTypeWritten = false;
            boolean lineTypeWritten = false;
            boolean calloutTypeWritten = false;
            boolean donutTypeWritten = false;
            boolean arcTypeWritten = false;
            ResizableList shapeTypes = loader.getContext().getShapeTypes();
            // The t75 shapetype has to be present before the first shape, which refers to it as
            // "#_x0000_t75".
            writeImageShapeType(group, shapeTypes);
            // Object 0 is always written as a t75 shape using its own bounds and format, and the
            // loop below starts at index 1. The group must therefore contain at least one object.
            DrawingObject firstObject = (DrawingObject)groupShape.getObjects().get_Item(0);
            VmlShape6 shape = (VmlShape6)group.getChildFactory().createChild("shape").build();
            shape.setId(StringHelper.concatAll("_s", IntHelper.toStringValue(firstObject.getIdentity().getId())));
            shape.setSpid(StringHelper.format("_x0000_s{0:D4}", firstObject.getIdentity().getId()));
            shape.setType(StringHelper.concatAll("#", "_x0000_t75"));
            // writePosition builds the absolute-position style in EMUs, and writeFormat adds the
            // fill and line of the object.
            writePosition(shape, firstObject, firstObject.getBounds());
            FillStrokeConverter.writeFormat(shape, firstObject.getFill(), firstObject.getLineFormat(), null);
            // next relationship id for embedded text data
            int relIndex = 1;

            // Each child after the first is matched by its runtime class and shape-type code. A
            // code without a case produces no element, and neither does a child that is neither a
            // connector nor an autofit shape.
            for(int i = 1; i < groupShape.getObjects().size(); ++i) {
                DrawingObject child = (DrawingObject)groupShape.getObjects().get_Item(i);
                ModelContext context = child.getShapeProperties().getContext();
                if (TypeUtils.isInstanceOf(child, ConnectorShape.class)) {
                    ConnectorShape connector = (ConnectorShape)child;
                    switch (connector.getShapeType()) {
                        case 1:
                            // In edit mode 3 (raw property value 2), connector type 1 becomes a
                            // plain line element written by writeConnector with start and end
                            // points. In every other mode it becomes a t32 shape.
                            if (group.getEditAs() == 3) {
                                writeConnector((VmlShape2)group.getChildFactory().createChild("line").build(), connector, context);
                            } else {
                                if (!lineTypeWritten) {
                                    writeLineShapeType(group, shapeTypes);
                                    lineTypeWritten = true;
                                }

                                // The shape variable is reused for every new shape element; each
                                // createChild call appends a new child to the group.
                                shape = (VmlShape6)group.getChildFactory().createChild("shape").build();
                                shape.setType(StringHelper.concatAll("#", "_x0000_t32"));
                                writeArrowConnector(shape, connector, context);
                            }
                            break;
                        // Connector types 97 and 98 follow the same pattern: the shapetype is
                        // written on first use, then the shape refers to it by "#" plus its id.
                        case 97:
                            if (!elbowTypeWritten) {
                                writeElbowShapeType(group, shapeTypes);
                                elbowTypeWritten = true;
                            }

                            shape = (VmlShape6)group.getChildFactory().createChild("shape").build();
                            shape.setType(StringHelper.concatAll("#", "_x0000_t33"));
                            writeArrowConnector(shape, connector, context);
                            break;
                        case 98:
                            if (!curvedTypeWritten) {
                                writeCurvedShapeType(group, shapeTypes);
                                curvedTypeWritten = true;
                            }

                            shape = (VmlShape6)group.getChildFactory().createChild("shape").build();
                            shape.setType(StringHelper.concatAll("#", "_x0000_t34"));
                            writeArrowConnector(shape, connector, context);
                    }
                } else if (TypeUtils.isInstanceOf(child, AutofitShape.class)) {
                    AutofitShape autofitShape = (AutofitShape)child;
                    // Child object i is paired with child i + 1 of the shape frame; the cast
                    // yields null when that frame child is not a ShapeNode.
                    ShapeNode node = (ShapeNode)TypeUtils.tryCast(loader.getShapeFrame().getChildren().get_Item(i + 1), ShapeNode.class);
                    int[] relIds;
                    switch (autofitShape.getShapeType()) {
                        // Type 0 is emitted only when the style reference has code 8, as a t8
                        // shape; other type-0 objects produce no element.
                        case 0:
                            if (child.getShapeProperties().getStyleRef() != null && child.getShapeProperties().getStyleRef().getStyleCode() == 8) {
                                if (!calloutTypeWritten) {
                                    writeCalloutShapeType(group, shapeTypes);
                                    calloutTypeWritten = true;
                                }

                                shape = (VmlShape6)group.getChildFactory().createChild("shape").build();
                                shape.setType(StringHelper.concatAll("#", "_x0000_t8"));
                                // The relationship counter is passed in a one-element array so
                                // writeTextShape can advance it. It only goes up when a text-data
                                // part is written: starting at 1, two shapes with text use rId1
                                // and rId2 and leave the counter at 3.
                                relIds = new int[]{relIndex};
                                writeTextShape(shape, autofitShape, node, sheet, relIds);
                                relIndex = relIds[0];
                            }
                            break;
                        case 5:
                            // Rect, roundrect and oval are element types that need no shapetype
                            // definition, so no flag or shapetype writer is involved for them.
                            VmlShape5 rect = (VmlShape5)group.getChildFactory().createChild("rect").build();
                            relIds = new int[]{relIndex};
                            writeTextShape(rect, autofitShape, node, sheet, relIds);
                            relIndex = relIds[0];
                            break;
                        case 26:
                            ShapeElement3 roundRect = (ShapeElement3)group.getChildFactory().createChild("roundrect").build();
                            relIds = new int[]{relIndex};
                            writeTextShape(roundRect, autofitShape, node, sheet, relIds);
                            relIndex = relIds[0];
                            break;
                        case 35:
                            VmlShape3 oval = (VmlShape3)group.getChildFactory().createChild("oval").build();
                            relIds = new int[]{relIndex};
                            writeTextShape(oval, autofitShape, node, sheet, relIds);
                            relIndex = relIds[0];
                            break;
                        // Types 42 and 106 map to the t23 and t42 shapetypes, each written once
                        // through its flag before the shape that refers to it.
                        case 42:
                            if (!donutTypeWritten) {
                                writeDonutShapeType(group, shapeTypes);
                                donutTypeWritten = true;
                            }

                            shape = (VmlShape6)group.getChildFactory().createChild("shape").build();
                            shape.setType(StringHelper.concatAll("#", "_x0000_t23"));
                            relIds = new int[]{relIndex};
                            writeTextShape(shape, autofitShape, node, sheet, relIds);
                            relIndex = relIds[0];
                            break;
                        case 106:
                            if (!arcTypeWritten) {
                                writeArcShapeType(group, shapeTypes);
                                arcTypeWritten = true;
                            }

                            shape = (VmlShape6)group.getChildFactory().createChild("shape").build();
                            shape.setType(StringHelper.concatAll("#", "_x0000_t42"));
                            relIds = new int[]{relIndex};
                            writeTextShape(shape, autofitShape, node, sheet, relIds);
                            relIndex = relIds[0];
                    }
                }
            }
        }

        // Registering the sheet and adding the group happen only on this path, after all children
        // have been written.
        options.setSheet(sheet);
        sheet.getPart().addGroup(group);
    }

    /**
     * Rebuilds the shape tree from the target shape's objects of the options' sheet, which must be
     * a DrawingSheet, and then adjusts the resulting nodes. Root child 0 receives the target
     * shape's properties and child 1 is stripped of its text body. Children from index 2 have
     * their wrap types remapped. When the target shape has no property holder, only the tree
     * conversion happens.
     */
    static void prepareShapeLayout(ParagraphOptions options) {
        DrawingShape targetShape = ((DrawingSheet)options.getSheet()).getTargetShape();
        ShapeTree tree = options.getTreeContext().getTree();
        ShapeTreeTransform transform = new ShapeTreeTransform(targetShape.getObjects(), tree, options.getTreeContext());
        SlideConverter.convertShapeTree(transform, false);
        // The tree conversion must leave at least two root children, because indexes 0 and 1 are
        // read without a size check.
        ShapeNode rootNode = (ShapeNode)transform.getRoot().getChildren().get_Item(0);
        PropertyHolder propertyHolder = targetShape.getShapeProperties().getPropertyHolder();
        if (propertyHolder != null) {
            // Without properties of its own, the node takes the holder itself. Otherwise each path
            // segment of the holder is appended to the node's existing properties, so earlier
            // entries are kept.
            if (rootNode.getShapeProps() == null) {
                rootNode.setShapeProps(propertyHolder);
            } else {
                Iterator iterator = propertyHolder.getProperties().getGenericEnumerator();

                try {
                    while(iterator.hasNext()) {
                        PathSegment segment = (PathSegment)iterator.next();
                        rootNode.getShapeProps().getProperties().add(segment);
                    }
                } finally {
                    if (TypeUtils.canCastTo(iterator, Disposable.class)) {
                        ((Disposable)iterator).dispose();
                    }

                }
            }

            ShapeNode secondNode = (ShapeNode)transform.getRoot().getChildren().get_Item(1);
            // The second child always gets wrap type 75, and its text body, if any, is removed
            // from its children.
            secondNode.getWrapping().setWrapType(75);
            if (secondNode.getTextBody() != null) {
                secondNode.getChildren().removeItem(secondNode.getTextBody());
            }

            // Children from index 2 onward are skipped when they are not ShapeNodes.
            for(int i = 2; i < transform.getRoot().getChildren().size(); ++i) {
                ShapeNode childNode = (ShapeNode)TypeUtils.tryCast(transform.getRoot().getChildren().get_Item(i), ShapeNode.class);
                if (childNode != null) {
                    // A wrap type of 20 becomes 32 first, so such a node no longer matches the 0
                    // check that follows.
                    if (childNode.getWrapping().getWrapType() == 20) {
                        childNode.getWrapping().setWrapType(32);
                    }

                    // Only a node still at wrap type 0 looks at raw property 1280: value 4 sets
                    // wrap type 8, value 6 sets 23, and other values or a missing entry leave it
                    // at 0. The raw value is used here, not the shifted edit mode that
                    // convertDrawing stores on the group.
                    if (childNode.getWrapping().getWrapType() == 0) {
                        AttributeEntry editAsEntry = (AttributeEntry)TypeUtils.tryCast(propertyHolder.getProperties().getProperty(1280), AttributeEntry.class);
                        if (editAsEntry != null) {
                            switch ((int)editAsEntry.getValue()) {
                                case 4:
                                    childNode.getWrapping().setWrapType(8);
                                    break;
                                case 6:
                                    childNode.getWrapping().setWrapType(23);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Fills a text-capable element for one autofit shape: ids, adjust values, position, format,
     * two options from properties 777 and 778, and an optional text part. relIds[0] is the
     * relationship number to use; it is incremented only when a text part is written, so callers
     * read it back afterwards.
     */
    private static void writeTextShape(VmlElement element, DrawingObject object, ShapeNode node, DrawingSheet sheet, int[] relIds) {
        element.setId(StringHelper.concatAll("_s", IntHelper.toStringValue(object.getIdentity().getId())));
        element.setSpid(StringHelper.format("_x0000_s{0:D4}", object.getIdentity().getId()));
        // The node is dereferenced before the later null check, so callers have to pass a node
        // here.
        ModelContext textProps = node.getTextProps();
        if (textProps != null) {
            String adjust = StringHelper.empty;
            // Properties 327 to 334 are each appended with a trailing comma when present. A
            // missing one is skipped rather than left empty, so later values move left: only 327 =
            // 5400 and 329 = 10800 give "5400,10800,".
            AttributeEntry adjust1 = (AttributeEntry)TypeUtils.tryCast(textProps.getProperties().getProperty(327), AttributeEntry.class);
            if (adjust1 != null) {
                adjust = StringHelper.concat(adjust, StringHelper.concatAll(IntHelper2.toText((int)adjust1.getValue()), ","));
            }

            AttributeEntry adjust2 = (AttributeEntry)TypeUtils.tryCast(textProps.getProperties().getProperty(328), AttributeEntry.class);
            if (adjust2 != null) {
                adjust = StringHelper.concat(adjust, StringHelper.concatAll(IntHelper2.toText((int)adjust2.getValue()), ","));
            }

            AttributeEntry adjust3 = (AttributeEntry)TypeUtils.tryCast(textProps.getProperties().getProperty(329), AttributeEntry.class);
            if (adjust3 != null) {
                adjust = StringHelper.concat(adjust, StringHelper.concatAll(IntHelper2.toText((int)adjust3.getValue()), ","));
            }

            AttributeEntry adjust4 = (AttributeEntry)TypeUtils.tryCast(textProps.getProperties().getProperty(330), AttributeEntry.class);
            if (adjust4 != null) {
                adjust = StringHelper.concat(adjust, StringHelper.concatAll(IntHelper2.toText((int)adjust4.getValue()), ","));
            }

            AttributeEntry adjust5 = (AttributeEntry)TypeUtils.tryCast(textProps.getProperties().getProperty(331), AttributeEntry.class);
            if (adjust5 != null) {
                adjust = StringHelper.concat(adjust, StringHelper.concatAll(IntHelper2.toText((int)adjust5.getValue()), ","));
            }

            AttributeEntry adjust6 = (AttributeEntry)TypeUtils.tryCast(textProps.getProperties().getProperty(332), AttributeEntry.class);
            if (adjust6 != null) {
                adjust = StringHelper.concat(adjust, StringHelper.concatAll(IntHelper2.toText((int)adjust6.getValue()), ","));
            }

            AttributeEntry adjust7 = (AttributeEntry)TypeUtils.tryCast(textProps.getProperties().getProperty(333), AttributeEntry.class);
            if (adjust7 != null) {
                adjust = StringHelper.concat(adjust, StringHelper.concatAll(IntHelper2.toText((int)adjust7.getValue()), ","));
            }

            AttributeEntry adjust8 = (AttributeEntry)TypeUtils.tryCast(textProps.getProperties().getProperty(334), AttributeEntry.class);
            if (adjust8 != null) {
                adjust = StringHelper.concat(adjust, StringHelper.concatAll(IntHelper2.toText((int)adjust8.getValue()), ","));
            }

            // When no adjust property was found, the string stays empty and no adj attribute is
            // set.
            if (!StringHelper.equals(adjust, StringHelper.empty)) {
                // drop the trailing comma
                element.setAdj(StringHelper.substringLength(adjust, 0, (adjust.length() - 1)));
            }
        }

        writePosition(element, object, object.getBounds());
        FillStrokeConverter.writeFormat(element, object.getFill(), object.getLineFormat(), null);
        PropertyHolder properties = object.getShapeProperties().getPropertyHolder();
        if (properties != null) {
            AttributeEntry primaryEntry = (AttributeEntry)TypeUtils.tryCast(properties.getProperties().getProperty(777), AttributeEntry.class);
            if (primaryEntry != null) {
                element.setPrimaryOption((int)primaryEntry.getValue());
            }

            AttributeEntry secondaryEntry = (AttributeEntry)TypeUtils.tryCast(properties.getProperties().getProperty(778), AttributeEntry.class);
            if (secondaryEntry != null) {
                element.setSecondaryOption((int)secondaryEntry.getValue());
            }
        }

        // A text part is produced only when there is a node, the shape has a text shape and the
        // node has a text body; otherwise relIds is left unchanged.
        if (node != null && ((AutofitShape)object).getTextShape() != null && node.getTextBody() != null) {
            VmlTextbox textbox = (VmlTextbox)element.getChildFactory().createChild("textbox").build();
            // The textbox child always gets zero insets on all four sides.
            textbox.setContent("<v:textbox inset=\"0,0,0,0\"/>");
            VmlTextData textData = (VmlTextData)element.getChildFactory().createChild("textdata").build();
            // The text-data element gets the current relationship number, for example "rId1"; the
            // same element is the key under which the bytes are stored in the media below.
            textData.setRelId(StringHelper.concatAll("rId", IntHelper2.toText(relIds[0])));
            TextBody textBody = node.getTextBody();
            // The header flags are set on the node's own text body before writing, so the change
            // remains on that body after this method.
            textBody.getHeader().setFlags(4130);
            // The buffer is sized exactly to the header plus the body, so write must produce no
            // more than those bytes. The stream is disposed in the finally block even if writing
            // fails.
            byte[] data = new byte[textBody.getHeaderSize() + textBody.getBodySize()];
            ByteArrayStream stream = new ByteArrayStream(data);

            try {
                textBody.write(new BinaryWriter(stream));
            } finally {
                if (stream != null) {
                    stream.dispose();
                }

            }

            sheet.getPart().getMedia().addItem(textData, data);
            // Advancing the shared counter only after the media is stored keeps relationship
            // numbers sequential across all text shapes of the group.
            ++relIds[0];
        }
    }

    /**
     * Writes a plain line from the connector's bounds. The style holds only position, rotation and
     * flip, and the two points are the top-left and bottom-right corners in EMUs. The element ids
     * come from the connector data, not from the object identity used for other shapes.
     */
    private static void writeConnector(VmlElement element, ConnectorShape connector, ModelContext context) {
        element.setId(StringHelper.concatAll("_s", IntHelper.toStringValue(connector.getConnectorData().getId())));
        element.setSpid(StringHelper.format("_x0000_s{0:D4}", connector.getConnectorData().getId()));
        ShapeBounds bounds = connector.getBounds();
        TextBuilder style = new TextBuilder("position:absolute");
        // Rotation is written only when it is a number and not zero, using the float formatting of
        // LongConverter.
        if (!DoubleHelper.isNaN(bounds.getRotation()) && bounds.getRotation() != 0.0F) {
            style.appendFormat(";rotation:{0}", LongConverter.formatFloat(bounds.getRotation()));
        }

        // Flip is written as "x", "y" or "xy" after ";flip:", and only when at least one flag
        // equals 1.
        if (bounds.getFlipH() == 1 || bounds.getFlipV() == 1) {
            style.append(";flip:");
            if (bounds.getFlipH() == 1) {
                style.append("x");
            }

            if (bounds.getFlipV() == 1) {
                style.append("y");
            }
        }

        element.setStyle(style.toString());
        element.setPosition(StringHelper.concatAll(LongConverter.formatLong(TypeUtils.round(bounds.getX() * (double)12700.0F, 14)), ",", LongConverter.formatLong(TypeUtils.round(bounds.getY() * (double)12700.0F, 14))));
        // The second point is the far corner, not the width and height. For x = 10 and width = 5
        // points, the first coordinate is 127000 and the second is 15 × 12700 = 190500.
        element.setSize(StringHelper.concatAll(LongConverter.formatLong(TypeUtils.round((bounds.getX() + bounds.getWidth()) * (double)12700.0F, 14)), ",", LongConverter.formatLong(TypeUtils.round((bounds.getY() + bounds.getHeight()) * (double)12700.0F, 14))));
        FillStrokeConverter.writeFormat(element, connector.getFill(), connector.getLineFormat(), null);
    }

    /**
     * Fills a shape that refers to one of the connector shapetypes: ids from the connector data,
     * connector type 3, up to three adjust values, and the absolute position and format shared
     * with other shapes.
     */
    private static void writeArrowConnector(VmlElement element, ConnectorShape connector, ModelContext context) {
        element.setId(StringHelper.concatAll("_s", IntHelper.toStringValue(connector.getConnectorData().getId())));
        element.setSpid(StringHelper.format("_x0000_s{0:D4}", connector.getConnectorData().getId()));
        element.setConnectorType(3);
        if (context != null) {
            String adjust = StringHelper.empty;
            // Only properties 327 to 329 are read here, with the same skip-when-missing and
            // trailing-comma rules as in writeTextShape; a null context gives no adj attribute.
            AttributeEntry adjust1 = (AttributeEntry)TypeUtils.tryCast(context.getProperties().getProperty(327), AttributeEntry.class);
            if (adjust1 != null) {
                adjust = StringHelper.concat(adjust, StringHelper.concatAll(IntHelper2.toText((int)adjust1.getValue()), ","));
            }

            AttributeEntry adjust2 = (AttributeEntry)TypeUtils.tryCast(context.getProperties().getProperty(328), AttributeEntry.class);
            if (adjust2 != null) {
                adjust = StringHelper.concat(adjust, StringHelper.concatAll(IntHelper2.toText((int)adjust2.getValue()), ","));
            }

            AttributeEntry adjust3 = (AttributeEntry)TypeUtils.tryCast(context.getProperties().getProperty(329), AttributeEntry.class);
            if (adjust3 != null) {
                adjust = StringHelper.concat(adjust, StringHelper.concatAll(IntHelper2.toText((int)adjust3.getValue()), ","));
            }

            if (!StringHelper.equals(adjust, StringHelper.empty)) {
                element.setAdj(StringHelper.substringLength(adjust, 0, (adjust.length() - 1)));
            }
        }

        writePosition(element, connector, connector.getBounds());
        FillStrokeConverter.writeFormat(element, connector.getFill(), connector.getLineFormat(), null);
    }

    /**
     * Builds the element's style string from the bounds in EMUs and, for autofit shapes with text,
     * the wrap and anchor settings. Each coordinate is checked for NaN on its own, so a missing
     * value leaves out only its own key.
     */
    private static void writePosition(VmlElement element, DrawingObject object, ShapeBounds bounds) {
        TextBuilder style = new TextBuilder("position:absolute");
        if (!DoubleHelper.isNaN(bounds.getX())) {
            // Points become EMUs by multiplying by 12700 and rounding; for example, x = 72 gives
            // ";left:914400".
            style.appendFormat(";left:{0}", LongConverter.formatLong(TypeUtils.round(Double.valueOf(bounds.getX() * 12700.0), 14)));
        }

        if (!DoubleHelper.isNaN(bounds.getY())) {
            style.appendFormat(";top:{0}", LongConverter.formatLong(TypeUtils.round(Double.valueOf(bounds.getY() * 12700.0), 14)));
        }

        if (!DoubleHelper.isNaN(bounds.getWidth())) {
            style.appendFormat(";width:{0}", LongConverter.formatLong(TypeUtils.round(Double.valueOf(bounds.getWidth() * 12700.0), 14)));
        }

        if (!DoubleHelper.isNaN(bounds.getHeight())) {
            style.appendFormat(";height:{0}", LongConverter.formatLong(TypeUtils.round(Double.valueOf(bounds.getHeight() * 12700.0), 14)));
        }

        if (!DoubleHelper.isNaN(bounds.getRotation()) && bounds.getRotation() != 0.0F) {
            style.appendFormat(";rotation:{0}", LongConverter.formatFloat(bounds.getRotation()));
        }

        if (bounds.getFlipH() == 1 || bounds.getFlipV() == 1) {
            style.append(";flip:");
            if (bounds.getFlipH() == 1) {
                style.append("x");
            }

            if (bounds.getFlipV() == 1) {
                style.append("y");
            }
        }

        // Text settings are added only for autofit shapes that have a text shape.
        if (TypeUtils.isInstanceOf(object, AutofitShape.class) && ((AutofitShape)object).getTextShape() != null) {
            BoxFormat bodyProperties = ((AutofitShape)object).getTextShape().getBodyProperties();
            // A wrap-text value of 0 disables wrapping in the style.
            if (bodyProperties.getWrapText() == 0) {
                style.append(";mso-wrap-style:none");
            }

            // Anchoring 1 is written as middle and 2 as bottom; any other value adds no anchor
            // key.
            switch (bodyProperties.getAnchoringType()) {
                case 1:
                    style.append(";v-text-anchor:middle");
                    break;
                case 2:
                    style.append(";v-text-anchor:bottom");
            }
        }

        element.setStyle(style.toString());
    }

    /**
     * Adds the t75 shapetype to the group only when its id is not yet in the shared list, then
     * records the id. A second call with the same list adds nothing, and so does a later group
     * using the same context.
     */
    private static void writeImageShapeType(VmlGroup group, ResizableList<String> shapeTypes) {
        if (!shapeTypes.containsItem("_x0000_t75")) {
            ShapeTypeElement shapeType = (ShapeTypeElement)group.getChildFactory().createChild("shapetype").build();
            shapeType.setCoordSize("21600,21600");
            shapeType.setId("_x0000_t75");
            shapeType.setSpt(75.0F);
            shapeType.setPreferRelative(2);
            shapeType.setPath("m@4@5l@4@11@9@11@9@5xe");
            shapeType.setFilled(2);
            shapeType.setStroked(2);
            VmlStrokeElement stroke = (VmlStrokeElement)shapeType.getChildFactory().createChild("stroke").build();
            stroke.setJoinStyle((byte)2);
            // Equations are referenced by position, @0 being the first added, from later equations
            // and from the path, so the order of these adds must not change.
            Formulas formulas = (Formulas)shapeType.getChildFactory().createChild("formulas").build();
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
            VmlShape4 path = (VmlShape4)shapeType.getChildFactory().createChild("path").build();
            path.setExtrusionOk(2);
            path.setGradientShapeOk(1);
            path.setConnectType(2);
            ShapeLocks lock = (ShapeLocks)shapeType.getChildFactory().createChild("lock").build();
            lock.setExt(2);
            lock.setAspectRatio(1);
            // The id is recorded only after the definition and all its children are built.
            shapeTypes.addItem("_x0000_t75");
        }
    }

    /**
     * Adds the t32 straight-connector shapetype once per shared list. Unlike the other connector
     * types, it has no stroke child.
     */
    private static void writeLineShapeType(VmlGroup group, ResizableList<String> shapeTypes) {
        if (!shapeTypes.containsItem("_x0000_t32")) {
            ShapeTypeElement shapeType = (ShapeTypeElement)group.getChildFactory().createChild("shapetype").build();
            shapeType.setCoordSize("21600,21600");
            shapeType.setId("_x0000_t32");
            shapeType.setSpt(32.0F);
            shapeType.setOneD(1);
            shapeType.setPath("m,l21600,21600e");
            shapeType.setFilled(2);
            VmlShape4 path = (VmlShape4)shapeType.getChildFactory().createChild("path").build();
            path.setArrowOk(1);
            path.setFillOk(2);
            path.setConnectType(1);
            ShapeLocks lock = (ShapeLocks)shapeType.getChildFactory().createChild("lock").build();
            lock.setExt(2);
            lock.setShapeType(1);
            shapeTypes.addItem("_x0000_t32");
        }
    }

    /**
     * Adds the t33 shapetype once per shared list; it is built like t32 but with its own path and
     * a stroke child with a join style.
     */
    private static void writeElbowShapeType(VmlGroup group, ResizableList<String> shapeTypes) {
        if (!shapeTypes.containsItem("_x0000_t33")) {
            ShapeTypeElement shapeType = (ShapeTypeElement)group.getChildFactory().createChild("shapetype").build();
            shapeType.setCoordSize("21600,21600");
            shapeType.setId("_x0000_t33");
            shapeType.setSpt(33.0F);
            shapeType.setOneD(1);
            shapeType.setPath("m,l21600,r,21600e");
            shapeType.setFilled(2);
            VmlStrokeElement stroke = (VmlStrokeElement)shapeType.getChildFactory().createChild("stroke").build();
            stroke.setJoinStyle((byte)2);
            VmlShape4 path = (VmlShape4)shapeType.getChildFactory().createChild("path").build();
            path.setArrowOk(1);
            path.setFillOk(2);
            path.setConnectType(1);
            ShapeLocks lock = (ShapeLocks)shapeType.getChildFactory().createChild("lock").build();
            lock.setExt(2);
            lock.setShapeType(1);
            shapeTypes.addItem("_x0000_t33");
        }
    }

    private static void writeCurvedShapeType(VmlGroup group, ResizableList<String> shapeTypes) {
        if (!shapeTypes.containsItem("_x0000_t34")) {
            ShapeTypeElement shapeType = (ShapeTypeElement)group.getChildFactory().createChild("shapetype").build();
            shapeType.setCoordSize("21600,21600");
            shapeType.setId("_x0000_t34");
            shapeType.setSpt(34.0F);
            shapeType.setOneD(1);
            shapeType.setAdj("10800");
            shapeType.setPath("m,l@0,0@0,21600,21600,21600e");
            shapeType.setFilled(2);
            VmlStrokeElement stroke = (VmlStrokeElement)shapeType.getChildFactory().createChild("stroke").build();
            stroke.setJoinStyle((byte)2);
            Formulas formulas = (Formulas)shapeType.getChildFactory().createChild("formulas").build();
            formulas.getEquationAdder().getEquationList().add("val #0");
            VmlShape4 path = (VmlShape4)shapeType.getChildFactory().createChild("path").build();
            path.setArrowOk(1);
            path.setFillOk(2);
            path.setConnectType(1);
            HandleCollection handles = (HandleCollection)shapeType.getChildFactory().createChild("handles").build();
            handles.getAddHandleFactory().createHandle().add("#0,center");
            ShapeLocks lock = (ShapeLocks)shapeType.getChildFactory().createChild("lock").build();
            lock.setExt(2);
            lock.setShapeType(1);
            shapeTypes.addItem("_x0000_t34");
        }
    }

    /**
     * Adds the t8 shapetype once per shared list. It has a default adjust of 5400, thirteen
     * equations, four connection points, three text-box rectangles and a handle limited to the
     * range 0 to 10800.
     */
    private static void writeCalloutShapeType(VmlGroup group, ResizableList<String> shapeTypes) {
        if (!shapeTypes.containsItem("_x0000_t8")) {
            ShapeTypeElement shapeType = (ShapeTypeElement)group.getChildFactory().createChild("shapetype").build();
            shapeType.setCoordSize("21600,21600");
            shapeType.setId("_x0000_t8");
            shapeType.setSpt(8.0F);
            shapeType.setAdj("5400");
            shapeType.setPath("m0,0l@0,21600@1,21600,21600,0xe");
            VmlStrokeElement stroke = (VmlStrokeElement)shapeType.getChildFactory().createChild("stroke").build();
            stroke.setJoinStyle((byte)2);
            // The path reads @0 and @1, and the last equations refer back to @7 through @10, so
            // these equations must keep their order.
            Formulas formulas = (Formulas)shapeType.getChildFactory().createChild("formulas").build();
            formulas.getEquationAdder().getEquationList().add("val #0");
            formulas.getEquationAdder().getEquationList().add("sum width 0 #0");
            formulas.getEquationAdder().getEquationList().add("prod #0 1 2");
            formulas.getEquationAdder().getEquationList().add("sum width 0 @2");
            formulas.getEquationAdder().getEquationList().add("mid #0 width");
            formulas.getEquationAdder().getEquationList().add("mid @1 0");
            formulas.getEquationAdder().getEquationList().add("prod height width #0");
            formulas.getEquationAdder().getEquationList().add("prod @6 1 2");
            formulas.getEquationAdder().getEquationList().add("sum height 0 @7");
            formulas.getEquationAdder().getEquationList().add("prod width 1 2");
            formulas.getEquationAdder().getEquationList().add("sum #0 0 @9");
            formulas.getEquationAdder().getEquationList().add("if @10 @8 0");
            formulas.getEquationAdder().getEquationList().add("if @10 @7 height");
            VmlShape4 path = (VmlShape4)shapeType.getChildFactory().createChild("path").build();
            path.setGradientShapeOk(1);
            path.setConnectType(4);
            path.setConnectLocs("@3,10800;10800,21600;@2,10800;10800,0");
            path.setTextBoxRect("1800,1800,19800,19800;4500,4500,17100,17100;7200,7200,14400,14400");
            HandleCollection handles = (HandleCollection)shapeType.getChildFactory().createChild("handles").build();
            handles.getAddHandleFactory().createHandle().add("#0,bottomRight");
            // The range is set on a newly created handle, not on the one added just above, so the
            // t8 shapetype ends up with two handle entries.
            handles.getAddHandleFactory().createHandle().setRange("0,10800");
            shapeTypes.addItem("_x0000_t8");
        }
    }

    /**
     * Adds the t23 shapetype once per shared list: a default adjust of 5400, six equations, eight
     * connection points, a text-box rectangle and a handle whose range is set on a second created
     * handle.
     */
    private static void writeDonutShapeType(VmlGroup group, ResizableList<String> shapeTypes) {
        if (!shapeTypes.containsItem("_x0000_t23")) {
            ShapeTypeElement shapeType = (ShapeTypeElement)group.getChildFactory().createChild("shapetype").build();
            shapeType.setCoordSize("21600,21600");
            shapeType.setId("_x0000_t23");
            shapeType.setSpt(23.0F);
            shapeType.setAdj("5400");
            // The path reads @0, @1 and @2, which are the first three equations below, so their
            // order is fixed.
            shapeType.setPath("m0,10800qy10800,,21600,10800,10800,21600,,10800xm@0,10800qy10800@2@1,10800,10800@0@0,10800xe");
            Formulas formulas = (Formulas)shapeType.getChildFactory().createChild("formulas").build();
            formulas.getEquationAdder().getEquationList().add("val #0");
            formulas.getEquationAdder().getEquationList().add("sum width 0 #0");
            formulas.getEquationAdder().getEquationList().add("sum height 0 #0");
            formulas.getEquationAdder().getEquationList().add("prod @0 2929 10000");
            formulas.getEquationAdder().getEquationList().add("sum width 0 @3");
            formulas.getEquationAdder().getEquationList().add("sum height 0 @3");
            VmlShape4 path = (VmlShape4)shapeType.getChildFactory().createChild("path").build();
            path.setConnectType(4);
            path.setConnectLocs("10800,0;3163,3163;0,10800;3163,18437;10800,21600;18437,18437;21600,10800;18437,3163");
            path.setTextBoxRect("3163,3163,18437,18437");
            HandleCollection handles = (HandleCollection)shapeType.getChildFactory().createChild("handles").build();
            handles.getAddHandleFactory().createHandle().add("#0,center");
            handles.getAddHandleFactory().createHandle().setRange("0,10800");
            shapeTypes.addItem("_x0000_t23");
        }
    }

    /**
     * Adds the t42 shapetype once per shared list. Its six default adjust values are each exposed
     * as an equation, "val #0" to "val #5", in that order.
     */
    private static void writeArcShapeType(VmlGroup group, ResizableList<String> shapeTypes) {
        if (!shapeTypes.containsItem("_x0000_t42")) {
            ShapeTypeElement shapeType = (ShapeTypeElement)group.getChildFactory().createChild("shapetype").build();
            shapeType.setCoordSize("21600,21600");
            shapeType.setId("_x0000_t42");
            shapeType.setSpt(42.0F);
            shapeType.setAdj("-10080,24300,-3600,4050,-1800,4050");
            // The path reads @0 to @5, which are exactly the six equations added below, one per
            // adjust value.
            shapeType.setPath("m@0@1l@2@3@4@5nfem0,0l21600,,21600,21600,,21600nsxe");
            VmlStrokeElement stroke = (VmlStrokeElement)shapeType.getChildFactory().createChild("stroke").build();
            stroke.setJoinStyle((byte)2);
            Formulas formulas = (Formulas)shapeType.getChildFactory().createChild("formulas").build();
            formulas.getEquationAdder().getEquationList().add("val #0");
            formulas.getEquationAdder().getEquationList().add("val #1");
            formulas.getEquationAdder().getEquationList().add("val #2");
            formulas.getEquationAdder().getEquationList().add("val #3");
            formulas.getEquationAdder().getEquationList().add("val #4");
            formulas.getEquationAdder().getEquationList().add("val #5");
            VmlShape4 path = (VmlShape4)shapeType.getChildFactory().createChild("path").build();
            path.setArrowOk(1);
            path.setGradientShapeOk(1);
            path.setExtrusionOk(2);
            path.setConnectType(4);
            path.setConnectLocs("@0,@1;10800,0;10800,21600;0,10800;21600,10800");
            HandleCollection handles = (HandleCollection)shapeType.getChildFactory().createChild("handles").build();
            // Each handle moves one pair of adjust values: #0 with #1, #2 with #3, and #4 with #5.
            handles.getAddHandleFactory().createHandle().add("#0,#1");
            handles.getAddHandleFactory().createHandle().add("#2,#3");
            handles.getAddHandleFactory().createHandle().add("#4,#5");
            shapeTypes.addItem("_x0000_t42");
        }
    }
}
