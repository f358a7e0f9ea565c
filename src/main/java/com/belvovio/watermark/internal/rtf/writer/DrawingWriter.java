package com.belvovio.watermark.internal.rtf.writer;

/**
 * Writes the markup around content that the DOCX writer meets as element nodes: custom XML markup
 * (ECMA-376 Part 1, 17.5.1.3 w:customXml, with 17.5.1.4 w:customXmlPr) and smart tags (17.5.1.9
 * w:smartTag, with w:smartTagPr), each with its element name, namespace and attributes (w:attr);
 * and the DrawingML shapes of a document (20.4 WordprocessingML drawing: w:drawing with wp:inline
 * or wp:anchor, its extent, position, wrap and a:graphic): a picture as pic:pic (20.2), a shape as
 * wps:wsp and a group as wpg:wgp (MS-ODRAWXML), a shape inside a group written in its group.
 */
final class DrawingWriter
{
    private DrawingWriter()
    {
    }

    /**
     * Opens the node's element (a smart tag where its attributes are a smart tag's, else custom XML
     * markup) and writes its properties; the element stays open for the node's content, which the
     * node's end closes.
     */
    static void writeStart(ElementNode node, XmlWriter writer)
    {
        boolean smartTag = false;
        for (CustomXmlAttribute attribute : node.getAttributes())
        {
            smartTag |= attribute instanceof SmartTagAttribute;
        }
        writer.startElement(smartTag ? "w:smartTag" : "w:customXml");
        writer.writeAttribute("w:uri", node.getUri());
        writer.writeRequiredAttribute("w:element", node.getElement());
        if (node.getAttributes().getCount() > 0)
        {
            String properties = smartTag ? "w:smartTagPr" : "w:customXmlPr";
            writer.startElement(properties);
            for (CustomXmlAttribute attribute : node.getAttributes())
            {
                writer.startElement("w:attr");
                writer.writeAttribute("w:uri", attribute.getUri());
                writer.writeRequiredAttribute("w:name", attribute.getName());
                writer.writeRequiredAttribute("w:val", attribute.getValue());
                writer.endElement("w:attr");
            }
            writer.endElement(properties);
        }
    }

    private static final long EMUS_PER_POINT = 12700;
    private static final String SHAPE_NS = "http://schemas.microsoft.com/office/word/2010/wordprocessingShape";
    private static final String GROUP_NS = "http://schemas.microsoft.com/office/word/2010/wordprocessingGroup";

    /** How many elements each shape's start left open, for its end to close. */
    private static final java.util.Map<ShapeBase, Integer> OPEN = java.util.Collections.synchronizedMap(
            new java.util.IdentityHashMap<ShapeBase, Integer>());

    private static long emu(double points)
    {
        return Math.round(points * EMUS_PER_POINT);
    }

    /**
     * The shape's width and height in points; a picture whose shape sets no size (0 or less) takes
     * its image's own size.
     */
    private static double[] sizeOf(ShapeBase shape)
    {
        double width = shape.getWidth();
        double height = shape.getHeight();
        if ((width <= 0 || height <= 0) && shape.getImageData() != null && shape.getImageData().hasImageBytes())
        {
            try
            {
                ImageSize size = shape.getImageData().getImageSize();
                if (size != null)
                {
                    width = width > 0 ? width : size.getWidthPoints();
                    height = height > 0 ? height : size.getHeightPoints();
                }
            }
            catch (Exception e)
            {
                // an image that can't be read keeps the shape's size
            }
        }
        return new double[]{Math.max(0, width), Math.max(0, height)};
    }

    /** The shape's drawing id (wp:docPr id, unique in the part): its own, or the next id of the part where it has none. */
    private static int drawingId(ShapeBase shape, DocxWriterBase host)
    {
        return shape.getId() > 0 ? shape.getId() : host.nextId() + 1;
    }

