package com.belvovio.watermark.internal.rtf.writer;

/**
 * Reads the embedded objects of VML content where the reader stands: an OLE object
 * (o:OLEObject: its program id, whether it is linked or embedded, shown as its icon, its object id,
 * its update mode, and its data part or, linked, its source file and item, which go to the OLE
 * format of the shape its ShapeID names) and an ActiveX control (w:control, or the ocx
 * element of older content: its data part, for the shape its shapeid names, which it gives
 * back). A shape the content does not name keeps no object.
 */
final class ShapeParserHelper
{
    private ShapeParserHelper()
    {
    }

    static void readOleObject(ImportContext context) throws Exception
    {
        XmlReader reader = context.getReader();
        String shapeId = reader.getAttribute("ShapeID", null);
        ShapeBase shape = findShape(context, shapeId);
        if (shape == null)
        {
            return;
        }
        OleFormat ole = oleOf(shape);
        String progId = reader.getAttribute("ProgID", null);
        if (progId != null)
        {
            ole.setProgId(progId);
        }
        ole.setLink("Link".equals(reader.getAttribute("Type", null)));
        ole.setOleIcon("Icon".equals(reader.getAttribute("DrawAspect", null)));
        ole.getObjectInfo().setObjectId(reader.getAttribute("ObjectID", null));
        ole.setAutoUpdate("Always".equals(reader.getAttribute("UpdateMode", null)));
        String relId = reader.getAttribute("id", null);
        if (relId != null && !ole.isLink())
        {
            ole.setObjectData(context.loadImageData(relId));
        }
        else if (relId != null)
        {
            // A linked object's relationship names its source: "book.xlsx!R1C1" is the file and
            // the item in it.
            String source = context.getLinkTarget(relId);
            int item = source == null ? -1 : source.indexOf('!');
            ole.setSourceFullName(item < 0 ? source : source.substring(0, item));
            ole.setSourceItem(item < 0 ? null : source.substring(item + 1));
        }
        // A linked object's children: the kind of picture kept of its source, whether its field is
        // locked, and its field's switches (written as "\f" and the switches).
        while (reader.readNextChild("OLEObject"))
        {
            String name = reader.getLocalName();
            if ("LinkType".equals(name))
            {
                ole.setLinkType(ValueParser.parseLinkType(reader.readString().trim()));
            }
            else if ("LockedField".equals(name))
            {
                String value = reader.readString().trim();
                ole.setLocked("true".equalsIgnoreCase(value) || "t".equalsIgnoreCase(value) || "1".equals(value));
            }
            else if ("FieldCodes".equals(name))
            {
                String codes = reader.readString().trim();
                ole.setFieldCodes(codes.startsWith("\\f") ? codes.substring(2).trim() : codes);
            }
            else
            {
                reader.skip();
            }
        }
    }

    static ShapeElement readControl(ImportContext context) throws Exception
    {
        XmlReader reader = context.getReader();
        ShapeBase shape = findShape(context, reader.getAttribute("shapeid", null));
        if (shape == null)
        {
            return null;
        }
        String relId = reader.getAttribute("id", null);
        if (relId != null)
        {
            oleOf(shape).setObjectData(context.loadImageData(relId));
        }
        return shape;
    }

    static ShapeElement readOcx(ImportContext context) throws Exception
    {
        return readControl(context);
    }

    /**
     * The shape's OLE object, made where the shape has none yet: the o:OLEObject or w:control that
     * names the shape is what makes it stand for one.
     */
    private static OleFormat oleOf(ShapeBase shape)
    {
        OleFormat ole = shape.getShapeProps().getOle();
        if (ole == null)
        {
            ole = new OleFormat();
            shape.getShapeProps().setOle(ole);
        }
        return ole;
    }

    private static ShapeBase findShape(ImportContext context, String id)
    {
        if (id == null || !(context instanceof ReaderContext))
        {
            return null;
        }
        ShapeElement shape = ((ReaderContext) context).getShapeById(id);
        return shape instanceof ShapeBase ? (ShapeBase) shape : null;
    }
}
