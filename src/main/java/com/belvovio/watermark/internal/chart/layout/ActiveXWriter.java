/*
 * Moves the data of an ActiveX control between the "ocx" element of a part and an ActiveXShape, in
 * both directions. writeContent scans the reader for the ocx element and copies its shape id, GUID
 * and label onto the shape, plus its property list when the shape id is 1, and marks the
 * referenced binary part dirty. writeParts goes the other way: writeProperties fills a fresh
 * ActiveXContext from the shape, the shape's properties are appended, and the context is written
 * out as "ocx". Each method brackets its work with the base class's begin and end calls.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ActiveXContext;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ActiveXProperty;
import com.belvovio.watermark.internal.c.a.s.internal.packaging.BinaryPart;
import com.belvovio.watermark.internal.c.a.s.internal.packaging.PartOptions;
import com.belvovio.watermark.internal.c.a.s.internal.guid.Guid;
import com.belvovio.watermark.internal.util.IntHelper2;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

class ActiveXWriter extends PresentationBase {
    void writeContent(ActiveXElement oleBase) {
        beginRead();
        while (getReader().read()) {
            // Only nodes of type 1 in the activeX namespace with local name "ocx" are handled;
            // every other node is read past. If several match, each one overwrites what the
            // previous one set.
            if (getReader().getNodeType() == 1 && "http://schemas.microsoft.com/office/2006/activeX".equals(getReader().getNamespaceUri()) &&
                    getReader().getLocalName().equals("ocx")) {
                ActiveXContext activex = new ActiveXContext(getReader());
                // The element is cast to ActiveXShape here and below, so any other ActiveXElement
                // throws ClassCastException.
                ShapeGeometry props = ((ActiveXShape) oleBase).getShapeGeometry();
                props.setShapeId(activex.getShapeId());
                ((ActiveXShape) oleBase).setGuid(new Guid(activex.getGuidValue()));

                // Properties are copied only when the shape id read is 1; for any other id the
                // shape's property collection is left unchanged.
                if (activex.getShapeId() == 1) {
                    for (ActiveXProperty oleProp : activex.getProperties()) {
                        oleBase.getProperties().add(oleProp.getName(), oleProp.getValue());
                    }
                }
                props.setLabel(activex.getLabel());
                if (activex.getPartName() != null) {
                    // The shape stores the name of the part that was resolved, not the raw name
                    // from the element. The part is flagged dirty so that it is treated as
                    // changed.
                    BinaryPart part = getPresentation().getResources().findPart(activex.getPartName()).getBinaryPart();
                    ((ActiveXShape) oleBase).setPartName(part.getName());
                    part.setDirty(true);
                }
            }
        }
        endRead();
    }

    void writeParts(ActiveXElement oleBase) {
        beginWrite();
        ActiveXContext activeX = new ActiveXContext();
        writeProperties(oleBase, activeX);
        // With no property collection, the ocx element is written with only the values set by
        // writeProperties.
        if (oleBase.getProperties() != null) {
            for (String idKey : oleBase.getProperties().getKeys()) {
                ActiveXProperty prop = activeX.propertyList.addProperty();
                prop.setName(idKey);
                prop.setValue(oleBase.getProperties().get_Item(idKey));
            }
        }
        activeX.writeElement(null, getWriterNamespace(), "ocx");

        endWrite();
    }

    private void writeProperties(ActiveXElement oleBase, ActiveXContext activeX) {
        ShapeGeometry props = ((ActiveXShape) oleBase).getShapeGeometry();
        activeX.setShapeId(props.getShapeId());
        activeX.setLabel(props.getLabel());

        if (((ActiveXShape) oleBase).getBinaryData() != null) {
            // The part name is built from the import id, so import id 3 gives
            // "/ppt/activeX/activeX3.bin". Without binary data no part is created and no
            // relationship id is set.
            BinaryPart part = getExportContext().getImageSaver().createPart(
                    StringHelper.concatAll("/ppt/activeX/activeX", IntHelper2.toText(getExportContext().getImportId()), ".bin"),
                    null, new PartOptions());
            part.setData(((ActiveXShape) oleBase).getBinaryData());
            activeX.setRelationshipId(getExportContext().getPartCache().register(part).getId());
        }
        // The class id is wrapped in braces, so a value X is written as "{X}".
        activeX.setClassId(StringHelper.concatObjects("{", oleBase.getClassId(), "}"));
    }

    public ActiveXWriter(BinaryPart part, ResourceCache3 resources) {
        super(part, resources);

    }

    public ActiveXWriter(BinaryPart binaryPart, PresentationExportContext context) {
        super(binaryPart, context);
    }
}