    /**
     * Starts a DrawingML shape: a top-level one in its w:drawing frame (wp:inline for a shape in
     * line with the text, else wp:anchor with its position and wrap), a shape of a group in its
     * group; a picture is written whole here, a shape or group stays open for its content (a text
     * box's paragraphs, a group's shapes), which writeShapeEnd closes. A drawing of another kind (a
     * chart, a canvas, ink) is not written.
     */
    static void writeShapeStart(ShapeBase shape, DocxWriterBase host) throws Exception
    {
        XmlWriter writer = host.getWriter();
        int kind = shape.getDrawingMl() != null ? shape.getDrawingMl().getDrawingType() : 8;
        boolean picture = shape.getImageData() != null && shape.getImageData().hasImageBytes();
        if (!picture && kind != 8 && kind != 9)
        {
            OPEN.put(shape, 0);
            return;
        }
        int open = 0;
        if (shape.isTopLevel())
        {
            writer.startElement("w:drawing");
            open++;
            writeFrame(writer, shape, host);
            open++;
            writer.startElement("a:graphic");
            writer.startElement("a:graphicData");
            writer.writeRequiredAttribute("uri", picture ? DocxNamespaces.namespaceAt(7, host.getCompliance() == 2)
                    : kind == 9 ? GROUP_NS : SHAPE_NS);
            open += 2;
        }
        if (picture)
        {
            writePicture(writer, shape, host);
        }
        else if (kind == 9)
        {
            // The top-level group is wpg:wgp; a group inside it is wpg:grpSp.
            writer.startElement(shape.isTopLevel() ? "wpg:wgp" : "wpg:grpSp");
            if (shape.isTopLevel())
            {
                writer.writeRequiredAttribute("xmlns:wpg", GROUP_NS);
            }
            open++;
            writer.startElement("wpg:cNvGrpSpPr");
            writer.endElement("wpg:cNvGrpSpPr");
            writer.startElement("wpg:grpSpPr");
            writeTransform(writer, shape, true);
            writer.endElement("wpg:grpSpPr");
        }
        else
        {
            writer.startElement("wps:wsp");
            writer.writeRequiredAttribute("xmlns:wps", SHAPE_NS);
            open++;
            writer.startElement("wps:cNvSpPr");
            writer.endElement("wps:cNvSpPr");
            writer.startElement("wps:spPr");
            writeTransform(writer, shape, false);
            writePreset(writer, shape.getDrawingMl() instanceof DmlShape && ((DmlShape) shape.getDrawingMl()).getType() != null
                    ? ((DmlShape) shape.getDrawingMl()).getType().getPresetName() : "rect");
            writer.endElement("wps:spPr");
            if (shape.hasChildNodes())
            {
                writer.startElement("wps:txbx");
                writer.startElement("w:txbxContent");
                open += 2;
            }
        }
        OPEN.put(shape, open);
    }

    /** Ends what writeShapeStart opened for the shape (a shape of a text box closes its body first). */
    static void writeShapeEnd(ShapeBase shape, DocxWriterBase host)
    {
        XmlWriter writer = host.getWriter();
        Integer open = OPEN.remove(shape);
        int count = open == null ? 0 : open.intValue();
        if (count > 0 && shape.hasChildNodes() && !(shape.getImageData() != null && shape.getImageData().hasImageBytes())
                && (shape.getDrawingMl() == null || shape.getDrawingMl().getDrawingType() == 8))
        {
            // the text box's body, then the shape's body properties after it (wps:bodyPr follows wps:txbx)
            writer.endElement("w:txbxContent");
            writer.endElement("wps:txbx");
            count -= 2;
            writer.writeEmptyElement("wps:bodyPr");
        }
        else if (count > 0 && (shape.getDrawingMl() == null || shape.getDrawingMl().getDrawingType() == 8)
                && !(shape.getImageData() != null && shape.getImageData().hasImageBytes()))
        {
            writer.writeEmptyElement("wps:bodyPr");
        }
        for (int i = 0; i < count; i++)
        {
            writer.endElement();
        }
    }

    /**
     * The frame of a top-level drawing (20.4.2.8 wp:inline, 20.4.2.3 wp:anchor): distances from the
     * text, its position (an anchor's), extent, wrap (an anchor's) and non-visual properties
     * (wp:docPr); leaves the frame open for its a:graphic.
     */
    private static void writeFrame(XmlWriter writer, ShapeBase shape, DocxWriterBase host)
    {
        double[] size = sizeOf(shape);
        boolean inline = shape.isInline();
        writer.startElement(inline ? "wp:inline" : "wp:anchor");
        writer.writeRawAttribute("distT", Long.toString(emu(shape.getDistanceTop())));
        writer.writeRawAttribute("distB", Long.toString(emu(shape.getDistanceBottom())));
        writer.writeRawAttribute("distL", Long.toString(emu(shape.getDistanceLeft())));
        writer.writeRawAttribute("distR", Long.toString(emu(shape.getDistanceRight())));
        if (!inline)
        {
            writer.writeRawAttribute("simplePos", "0");
            writer.writeRawAttribute("relativeHeight", Long.toString(shape.getZOrder() & 0xFFFFFFFFL));
            writer.writeRawAttribute("behindDoc", shape.getBehindText() ? "1" : "0");
            writer.writeRawAttribute("locked", "0");
            writer.writeRawAttribute("layoutInCell", "1");
            writer.writeRawAttribute("allowOverlap", shape.getAllowOverlap() ? "1" : "0");
            writer.startElement("wp:simplePos");
            writer.writeRawAttribute("x", "0");
            writer.writeRawAttribute("y", "0");
            writer.endElement("wp:simplePos");
            writer.startElement("wp:positionH");
            writer.writeRequiredAttribute("relativeFrom", horizontalFrom(shape.getRelativeHorizontalPosition()));
            writer.startElement("wp:posOffset");
            writer.writeString(Long.toString(emu(shape.getLeft())));
            writer.endElement("wp:posOffset");
            writer.endElement("wp:positionH");
            writer.startElement("wp:positionV");
            writer.writeRequiredAttribute("relativeFrom", verticalFrom(shape.getRelativeVerticalPosition()));
            writer.startElement("wp:posOffset");
            writer.writeString(Long.toString(emu(shape.getTop())));
            writer.endElement("wp:posOffset");
            writer.endElement("wp:positionV");
        }
        writer.startElement("wp:extent");
        writer.writeRawAttribute("cx", Long.toString(emu(size[0])));
        writer.writeRawAttribute("cy", Long.toString(emu(size[1])));
        writer.endElement("wp:extent");
        writer.startElement("wp:effectExtent");
        writer.writeRawAttribute("l", "0");
        writer.writeRawAttribute("t", "0");
        writer.writeRawAttribute("r", "0");
        writer.writeRawAttribute("b", "0");
        writer.endElement("wp:effectExtent");
        if (!inline)
        {
            writeWrap(writer, shape.getWrapType());
        }
        int id = drawingId(shape, host);
        writer.startElement("wp:docPr");
        writer.writeIntAttribute("id", id);
        writer.writeRequiredAttribute("name", shape.getName() != null && shape.getName().length() > 0 ? shape.getName() : "Shape " + id);
        writer.writeAttribute("descr", shape.getAlternativeText());
        if (shape.getHidden())
        {
            writer.writeRawAttribute("hidden", "1");
        }
        writer.endElement("wp:docPr");
        writer.startElement("wp:cNvGraphicFramePr");
        writer.endElement("wp:cNvGraphicFramePr");
    }

    /** ST_RelFromH of MSOPRH (0 margin, 1 page, 2 text as the column, 3 character). */
    static String horizontalFrom(int relative)
    {
        switch (relative)
        {
            case 0:
                return "margin";
            case 1:
                return "page";
            case 3:
                return "character";
            default:
                return "column";
        }
    }

    /** ST_RelFromV of MSOPRV (0 margin, 1 page, 2 text as the paragraph, 3 line). */
    static String verticalFrom(int relative)
    {
        switch (relative)
        {
            case 0:
                return "margin";
            case 1:
                return "page";
            case 3:
                return "line";
            default:
                return "paragraph";
        }
    }

    /**
     * The wrap of an anchored drawing (20.4.2.16 to 20.4.2.20) of its wrap type (1 top and bottom,
     * 2 around, 3 none, 4 tight, 5 through); a tight or through wrap around the shape's bounds.
     */
    private static void writeWrap(XmlWriter writer, int wrapType)
    {
        switch (wrapType)
        {
            case 1:
                writer.writeEmptyElement("wp:wrapTopAndBottom");
                break;
            case 2:
                writer.startElement("wp:wrapSquare");
                writer.writeRawAttribute("wrapText", "bothSides");
                writer.endElement("wp:wrapSquare");
                break;
            case 4:
            case 5:
            {
                String element = wrapType == 4 ? "wp:wrapTight" : "wp:wrapThrough";
                writer.startElement(element);
                writer.writeRawAttribute("wrapText", "bothSides");
                writer.startElement("wp:wrapPolygon");
                writer.writeRawAttribute("edited", "0");
                int[][] points = {{0, 0}, {0, 21600}, {21600, 21600}, {21600, 0}, {0, 0}};
                for (int i = 0; i < points.length; i++)
                {
                    writer.startElement(i == 0 ? "wp:start" : "wp:lineTo");
                    writer.writeIntAttribute("x", points[i][0]);
                    writer.writeIntAttribute("y", points[i][1]);
                    writer.endElement();
                }
                writer.endElement("wp:wrapPolygon");
                writer.endElement(element);
                break;
            }
            default:
                writer.writeEmptyElement("wp:wrapNone");
                break;
        }
    }

    /** A picture (20.2.2.5 pic:pic): its non-visual properties, its image (a:blip, r:embed) stretched, its extent and geometry. */
    private static void writePicture(XmlWriter writer, ShapeBase shape, DocxWriterBase host) throws Exception
    {
        writer.startElement("pic:pic");
        writer.startElement("pic:nvPicPr");
        writer.startElement("pic:cNvPr");
        writer.writeIntAttribute("id", Math.max(0, shape.getId()));
        writer.writeRequiredAttribute("name", shape.getName() != null && shape.getName().length() > 0 ? shape.getName() : "Picture " + Math.max(0, shape.getId()));
        writer.writeAttribute("descr", shape.getAlternativeText());
        writer.endElement("pic:cNvPr");
        writer.startElement("pic:cNvPicPr");
        writer.endElement("pic:cNvPicPr");
        writer.endElement("pic:nvPicPr");
        writer.startElement("pic:blipFill");
        writer.startElement("a:blip");
        writer.writeRequiredAttribute("r:embed", host.resolveImageReference(shape.getImageData().getImageBytes()));
        writer.endElement("a:blip");
        writer.startElement("a:stretch");
        writer.writeEmptyElement("a:fillRect");
        writer.endElement("a:stretch");
        writer.endElement("pic:blipFill");
        writer.startElement("pic:spPr");
        writeTransform(writer, shape, false);
        writePreset(writer, "rect");
        writer.endElement("pic:spPr");
        writer.endElement("pic:pic");
    }

    /**
     * The transform of a shape (20.1.7.6 a:xfrm): its rotation and flips, its offset in its group
     * (0 for a top-level shape, placed by its frame) and extent; a group's child offset and extent
     * (a:chOff, a:chExt) its own.
     */
    private static void writeTransform(XmlWriter writer, ShapeBase shape, boolean group)
    {
        writer.startElement("a:xfrm");
        if (shape.getRotation() != 0)
        {
            writer.writeRawAttribute("rot", Long.toString(Math.round(shape.getRotation() * 60000)));
        }
        if (shape.isFlipV())
        {
            writer.writeRawAttribute("flipV", "1");
        }
        double[] size = sizeOf(shape);
        long x = shape.isTopLevel() ? 0 : emu(shape.getLeft());
        long y = shape.isTopLevel() ? 0 : emu(shape.getTop());
        writer.startElement("a:off");
        writer.writeRawAttribute("x", Long.toString(x));
        writer.writeRawAttribute("y", Long.toString(y));
        writer.endElement("a:off");
        writer.startElement("a:ext");
        writer.writeRawAttribute("cx", Long.toString(emu(size[0])));
        writer.writeRawAttribute("cy", Long.toString(emu(size[1])));
        writer.endElement("a:ext");
        if (group)
        {
            writer.startElement("a:chOff");
            writer.writeRawAttribute("x", Long.toString(x));
            writer.writeRawAttribute("y", Long.toString(y));
            writer.endElement("a:chOff");
            writer.startElement("a:chExt");
            writer.writeRawAttribute("cx", Long.toString(emu(size[0])));
            writer.writeRawAttribute("cy", Long.toString(emu(size[1])));
            writer.endElement("a:chExt");
        }
        writer.endElement("a:xfrm");
    }

    private static void writePreset(XmlWriter writer, String preset)
    {
        writer.startElement("a:prstGeom");
        writer.writeRequiredAttribute("prst", preset);
        writer.writeEmptyElement("a:avLst");
        writer.endElement("a:prstGeom");
    }

    private static final String[] FAMILY_NAMES = {"auto", "roman", "swiss", "modern", "script", "decorative"};

    /**
     * Writes the font table part of the document written (ECMA-376 Part 1, 15.2.13, 17.8.3.10
     * w:fonts): each font of the document's font table with its alternate name, PANOSE number,
     * character set, family, pitch and signature (w:sig: the Unicode and code page ranges of its
     * FONTSIGNATURE). Written after the body, beside the styles, for a document that keeps a font
     * table.
     */
    static void writePart(DocxWriterBase host) throws Exception
    {
        if (!(host.getDocument() instanceof WordDocument))
        {
            return;
        }
        FontCollection fonts = ((WordDocument) host.getDocument()).getFontTable();
        if (fonts == null || fonts.getCount() == 0)
        {
            return;
        }
        XmlWriter writer = host.createPartWriter("fontTable.xml",
                "application/vnd.openxmlformats-officedocument.wordprocessingml.fontTable+xml",
                host.getRelationshipTypes().getFontTableType());
        writer.startDocument("w:fonts");
        for (int i = 0; i < fonts.getCount(); i++)
        {
            RtfFontEntry font = fonts.get(i);
            if (font.getName() == null || font.getName().length() == 0)
            {
                continue;
            }
            writer.startElement("w:font");
            writer.writeRequiredAttribute("w:name", font.getName());
            writer.writeValElement("w:altName", font.getAltName());
            byte[] panose = font.getPanose();
            if (panose != null && panose.length == 10)
            {
                writer.writeValElement("w:panose1", ColorFormatter.bytesToHex(panose));
            }
            writer.writeValElement("w:charset", String.format("%02X", font.getCharset() & 0xFF));
            int family = font.getFamily();
            writer.writeValElement("w:family", family >= 0 && family < FAMILY_NAMES.length ? FAMILY_NAMES[family] : "auto");
            int pitch = font.getPitch();
            writer.writeValElement("w:pitch", pitch == 1 ? "fixed" : pitch == 2 ? "variable" : "default");
            byte[] signature = font.getSignature();
            if (signature != null && signature.length >= 24)
            {
                java.nio.ByteBuffer sig = java.nio.ByteBuffer.wrap(signature).order(java.nio.ByteOrder.LITTLE_ENDIAN);
                writer.startElement("w:sig");
                String[] names = {"w:usb0", "w:usb1", "w:usb2", "w:usb3", "w:csb0", "w:csb1"};
                for (int k = 0; k < names.length; k++)
                {
                    writer.writeRequiredAttribute(names[k], String.format("%08X", sig.getInt(k * 4)));
                }
                writer.endElement("w:sig");
            }
            writer.endElement("w:font");
        }
        writer.endDocument();
    }
}
