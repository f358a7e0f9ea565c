/*
 * Writes the formatting held in the document model as WordprocessingML: paragraph, run, cell and
 * section properties, Office Math object properties, content control properties, and the VML
 * markup of shapes and groups. Each writer reads values from an attribute collection by integer
 * key and checks the value's type, then writes an element or attribute only where such a value is
 * present, so an absent key leaves no markup. Children follow the order of the schema's sequences,
 * and a container is opened only after a pass over its keys finds something to put in it. Several
 * start methods leave their element open for the caller to fill and close.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;

/**
 * The property elements of WordprocessingML that the DOCX writer (DocxWriterBase) writes, each the
 * inverse of the reader of the same element, under the keys that reader gives the document model:
 * the paragraph's (ECMA-376 Part 1, 17.3.1.26 w:pPr; ParagraphPropertiesParser), the cell's
 * (17.4.70 w:tcPr; TableStyleReader), and their borders (CT_Border) and shading (CT_Shd). A value
 * the properties do not hold is not written.
 */
final class DocxPropertyWriter
{
    /**
     * Only static members; the private constructor keeps the class from being instantiated.
     */
    private DocxPropertyWriter()
    {
    }

    /** The paragraph border keys in the order of w:pBdr: top, left, bottom, right, between, bar. */
    private static final int[] PARAGRAPH_BORDER_KEYS = {1350, 1360, 1370, 1380, 1390, 1400};
    /**
     * Parallel to PARAGRAPH_BORDER_KEYS: the name at each index is written for the border stored
     * under the key at the same index, so both arrays must keep the same length and order.
     */
    private static final String[] PARAGRAPH_BORDER_NAMES = {"w:top", "w:left", "w:bottom", "w:right", "w:between", "w:bar"};

    /** The cell border keys in the order of w:tcBorders: top, left, bottom, right, insideH, insideV, tl2br, tr2bl. */
    private static final int[] CELL_BORDER_KEYS = {3110, 3120, 3130, 3140, 3200, 3210, 3150, 3160};
    /**
     * Parallel to CELL_BORDER_KEYS. writeBorders uses these names as they stand under either
     * compliance; only the cell margins below are renamed for Strict.
     */
    private static final String[] CELL_BORDER_NAMES = {"w:top", "w:left", "w:bottom", "w:right", "w:insideH", "w:insideV", "w:tl2br", "w:tr2bl"};

    /** The cell margin keys in the order of w:tcMar: top, left, bottom, right. */
    private static final int[] CELL_MARGIN_KEYS = {3090, 3070, 3080, 3100};
    /**
     * Parallel to CELL_MARGIN_KEYS; in writeCellProperties, indexes 1 (left) and 3 (right) become
     * w:start and w:end when the output is Strict.
     */
    private static final String[] CELL_MARGIN_NAMES = {"w:top", "w:left", "w:bottom", "w:right"};

    /** The on/off paragraph properties in the order of CT_PPrBase, with their keys. */
    private static final int[] PARAGRAPH_FLAG_KEYS = {1050, 1040, 1060, 1470, 1130, 1410, 1070, 1080, 1090, 1100, 1240, 1250,
            1560, 1270, 1260};
    /**
     * Parallel to PARAGRAPH_FLAG_KEYS (15 entries each). writeParagraphProperties does not walk
     * these in one loop. Indexes 0 to 2 go before w:framePr and index 3 after it. Index 4 is
     * written by name after w:numPr. Indexes 5 onward go after w:tabs.
     */
    private static final String[] PARAGRAPH_FLAG_NAMES = {"w:keepNext", "w:keepLines", "w:pageBreakBefore", "w:widowControl",
            "w:suppressLineNumbers", "w:suppressAutoHyphens", "w:kinsoku", "w:wordWrap", "w:overflowPunct", "w:topLinePunct",
            "w:autoSpaceDE", "w:autoSpaceDN", "w:bidi", "w:adjustRightInd", "w:snapToGrid"};

    /**
     * Only compliance 2 selects the Strict names (start and end edges, the short text direction
     * names); any other value, 1 included, keeps the transitional names.
     */
    private static boolean isStrict(WriterHost host)
    {
        return host.getCompliance() == 2;
    }

    /**
     * Reads any Number as an int and anything else, null included, as 0; callers test for a Number
     * first wherever a 0 would otherwise be written as though it were a real value.
     */
    private static int intValue(Object value)
    {
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    /**
     * Writes the paragraph's properties (w:pPr) other than its mark's run properties and its
     * section's, and leaves w:pPr open for those; true where it opened w:pPr (the paragraph sets a
     * property), false where it wrote nothing.
     */
    static boolean writeParagraphProperties(ParagraphProperties2 properties, DocxWriterBase host)
    {
        // A null or empty collection writes nothing and returns false, so the caller knows w:pPr
        // is not open and writeMarkRunProperties can be asked to open it.
        if (properties == null || properties.getCount() == 0)
        {
            return false;
        }
        // The writer and the strict flag are fetched once and shared by every helper this method
        // calls.
        XmlWriter writer = host.getWriter();
        boolean strict = isStrict(host);
        // Opened here and never closed by this method: the mark's run properties and the section
        // properties come last in CT_PPr, so the caller writes them and then closes w:pPr.
        writer.startElement("w:pPr");
        Object style = properties.get(1000);
        // Key 1000 holds a style index, not a name; the host turns the index into the name that
        // w:pStyle must carry.
        if (style instanceof Number)
        {
            writer.writeValElement("w:pStyle", host.getRunStyleName(((Number) style).intValue()));
        }
        // keepNext, keepLines and pageBreakBefore (indexes 0 to 2) come before w:framePr in the
        // schema sequence. Writing them in a slice keeps the output valid.
        for (int i = 0; i < 3; i++)
        {
            writeFlag(writer, PARAGRAPH_FLAG_NAMES[i], properties.get(PARAGRAPH_FLAG_KEYS[i]));
        }
        writeFrame(writer, properties);
        // widowControl (index 3) follows w:framePr and precedes w:numPr, so it is written on its
        // own between them.
        writeFlag(writer, PARAGRAPH_FLAG_NAMES[3], properties.get(PARAGRAPH_FLAG_KEYS[3]));
        Object level = properties.get(1110);
        Object list = properties.get(1120);
        // w:numPr is opened when either the level (1110) or the list (1120) holds a number. Each
        // child is written only for its own key, so a level with no list writes w:ilvl alone
        // inside w:numPr.
        if (level instanceof Number || list instanceof Number)
        {
            writer.startElement("w:numPr");
            if (level instanceof Number)
            {
                writer.writeIntElement("w:ilvl", intValue(level));
            }
            if (list instanceof Number)
            {
                writer.writeIntElement("w:numId", intValue(list));
            }
            writer.endElement("w:numPr");
        }
        // Flag index 4 (key 1130) is written here by name, after w:numPr as the schema orders it;
        // the loop further down starts at 5, so it is not written a second time.
        writeFlag(writer, "w:suppressLineNumbers", properties.get(1130));
        // Paragraph borders follow suppressLineNumbers; writeBorders opens w:pBdr only where at
        // least one of the six keys holds a BorderInfo.
        writeBorders(writer, "w:pBdr", properties, PARAGRAPH_BORDER_KEYS, PARAGRAPH_BORDER_NAMES);
        Object shading = properties.get(1460);
        // Only a BorderBox under key 1460 is written as w:shd; any other object there is passed
        // over.
        if (shading instanceof BorderBox)
        {
            writeShading(writer, (BorderBox) shading);
        }
        Object tabs = properties.get(1140);
        // An empty tab list writes nothing, so a w:tabs element is opened only with at least one
        // w:tab to put in it.
        if (tabs instanceof TabStopList && ((TabStopList) tabs).getCount() > 0)
        {
            TabStopList list2 = (TabStopList) tabs;
            writer.startElement("w:tabs");
            for (int i = 0; i < list2.getCount(); i++)
            {
                TabStop tab = list2.getTabStop(i);
                writer.startElement("w:tab");
                // The alignment is named with the strict flag, so Strict output gets its own edge
                // names. The leader is written only when nonzero, and the position always.
                writer.writeRequiredAttribute("w:val", WordValueConverter.formatTabAlignment(tab.getAlignment(), true, strict));
                if (tab.getLeader() != 0)
                {
                    writer.writeAttribute("w:leader", WordValueConverter.formatTabLeader(tab.getLeader(), true));
                }
                writer.writeIntAttribute("w:pos", tab.getPosition());
                writer.endElement("w:tab");
            }
            writer.endElement("w:tabs");
        }
        // The remaining flags, from suppressAutoHyphens through snapToGrid, come after w:tabs and
        // before w:spacing in the sequence.
        for (int i = 5; i < PARAGRAPH_FLAG_KEYS.length; i++)
        {
            writeFlag(writer, PARAGRAPH_FLAG_NAMES[i], properties.get(PARAGRAPH_FLAG_KEYS[i]));
        }
        // Spacing and then indentation: each helper checks its own keys and writes nothing where
        // none is set.
        writeSpacing(writer, properties);
        writeIndent(writer, properties, strict);
        // contextualSpacing, mirrorIndents and suppressOverlap sit between w:ind and w:jc in the
        // sequence; each is written only for a Boolean or a set toggle.
        writeFlag(writer, "w:contextualSpacing", properties.get(1022));
        writeFlag(writer, "w:mirrorIndents", properties.get(1145));
        writeFlag(writer, "w:suppressOverlap", properties.get(1660));
        Object jc = properties.get(1020);
        if (jc instanceof Number)
        {
            // ISO/IEC 29500 Strict names the edges start and end only (ST_Jc), the transitional
            // form left and right.
            writer.writeValElement("w:jc", WordValueConverter.formatJustification(intValue(jc), strict, strict ? 2 : 0));
        }
        Object direction = properties.get(1480);
        if (direction instanceof Number)
        {
            // The MS-DOC flow code is turned into an ST_TextDirection name; for example flow 1
            // writes "tbRl", or "rl" when strict.
            writer.writeValElement("w:textDirection", textDirectionName(intValue(direction), strict));
        }
        Object alignment = properties.get(1510);
        if (alignment instanceof Number)
        {
            writer.writeValElement("w:textAlignment", WordValueConverter.formatVerticalAlignment(intValue(alignment)));
        }
        Object wrap = properties.get(1590);
        if (wrap instanceof Number)
        {
            writer.writeValElement("w:textboxTightWrap", WordValueConverter.formatUnderline(intValue(wrap)));
        }
        Object outline = properties.get(1280);
        if (outline instanceof Number)
        {
            // The outline level is written as it is stored, with no mapping.
            writer.writeIntElement("w:outlineLvl", intValue(outline));
        }
        Object div = properties.get(1585);
        if (div instanceof Number)
        {
            writer.writeIntElement("w:divId", intValue(div));
        }
        // Returns true with w:pPr still open even where none of the keys above held a writable
        // value, since a non-empty collection is enough to open it; the caller must close it.
        return true;
    }

    /**
     * An on/off property (17.17.4): a Boolean as it is; a toggle value (AttrMarker) on or off where
     * it is set directly or inverts its style's, nothing where it takes its style's value (0x80).
     */
    private static void writeFlag(XmlWriter writer, String name, Object value)
    {
        // A Boolean is written as it is; an AttrMarker that defers to its style (0x80) writes
        // nothing, and any other type under the key writes nothing either.
        if (value instanceof Boolean)
        {
            writer.writeOnOffElement(name, ((Boolean) value).booleanValue());
        }
        else if (value instanceof AttrMarker && ((AttrMarker) value).getValue() != 0x80)
        {
            writer.writeOnOffElement(name, ((AttrMarker) value).toBool());
        }
    }

    /** w:framePr (17.3.1.11): drop cap, lines, size, distances, wrap, anchors, position, lock. */
    private static void writeFrame(XmlWriter writer, ParagraphProperties2 p)
    {
        // Any non-null value under one of these 14 keys opens w:framePr; each attribute below
        // still checks its own type before it is written.
        int[] keys = {1440, 1450, 1310, 1430, 1490, 1500, 1340, 1320, 1330, 1292, 1290, 1302, 1300, 1520};
        boolean any = false;
        for (int key : keys)
        {
            any |= p.get(key) != null;
        }
        if (!any)
        {
            return;
        }
        writer.startElement("w:framePr");
        if (p.get(1440) instanceof Number)
        {
            // The drop cap kind is formatted by the converter and written as a required attribute.
            writer.writeRequiredAttribute("w:dropCap", WordValueConverter.formatDropCap(intValue(p.get(1440))));
        }
        writeIntAttribute(writer, "w:lines", p.get(1450));
        writeIntAttribute(writer, "w:w", p.get(1310));
        Object height = p.get(1430);
        // A FrameHeight writes both the height and its rule (w:hRule), which are read back as a
        // pair; another type under 1430 writes neither.
        if (height instanceof FrameHeight)
        {
            FrameHeight h = (FrameHeight) height;
            writer.writeIntAttribute("w:h", h.getHeight());
            writer.writeAttribute("w:hRule", WordValueConverter.formatLineSpacingRule(h.getRule(), true));
        }
        writeIntAttribute(writer, "w:vSpace", p.get(1490));
        writeIntAttribute(writer, "w:hSpace", p.get(1500));
        if (p.get(1340) instanceof Number)
        {
            writer.writeAttribute("w:wrap", WordValueConverter.formatTextWrap(intValue(p.get(1340)), true));
        }
        // The reader takes hAnchor through the vertical anchor's names and vAnchor through the
        // horizontal one's; each is written back through the same.
        if (p.get(1320) instanceof Number)
        {
            writer.writeAttribute("w:hAnchor", WordValueConverter.formatVerticalAnchor(intValue(p.get(1320))));
        }
        if (p.get(1330) instanceof Number)
        {
            writer.writeAttribute("w:vAnchor", WordValueConverter.formatHorizontalAnchor(intValue(p.get(1330))));
        }
        writeIntAttribute(writer, "w:x", p.get(1292));
        if (p.get(1290) instanceof Number)
        {
            writer.writeAttribute("w:xAlign", WordValueConverter.formatHorizontalPosition(intValue(p.get(1290))));
        }
        writeIntAttribute(writer, "w:y", p.get(1302));
        if (p.get(1300) instanceof Number)
        {
            writer.writeAttribute("w:yAlign", WordValueConverter.formatVerticalPosition(intValue(p.get(1300))));
        }
        // The anchor lock is written only when the value is exactly Boolean.TRUE; false or absent
        // leaves the attribute out.
        if (Boolean.TRUE.equals(p.get(1520)))
        {
            writer.writeOnOffAttribute("w:anchorLock", true);
        }
        writer.endElement("w:framePr");
    }

    /**
     * Writes the attribute only for a Number, so a missing key or a value of another type leaves
     * it out.
     */
    private static void writeIntAttribute(XmlWriter writer, String name, Object value)
    {
        if (value instanceof Number)
        {
            writer.writeIntAttribute(name, ((Number) value).intValue());
        }
    }

    /** w:spacing (17.3.1.33): before and after, in lines and automatic, and the line spacing. */
    private static void writeSpacing(XmlWriter writer, ParagraphProperties2 p)
    {
        // The line spacing under 1650 counts only as a LineSpacing, while the six other keys count
        // when they hold anything at all.
        Object line = p.get(1650);
        int[] keys = {1200, 1205, 1210, 1220, 1225, 1230};
        boolean any = line instanceof LineSpacing;
        for (int key : keys)
        {
            any |= p.get(key) != null;
        }
        if (!any)
        {
            return;
        }
        writer.startElement("w:spacing");
        writeIntAttribute(writer, "w:before", p.get(1200));
        writeIntAttribute(writer, "w:beforeLines", p.get(1205));
        // beforeAutospacing, like afterAutospacing below, is written only when the value is a
        // Boolean, either on or off.
        if (p.get(1210) instanceof Boolean)
        {
            writer.writeOnOffAttribute("w:beforeAutospacing", (Boolean) p.get(1210));
        }
        writeIntAttribute(writer, "w:after", p.get(1220));
        writeIntAttribute(writer, "w:afterLines", p.get(1225));
        if (p.get(1230) instanceof Boolean)
        {
            writer.writeOnOffAttribute("w:afterAutospacing", (Boolean) p.get(1230));
        }
        // The line value and its rule are written together from one LineSpacing object.
        if (line instanceof LineSpacing)
        {
            LineSpacing spacing = (LineSpacing) line;
            writer.writeIntAttribute("w:line", spacing.getValue());
            writer.writeAttribute("w:lineRule", WordValueConverter.formatLineRule(spacing.getRule(), true));
        }
        writer.endElement("w:spacing");
    }

    /**
     * w:ind (17.3.1.12): the left (start) and right (end) indents, the first line's (a negative one
     * as hanging), and the same in hundredths of a character.
     */
    private static void writeIndent(XmlWriter writer, ParagraphProperties2 p, boolean strict)
    {
        // Keys in pairs: 1160 left (start), 1150 right (end), 1170 first line, then the same three
        // in hundredths of a character (1165, 1155, 1175). Unlike the frame and spacing checks,
        // only a Number counts here.
        int[] keys = {1160, 1150, 1170, 1165, 1155, 1175};
        boolean any = false;
        for (int key : keys)
        {
            any |= p.get(key) instanceof Number;
        }
        if (!any)
        {
            return;
        }
        writer.startElement("w:ind");
        // Strict output names the edges start and end; transitional output writes left and right,
        // both read from the same keys.
        writeIntAttribute(writer, strict ? "w:start" : "w:left", p.get(1160));
        writeIntAttribute(writer, strict ? "w:startChars" : "w:leftChars", p.get(1165));
        writeIntAttribute(writer, strict ? "w:end" : "w:right", p.get(1150));
        writeIntAttribute(writer, strict ? "w:endChars" : "w:rightChars", p.get(1155));
        if (p.get(1170) instanceof Number)
        {
            // The sign picks the attribute: a first-line value of -360 writes w:hanging="360",
            // while 720 writes w:firstLine="720", and 0 writes w:firstLine="0".
            int first = intValue(p.get(1170));
            writer.writeIntAttribute(first < 0 ? "w:hanging" : "w:firstLine", Math.abs(first));
        }
        if (p.get(1175) instanceof Number)
        {
            int first = intValue(p.get(1175));
            // The character-unit first line follows the same rule: -50 writes w:hangingChars="50".
            writer.writeIntAttribute(first < 0 ? "w:hangingChars" : "w:firstLineChars", Math.abs(first));
        }
        writer.endElement("w:ind");
    }

    /** ST_TextDirection of an MS-DOC TextFlow (0 lrTb, 1 tbRl, 3 btLr, 4 lrTbV, 5 tbRlV, 6 tbLrV). */
    static String textDirectionName(int flow, boolean strict)
    {
        // Flows 0 and 2, and any code outside the table, fall to the default, "lrTb" or "tb" when
        // strict.
        switch (flow)
        {
            case 1:
                return strict ? "rl" : "tbRl";
            case 3:
                return strict ? "lr" : "btLr";
            case 4:
                return strict ? "tbV" : "lrTbV";
            case 5:
                return strict ? "rlV" : "tbRlV";
            case 6:
                return strict ? "lrV" : "tbLrV";
            default:
                return strict ? "tb" : "lrTb";
        }
    }

    /** The borders of the keys the collection holds, as the children of the element. */
    private static void writeBorders(XmlWriter writer, String element, AttributeCollection properties, int[] keys, String[] names)
    {
        // A first pass over the keys ensures the container element is opened only where at least
        // one BorderInfo will be written inside it.
        boolean any = false;
        for (int key : keys)
        {
            any |= properties.get(key) instanceof BorderInfo;
        }
        if (!any)
        {
            return;
        }
        writer.startElement(element);
        // Children follow the order of the keys array, which is the order of the schema's
        // sequence; a key without a BorderInfo is skipped.
        for (int i = 0; i < keys.length; i++)
        {
            Object border = properties.get(keys[i]);
            if (border instanceof BorderInfo)
            {
                writeBorder(writer, names[i], (BorderInfo) border);
            }
        }
        writer.endElement(element);
    }

    /**
     * A border (CT_Border, 17.18.2): its style, the width of its line in eighths of a point, its
     * spacing in points, its colour (auto where it has none), its shadow and frame.
     */
    static void writeBorder(XmlWriter writer, String name, BorderInfo border)
    {
        writer.startElement(name);
        // The line style is named through XmlReader.borderName, the same mapping the reader uses.
        writer.writeRequiredAttribute("w:val", XmlReader.borderName(border.getLineStyle()));
        // The width is held in points and w:sz counts eighths of a point: a width of 0.75 gives
        // round(6.0) = 6, and 0.5 gives 4.
        writer.writeIntAttribute("w:sz", (int) Math.round(border.getLineWidth() * 8));
        // The spacing is rounded to whole points.
        writer.writeIntAttribute("w:space", (int) Math.round(border.getSpacing()));
        // w:color is always written; hexColor gives "auto" where the border has no colour.
        writer.writeRequiredAttribute("w:color", hexColor(border.getColor()));
        // Shadow and frame are written only when on; off is left as the default.
        if (border.getShadow())
        {
            writer.writeOnOffAttribute("w:shadow", true);
        }
        if (border.getFrame())
        {
            writer.writeOnOffAttribute("w:frame", true);
        }
        writer.endElement(name);
    }

    /** Shading (CT_Shd, 17.3.5): its pattern, pattern colour and fill. */
    static void writeShading(XmlWriter writer, BorderBox shading)
    {
        writer.startElement("w:shd");
        // The texture is read through intValue, so a non-numeric texture is written as the pattern
        // named for 0.
        writer.writeRequiredAttribute("w:val", XmlReader.shadingName(intValue(shading.getTexture())));
        // Both colours are required attributes, and each falls back to "auto" where no colour is
        // set.
        writer.writeRequiredAttribute("w:color", hexColor(shading.getForegroundColor()));
        writer.writeRequiredAttribute("w:fill", hexColor(shading.getBackgroundColor()));
        writer.endElement("w:shd");
    }

    /** An RGB hex colour (ST_HexColor), "auto" for no colour or an empty one. */
    static String hexColor(Object color)
    {
        // Anything that is not a Color2, null included, is written as "auto".
        if (!(color instanceof Color2))
        {
            return "auto";
        }
        int argb = ((Color2) color).toArgb();
        // A colour with an alpha of zero counts as empty: 0x00FFFFFF gives "auto" rather than
        // "FFFFFF".
        if ((argb >>> 24) == 0)
        {
            return "auto";
        }
        // The alpha byte is masked off and the rest is written as six upper-case hex digits:
        // 0xFF0080FF gives "0080FF".
        return String.format("%06X", argb & 0xFFFFFF);
    }

    /**
     * The cell's properties (w:tcPr): its preferred width, the grid columns it spans, its merges,
     * borders, shading, wrap, margins, text direction, vertical alignment and hideMark.
     */
    static void writeCellProperties(CellFormat format, DocxWriterBase host)
    {
        XmlWriter writer = host.getWriter();
        boolean strict = isStrict(host);
        // Unlike w:pPr, w:tcPr is always opened, even for a cell with no properties set.
        writer.startElement("w:tcPr");
        // A TableWidth under 3020 is written with its own type and value. Otherwise a number under
        // 3010 writes the cell's width with type 3.
        Object width = format.get(3020);
        if (width instanceof TableWidth)
        {
            TableWidth w = (TableWidth) width;
            TablePropertiesWriter.writeWidth(writer, "w:tcW", w.getType(), w.getValue(), strict);
        }
        else if (format.get(3010) instanceof Number)
        {
            TablePropertiesWriter.writeWidth(writer, "w:tcW", 3, format.getWidth(), strict);
        }
        // A span of 1 is the default and is not written; only a cell spanning two or more grid
        // columns writes w:gridSpan.
        if (format.getGridSpan() > 1)
        {
            writer.writeIntElement("w:gridSpan", format.getGridSpan());
        }
        // Horizontal merge under 3030, then vertical merge under 3040, in the order w:tcPr
        // requires.
        writeMerge(writer, "w:hMerge", format.get(3030));
        writeMerge(writer, "w:vMerge", format.get(3040));
        writeBorders(writer, "w:tcBorders", format, CELL_BORDER_KEYS, CELL_BORDER_NAMES);
        Object shading = format.get(3170);
        if (shading instanceof BorderBox)
        {
            writeShading(writer, (BorderBox) shading);
        }
        Object wrap = format.get(3180);
        // w:noWrap is written only where key 3180 holds Boolean false; true or an absent value
        // writes nothing.
        if (wrap instanceof Boolean && !((Boolean) wrap).booleanValue())
        {
            writer.writeOnOffElement("w:noWrap", true);
        }
        boolean margins = false;
        // A first pass ensures w:tcMar is opened only with at least one numeric margin inside it.
        for (int key : CELL_MARGIN_KEYS)
        {
            margins |= format.get(key) instanceof Number;
        }
        if (margins)
        {
            writer.startElement("w:tcMar");
            for (int i = 0; i < CELL_MARGIN_KEYS.length; i++)
            {
                Object margin = format.get(CELL_MARGIN_KEYS[i]);
                if (margin instanceof Number)
                {
                    // The names are rewritten only for Strict: left (index 1) becomes w:start and
                    // right (index 3) becomes w:end; top and bottom keep their names.
                    String name = strict && i == 1 ? "w:start" : strict && i == 3 ? "w:end" : CELL_MARGIN_NAMES[i];
                    TablePropertiesWriter.writeWidth(writer, name, 3, intValue(margin), strict);
                }
            }
            writer.endElement("w:tcMar");
        }
        Object direction = format.get(3050);
        // Direction 0 is treated as the default and not written; any other code goes through
        // textDirectionName.
        if (direction instanceof Number && intValue(direction) != 0)
        {
            writer.writeValElement("w:textDirection", textDirectionName(intValue(direction), strict));
        }
        Object alignment = format.get(3060);
        if (alignment instanceof Number)
        {
            int a = intValue(alignment);
            // Alignment 1 writes "center", 2 writes "bottom", and any other number, 0 included,
            // writes "top".
            writer.writeValElement("w:vAlign", a == 1 ? "center" : a == 2 ? "bottom" : "top");
        }
        writeFlag(writer, "w:hideMark", format.get(3220));
        writer.endElement("w:tcPr");
    }

    private static void writeMerge(XmlWriter writer, String name, Object value)
    {
        // Merge 1 writes the element with w:val="restart"; any other nonzero value writes the bare
        // element with no w:val; 0 or a non-number writes nothing.
        if (value instanceof Number && intValue(value) != 0)
        {
            writer.startElement(name);
            if (intValue(value) == 1)
            {
                writer.writeRequiredAttribute("w:val", "restart");
            }
            writer.endElement(name);
        }
    }

    /** Reports an issue of the kind and source to the collector, its message formatted with the arguments. */
    static void reportIssue(IssueCollector issues, int kind, int source, String message, Object[] arguments)
    {
        // The message is formatted with the arguments before the issue is built, so the collector
        // receives the finished text along with the kind and source.
        issues.report(new FormatType23(kind, source, com.belvovio.watermark.internal.util.StringHelper.format(message, arguments)));
    }

    /** The on/off run properties in the order of CT_RPr, with their keys (RunPropertiesReader). */
    private static final int[] RUN_FLAG_KEYS = {60, 250, 70, 260, 120, 110, 80, 300, 90, 100, 170, 180, 440, 330, 130, 132};
    /**
     * Parallel to RUN_FLAG_KEYS (16 entries each), in the order the flags appear in CT_RPr after
     * w:rFonts.
     */
    private static final String[] RUN_FLAG_NAMES = {"w:b", "w:bCs", "w:i", "w:iCs", "w:caps", "w:smallCaps", "w:strike",
            "w:dstrike", "w:outline", "w:shadow", "w:emboss", "w:imprint", "w:noProof", "w:snapToGrid", "w:vanish",
            "w:webHidden"};

    /** ST_HighlightColor in the order of its codes. */
    private static final String[] HIGHLIGHT_NAMES = {"none", "black", "blue", "cyan", "green", "magenta", "red", "yellow",
            "white", "darkBlue", "darkCyan", "darkGreen", "darkMagenta", "darkRed", "darkYellow", "darkGray", "lightGray"};
    /** ST_Underline with its MS-DOC Kul codes. */
    private static final String[] UNDERLINE_NAMES = {"none", "single", "words", "double", "dotted", "thick", "dash", "dotDash",
            "dotDotDash", "wave", "dottedHeavy", "dashedHeavy", "dashDotHeavy", "dashDotDotHeavy", "wavyHeavy", "dashLong",
            "wavyDouble", "dashLongHeavy"};
    /**
     * Parallel to UNDERLINE_NAMES: the code at each index is the MS-DOC value whose name sits at
     * the same index.
     */
    private static final int[] UNDERLINE_CODES = {0, 1, 2, 3, 4, 6, 7, 9, 10, 11, 20, 23, 25, 26, 27, 39, 43, 55};
    private static final String[] VERT_ALIGN_NAMES = {"baseline", "superscript", "subscript"};
    private static final String[] EMPHASIS_NAMES = {"none", "dot", "comma", "circle", "underDot"};
    private static final String[] EFFECT_NAMES = {"none", "lights", "blinkBackground", "sparkle", "antsBlack", "antsRed", "shimmer"};
    private static final String[] HINT_NAMES = {"default", "eastAsia", "cs"};

    /**
     * Uses the value as an index into the names; an index outside the array, or a non-numeric
     * value (read as 0), gives null or the first name respectively.
     */
    private static String nameAt(String[] names, Object value)
    {
        int index = intValue(value);
        return index >= 0 && index < names.length ? names[index] : null;
    }

    /**
     * Writes the run's properties (17.3.2.28 w:rPr) where it sets any; a paragraph mark's
     * (markRun) also with its insertion or deletion (17.13.5.16 w:ins, 17.13.5.14 w:del), which a
     * text run's are written around the run instead.
     */
    static void writeRunProperties(CharacterProperties props, RunAttrReader reader, boolean markRun, DocxWriterBase host)
    {
        // w:rPr is opened only where hasRunProperties finds a value, so an unformatted run writes
        // no empty w:rPr.
        if (hasRunProperties(props, markRun))
        {
            XmlWriter writer = host.getWriter();
            writer.startElement("w:rPr");
            writeRunPropertyElements(writer, props, markRun, host);
            writer.endElement("w:rPr");
        }
    }

    /**
     * Writes the paragraph mark's run properties inside w:pPr; where the paragraph's own
     * properties opened no w:pPr (openParagraphProperties), this opens it first. True where it did.
     */
    static boolean writeMarkRunProperties(CharacterProperties props, ParaHost paragraph, boolean openParagraphProperties,
            DocxWriterBase host)
    {
        // With nothing to write, returns false without opening w:pPr, even where
        // openParagraphProperties was asked.
        if (!hasRunProperties(props, true))
        {
            return false;
        }
        XmlWriter writer = host.getWriter();
        // The paragraph's own properties opened no w:pPr, so it is opened here so the mark's w:rPr
        // has a parent.
        if (openParagraphProperties)
        {
            writer.startElement("w:pPr");
        }
        writer.startElement("w:rPr");
        writeRunPropertyElements(writer, props, true, host);
        writer.endElement("w:rPr");
        // True only where w:pPr was opened here; where writeParagraphProperties had already opened
        // it, this returns false though it wrote w:rPr. Either way the caller closes w:pPr once.
        return openParagraphProperties;
    }

    private static boolean hasRunProperties(CharacterProperties props, boolean markRun)
    {
        if (props == null)
        {
            return false;
        }
        // Only these keys and the flag keys count as run properties. The theme colour keys (500 to
        // 523) and the underline colour (450) are absent, so they are written only alongside a
        // property that is listed.
        int[] keys = {50, 230, 235, 240, 270, 400, 160, 150, 290, 220, 200, 190, 350, 20, 140, 310, 360, 370, 210, 265, 268,
                770, 380, 390, 340, 10};
        for (int key : keys)
        {
            if (props.get(key) != null)
            {
                return true;
            }
        }
        for (int key : RUN_FLAG_KEYS)
        {
            if (props.get(key) != null)
            {
                return true;
            }
        }
        // Insertion and deletion count only for a paragraph mark, where they are written inside
        // w:rPr; a text run's revisions are written around the run instead.
        return markRun && (props.getInsertRevision() != null || props.getDeleteRevision() != null);
    }

    private static void writeRunPropertyElements(XmlWriter writer, CharacterProperties props, boolean markRun, DocxWriterBase host)
    {
        boolean documentMode = host.isDocumentMode();
        // The mark's w:ins and w:del come first in w:rPr, ahead of w:rStyle, as the paragraph
        // mark's run properties order them.
        if (markRun)
        {
            writeRevisionMark(writer, "w:ins", props.getInsertRevision(), host);
            writeRevisionMark(writer, "w:del", props.getDeleteRevision(), host);
        }
        if (props.get(50) instanceof Number)
        {
            // Like the paragraph style, the run style key holds an index that the host turns into
            // a style name.
            writer.writeValElement("w:rStyle", host.getRunStyleName(intValue(props.get(50))));
        }
        // w:rFonts is opened when any font key or the hint key holds a value; each font attribute
        // is written from its own key, and stringValue gives null for a non-string.
        if (props.get(230) != null || props.get(235) != null || props.get(240) != null || props.get(270) != null
                || props.get(400) != null)
        {
            writer.startElement("w:rFonts");
            writer.writeAttribute("w:ascii", stringValue(props.get(230)));
            writer.writeAttribute("w:hAnsi", stringValue(props.get(240)));
            writer.writeAttribute("w:eastAsia", stringValue(props.get(235)));
            writer.writeAttribute("w:cs", stringValue(props.get(270)));
            // Hint 0 ("default") is not written; 1 writes "eastAsia" and 2 writes "cs".
            if (props.get(400) instanceof Number && intValue(props.get(400)) != 0)
            {
                writer.writeAttribute("w:hint", nameAt(HINT_NAMES, props.get(400)));
            }
            writer.endElement("w:rFonts");
        }
        for (int i = 0; i < RUN_FLAG_KEYS.length; i++)
        {
            writeFlag(writer, RUN_FLAG_NAMES[i], props.get(RUN_FLAG_KEYS[i]));
        }
        // w:color is written only for a Color2 under 160; the theme colour attributes are written
        // only inside it.
        if (props.get(160) instanceof Color2)
        {
            writer.startElement("w:color");
            writer.writeRequiredAttribute("w:val", hexColor(props.get(160)));
            writer.writeAttribute("w:themeColor", stringValue(props.get(500)));
            writer.writeAttribute("w:themeShade", stringValue(props.get(510)));
            writer.writeAttribute("w:themeTint", stringValue(props.get(520)));
            writer.endElement("w:color");
        }
        // Spacing, width scale, kerning, position and the two sizes are written as stored, each
        // only for a Number.
        writeIntElement(writer, "w:spacing", props.get(150));
        writeIntElement(writer, "w:w", props.get(290));
        writeIntElement(writer, "w:kern", props.get(220));
        writeIntElement(writer, "w:position", props.get(200));
        writeIntElement(writer, "w:sz", props.get(190));
        writeIntElement(writer, "w:szCs", props.get(350));
        if (props.get(20) instanceof Number)
        {
            writer.writeValElement("w:highlight", nameAt(HIGHLIGHT_NAMES, props.get(20)));
        }
        if (props.get(140) instanceof Number)
        {
            int code = intValue(props.get(140));
            // A code missing from the table falls back to "single": code 6 writes "thick", while
            // code 5, not in UNDERLINE_CODES, writes "single".
            String name = "single";
            for (int i = 0; i < UNDERLINE_CODES.length; i++)
            {
                if (UNDERLINE_CODES[i] == code)
                {
                    name = UNDERLINE_NAMES[i];
                }
            }
            writer.startElement("w:u");
            writer.writeRequiredAttribute("w:val", name);
            // The underline colour is written only for a Color2 under 450, through hexColor, so an
            // empty colour reads "auto".
            if (props.get(450) instanceof Color2)
            {
                writer.writeRequiredAttribute("w:color", hexColor(props.get(450)));
            }
            writer.writeAttribute("w:themeColor", stringValue(props.get(521)));
            writer.writeAttribute("w:themeShade", stringValue(props.get(522)));
            writer.writeAttribute("w:themeTint", stringValue(props.get(523)));
            writer.endElement("w:u");
        }
        if (props.get(310) instanceof Number)
        {
            writer.writeValElement("w:effect", nameAt(EFFECT_NAMES, props.get(310)));
        }
        if (props.get(360) instanceof BorderInfo)
        {
            writeBorder(writer, "w:bdr", (BorderInfo) props.get(360));
        }
        if (props.get(370) instanceof BorderBox)
        {
            writeShading(writer, (BorderBox) props.get(370));
        }
        if (props.get(210) instanceof Number)
        {
            writer.writeValElement("w:vertAlign", nameAt(VERT_ALIGN_NAMES, props.get(210)));
        }
        writeFlag(writer, "w:rtl", props.get(265));
        writeFlag(writer, "w:cs", props.get(268));
        if (props.get(770) instanceof Number)
        {
            writer.writeValElement("w:em", nameAt(EMPHASIS_NAMES, props.get(770)));
        }
        // w:lang is opened when any of the three language keys holds a value; writeLanguage then
        // skips any that are not a nonzero number.
        if (props.get(380) != null || props.get(390) != null || props.get(340) != null)
        {
            writer.startElement("w:lang");
            writeLanguage(writer, "w:val", props.get(380), documentMode);
            writeLanguage(writer, "w:eastAsia", props.get(390), documentMode);
            writeLanguage(writer, "w:bidi", props.get(340), documentMode);
            writer.endElement("w:lang");
        }
        // specVanish is written last, as CT_RPr places it.
        writeFlag(writer, "w:specVanish", props.get(10));
    }

    private static void writeRevisionMark(XmlWriter writer, String name, RevisionInfo revision, DocxWriterBase host)
    {
        if (revision != null)
        {
            writer.startElement(name);
            // Each mark takes a fresh id from the host, so an insertion and a deletion on the same
            // mark get different ids.
            writer.writeIntAttribute("w:id", host.nextId());
            writer.writeRequiredAttribute("w:author", revision.getAuthor());
            writer.writeDateAttribute("w:date", revision.getDateTime());
            writer.endElement(name);
        }
    }

    private static void writeLanguage(XmlWriter writer, String name, Object lid, boolean documentMode)
    {
        // A language id of 0 means none and is left out; others are formatted for the host's
        // document mode.
        if (lid instanceof Number && intValue(lid) != 0)
        {
            writer.writeAttribute(name, BooleanParser.format(intValue(lid), documentMode));
        }
    }

    private static void writeIntElement(XmlWriter writer, String name, Object value)
    {
        if (value instanceof Number)
        {
            writer.writeIntElement(name, intValue(value));
        }
    }

    private static String stringValue(Object value)
    {
        // Gives null for anything that is not a String, so attribute writers are handed no other
        // object.
        return value instanceof String ? (String) value : null;
    }

    /**
     * Writes the section's properties (17.6.17 w:sectPr) under the keys SectionReader gives them:
     * its headers and footers (each written as a part, with its reference), the section start,
     * page size, margins, paper source, page borders, line numbering, page numbering, columns,
     * form protection, vertical alignment, title page, text direction, bidi, gutter and grid.
     */
    static void writeSectionProperties(Section section, DocxWriterBase host) throws Exception
    {
        XmlWriter writer = host.getWriter();
        SectionProperties sp = section.getSectionProperties();
        // The document-mode flag selects how the NoteNumberParser formats several section values
        // below.
        boolean docx = host.isDocumentMode();
        // w:sectPr is always opened and closed here, so every section writes one even with no keys
        // set.
        writer.startElement("w:sectPr");
        if (sp.get(2250) instanceof Number)
        {
            // The revision id is formatted through ColorFormatter.formatRsid before it is written.
            writer.writeRequiredAttribute("w:rsidSect", ColorFormatter.formatRsid(sp.get(2250)));
        }
        HeaderFooterCollection headersFooters = section.getHeadersFooters();
        if (headersFooters != null)
        {
            // Headers and footers come first in w:sectPr; the host writes each one, and the part
            // it goes in, in the order the collection holds them.
            for (int i = 0; i < headersFooters.getCount(); i++)
            {
                host.writeHeaderFooter(headersFooters.get(i));
            }
        }
        // Footnote properties, then endnote properties, each written only where hasNoteProperties
        // finds a numeric value under its keys.
        if (hasNoteProperties(sp, true))
        {
            writer.startElement("w:footnotePr");
            writeNotePropertyElements(writer, sp, true);
            writer.endElement("w:footnotePr");
        }
        if (hasNoteProperties(sp, false))
        {
            writer.startElement("w:endnotePr");
            writeNotePropertyElements(writer, sp, false);
            writer.endElement("w:endnotePr");
        }
        if (sp.get(2030) instanceof Number)
        {
            // The section start kind is formatted with the document-mode flag.
            writer.writeValElement("w:type", NoteNumberParser.formatSectionStart(intValue(sp.get(2030)), docx));
        }
        // w:pgSz is opened when width, height, orientation or paper code holds a value; each
        // attribute is still written only for a Number.
        if (sp.get(2260) != null || sp.get(2270) != null || sp.get(2210) != null || sp.get(2090) != null)
        {
            writer.startElement("w:pgSz");
            writeIntAttribute(writer, "w:w", sp.get(2260));
            writeIntAttribute(writer, "w:h", sp.get(2270));
            if (sp.get(2210) instanceof Number)
            {
                writer.writeAttribute("w:orient", NoteNumberParser.formatOrientation(intValue(sp.get(2210))));
            }
            writeIntAttribute(writer, "w:code", sp.get(2090));
            writer.endElement("w:pgSz");
        }
        // Parallel arrays: the key at each index supplies the w:pgMar attribute of the same index,
        // in the order top, right, bottom, left, header, footer, gutter.
        int[] marginKeys = {2300, 2290, 2310, 2280, 2320, 2330, 2312};
        String[] marginNames = {"w:top", "w:right", "w:bottom", "w:left", "w:header", "w:footer", "w:gutter"};
        boolean margins = false;
        for (int key : marginKeys)
        {
            margins |= sp.get(key) instanceof Number;
        }
        if (margins)
        {
            writer.startElement("w:pgMar");
            for (int i = 0; i < marginKeys.length; i++)
            {
                Object value = sp.get(marginKeys[i]);
                // top, right, bottom, left, header, footer and gutter are all required (17.6.11):
                // one the section does not set takes the section's default.
                if (value == null)
                {
                    value = sp.getDefaultAttr(marginKeys[i]);
                }
                writer.writeIntAttribute(marginNames[i], intValue(value));
            }
            writer.endElement("w:pgMar");
        }
        // Paper source for the first page and for the other pages, each only where set.
        if (sp.get(2070) != null || sp.get(2080) != null)
        {
            writer.startElement("w:paperSrc");
            writeIntAttribute(writer, "w:first", sp.get(2070));
            writeIntAttribute(writer, "w:other", sp.get(2080));
            writer.endElement("w:paperSrc");
        }
        // Parallel arrays for the page borders; the container attributes below are written only
        // where at least one border exists.
        int[] pageBorderKeys = {2130, 2140, 2150, 2160};
        String[] pageBorderNames = {"w:top", "w:left", "w:bottom", "w:right"};
        boolean pageBorders = false;
        for (int key : pageBorderKeys)
        {
            pageBorders |= sp.get(key) instanceof BorderInfo;
        }
        if (pageBorders)
        {
            writer.startElement("w:pgBorders");
            if (sp.get(2230) instanceof Boolean)
            {
                // A true z-order flag writes "front" and false writes "back".
                writer.writeRequiredAttribute("w:zOrder", ((Boolean) sp.get(2230)).booleanValue() ? "front" : "back");
            }
            if (sp.get(2220) instanceof Number)
            {
                writer.writeAttribute("w:display", NoteNumberParser.formatDisplayPages(intValue(sp.get(2220)), docx));
            }
            if (sp.get(2240) instanceof Number)
            {
                writer.writeAttribute("w:offsetFrom", NoteNumberParser.formatOffsetFrom(intValue(sp.get(2240))));
            }
            for (int i = 0; i < pageBorderKeys.length; i++)
            {
                if (sp.get(pageBorderKeys[i]) instanceof BorderInfo)
                {
                    writeBorder(writer, pageBorderNames[i], (BorderInfo) sp.get(pageBorderKeys[i]));
                }
            }
            writer.endElement("w:pgBorders");
        }
        // A count of 0 or less turns line numbering off, so w:lnNumType is written only for a
        // positive count.
        if (sp.get(2120) instanceof Number && intValue(sp.get(2120)) > 0)
        {
            writer.startElement("w:lnNumType");
            writer.writeIntAttribute("w:countBy", intValue(sp.get(2120)));
            if (sp.get(2180) instanceof Number)
            {
                // The reader keeps the first number counted from 1; w:start counts from 0.
                writer.writeIntAttribute("w:start", intValue(sp.get(2180)) - 1);
            }
            writeIntAttribute(writer, "w:distance", sp.get(2400));
            if (sp.get(2110) instanceof Number)
            {
                // The restart kind is formatted with the document-mode flag.
                writer.writeAttribute("w:restart", NoteNumberParser.formatBreakType(intValue(sp.get(2110)), docx));
            }
            writer.endElement("w:lnNumType");
        }
        // w:pgNumType is opened when the format, start, chapter style or chapter separator key
        // holds a value.
        if (sp.get(2010) != null || sp.get(2200) != null || sp.get(2190) != null || sp.get(2020) != null)
        {
            writer.startElement("w:pgNumType");
            if (sp.get(2010) instanceof Number)
            {
                writer.writeAttribute("w:fmt", NumberStyleParser.getNumberStyleName(intValue(sp.get(2010))));
            }
            // The start number is written only where key 2050 is exactly Boolean.TRUE; a start
            // under 2200 without it opens w:pgNumType but writes no w:start.
            if (Boolean.TRUE.equals(sp.get(2050)) && sp.get(2200) instanceof Number)
            {
                writer.writeIntAttribute("w:start", intValue(sp.get(2200)));
            }
            writeIntAttribute(writer, "w:chapStyle", sp.get(2190));
            if (sp.get(2020) instanceof Number)
            {
                writer.writeAttribute("w:chapSep", NoteNumberParser.formatChapterSeparator(intValue(sp.get(2020)), docx));
            }
            writer.endElement("w:pgNumType");
        }
        // The column list counts only as a ParagraphItemList; any other value under 2380 is
        // treated as no columns.
        ParagraphItemList columns = sp.get(2380) instanceof ParagraphItemList ? (ParagraphItemList) sp.get(2380) : null;
        // w:cols is opened for a column count, spacing, separator, equal-width flag or a non-empty
        // column list.
        if (sp.get(2350) != null || sp.get(2370) != null || sp.get(2060) != null || sp.get(2360) != null
                || (columns != null && columns.getCount() > 0))
        {
            writer.startElement("w:cols");
            writeIntAttribute(writer, "w:num", sp.get(2350));
            if (sp.get(2060) instanceof Boolean)
            {
                writer.writeOnOffAttribute("w:sep", (Boolean) sp.get(2060));
            }
            writeIntAttribute(writer, "w:space", sp.get(2370));
            if (sp.get(2360) instanceof Boolean)
            {
                writer.writeOnOffAttribute("w:equalWidth", (Boolean) sp.get(2360));
            }
            // The columns of unequal width (17.6.3 col): each its width and the space after it.
            if (columns != null && !Boolean.TRUE.equals(sp.get(2360)))
            {
                for (int i = 0; i < columns.getCount(); i++)
                {
                    TextColumn column = columns.getItem(i);
                    writer.startElement("w:col");
                    writer.writeIntAttribute("w:w", column.getWidthTwips());
                    writer.writeIntAttribute("w:space", column.getSpaceAfterTwips());
                    writer.endElement("w:col");
                }
            }
            writer.endElement("w:cols");
        }
        // w:formProt is written only where key 2390 holds Boolean false; true or no value writes
        // nothing.
        if (sp.get(2390) instanceof Boolean && !((Boolean) sp.get(2390)).booleanValue())
        {
            writer.writeOnOffElement("w:formProt", true);
        }
        if (sp.get(2340) instanceof Number)
        {
            // Vertical alignment of the page text, formatted by NoteNumberParser.
            writer.writeValElement("w:vAlign", NoteNumberParser.formatVerticalAlign(intValue(sp.get(2340))));
        }
        // noEndnote, then titlePg, as on/off flags: each only for a Boolean or a set toggle.
        writeFlag(writer, "w:noEndnote", sp.get(2100));
        writeFlag(writer, "w:titlePg", sp.get(2040));
        if (sp.get(2440) instanceof Number)
        {
            writer.writeValElement("w:textDirection", textDirectionName(intValue(sp.get(2440)), isStrict(host)));
        }
        writeFlag(writer, "w:bidi", sp.get(2450));
        writeFlag(writer, "w:rtlGutter", sp.get(2410));
        // w:docGrid is opened when the grid type, line pitch or character spacing holds a value.
        if (sp.get(2430) != null || sp.get(2170) != null || sp.get(2420) != null)
        {
            writer.startElement("w:docGrid");
            if (sp.get(2430) instanceof Number)
            {
                writer.writeAttribute("w:type", NoteNumberParser.formatGridType(intValue(sp.get(2430)), docx));
            }
            writeIntAttribute(writer, "w:linePitch", sp.get(2170));
            writeIntAttribute(writer, "w:charSpace", sp.get(2420));
            writer.endElement("w:docGrid");
        }
        writer.endElement("w:sectPr");
    }

    /**
     * Whether the properties give a footnote (or endnote) property under the keys the settings
     * reader reads w:footnotePr and w:endnotePr into (2500 to 2530, endnotes 100 further on).
     */
    static boolean hasNoteProperties(AttributeCollection properties, boolean footnotes)
    {
        if (properties == null)
        {
            return false;
        }
        // Endnote keys lie 100 above the footnote ones: the numbering format is 2530 for footnotes
        // and 2630 for endnotes.
        int offset = footnotes ? 0 : 100;
        return properties.get(offset + 2500) instanceof Number || properties.get(offset + 2510) instanceof Number
                || properties.get(offset + 2520) instanceof Number || properties.get(offset + 2530) instanceof Number;
    }

    /**
     * The children of w:footnotePr or w:endnotePr (17.11.11, 17.11.4) in their order: w:pos (the
     * reader's placement: 0 sectEnd, 1 pageBottom, 2 beneathText, 3 docEnd; an endnote's only at
     * the end of a section or the document, ST_EdnPos), w:numFmt, w:numStart, w:numRestart.
     */
    static void writeNotePropertyElements(XmlWriter writer, AttributeCollection properties, boolean footnotes)
    {
        if (properties == null)
        {
            return;
        }
        int offset = footnotes ? 0 : 100;
        Object position = properties.get(offset + 2500);
        // Footnotes take any placement, but endnotes only 0 (section end) or 3 (document end): an
        // endnote placement of 1 is not written.
        if (position instanceof Number && (footnotes || intValue(position) == 0 || intValue(position) == 3))
        {
            String name = NoteNumberParser.formatNotePlacement(intValue(position), true);
            // A placement the parser gives no name for comes back empty and is left out.
            if (name.length() > 0)
            {
                writer.writeValElement("w:pos", name);
            }
        }
        // The children are written in the order w:pos, w:numFmt, w:numStart, w:numRestart, each
        // only for a numeric value.
        if (properties.get(offset + 2530) instanceof Number)
        {
            writer.writeValElement("w:numFmt", NumberStyleParser.getNumberStyleName(intValue(properties.get(offset + 2530))));
        }
        if (properties.get(offset + 2520) instanceof Number)
        {
            writer.writeIntElement("w:numStart", intValue(properties.get(offset + 2520)));
        }
        if (properties.get(offset + 2510) instanceof Number)
        {
            // The restart rule is named through FootnoteWriter.restartName.
            writer.writeValElement("w:numRestart", FootnoteWriter.restartName(intValue(properties.get(offset + 2510))));
        }
    }

    /**
     * Opens an Office Math element (22.1) and, for an object with control properties, writes its
     * properties element (the tag's "Pr": m:fPr, m:radPr...) holding them (22.1.2.23 m:ctrlPr with
     * the run properties); the element stays open for the object's arguments.
     */
    static void writeSmartTagStart(String tagName, CharacterProperties runProperties, DocxWriterBase host)
    {
        XmlWriter writer = host.getWriter();
        writer.startElement(tagName);
        MathNode node = host.getCurrentMathNode();
        // The object's own properties are used only when the host's current math node has this
        // same tag; otherwise only the run properties can fill the properties element.
        MathObject object = node != null && tagName.equals(node.getTagName()) ? node.getMathObject() : null;
        boolean control = runProperties != null && runProperties.getCount() > 0;
        // The properties element, such as m:fPr for m:f, is opened only where there is something
        // to write, so an object with neither writes none.
        if (control || hasMathProperties(object))
        {
            writer.startElement(tagName + "Pr");
            // The object's own properties come before m:ctrlPr, as each properties element orders
            // them.
            writeMathProperties(writer, object);
            if (control)
            {
                writer.startElement("m:ctrlPr");
                writeRunProperties(runProperties, runProperties, false, host);
                writer.endElement("m:ctrlPr");
            }
            writer.endElement(tagName + "Pr");
        }
    }

    /**
     * In this and the tables below, index 0 is the model's default and is never written
     * (writeMathName needs a value above 0); a higher index names the value to write.
     */
    private static final String[] MATH_TOP_BOTTOM = {"top", "bot"};
    private static final String[] MATH_FRACTION_TYPES = {"bar", "skw", "lin", "noBar"};
    private static final String[] MATH_LIMIT_LOCATIONS = {"undOvr", "subSup"};
    private static final String[] MATH_SHAPES = {"centered", "match"};
    private static final String[] MATH_BASE_JUSTIFICATIONS = {"top", "center", "bot"};
    private static final String[] MATH_PARAGRAPH_JUSTIFICATIONS = {"centerGroup", "center", "left", "right"};

    /**
     * Whether the Office Math object holds a property of its own to write: a value other than the
     * one the model keeps where the reader found none (the model tells no explicit value from the
     * default, so only values that differ from it are written).
     */
    private static boolean hasMathProperties(MathObject object)
    {
        if (object == null)
        {
            return false;
        }
        // The probe is asked first so that no properties element is opened for an object that
        // would write nothing inside it.
        return new MathPropertyProbe().has(object);
    }

    /** Finds whether writeMathProperties would write anything, without writing. */
    private static final class MathPropertyProbe
    {
        /**
         * Mirrors writeMathProperties kind by kind and property by property. A change to one must
         * be matched in the other, or an element is left empty or its properties are dropped.
         */
        boolean has(MathObject o)
        {
            if (o instanceof MathAccent) return ((MathAccent) o).getCharacter() != 0;
            if (o instanceof MathBar) return ((MathBar) o).getPosition() != 0;
            if (o instanceof MathBorderBox)
            {
                MathBorderBox b = (MathBorderBox) o;
                return b.isHideTop() || b.isHideBottom() || b.isHideLeft() || b.isHideRight() || b.isStrikeHorizontal()
                        || b.isStrikeVertical() || b.isStrikeBottomLeftToTopRight() || b.isStrikeTopLeftToBottomRight();
            }
            if (o instanceof MathBox)
            {
                MathBox b = (MathBox) o;
                return b.isOperatorEmulator() || b.isNoBreak() || b.isDifferential() || b.getBreak() != null || b.isAlignmentPoint();
            }
            if (o instanceof MathDelimiter)
            {
                MathDelimiter d = (MathDelimiter) o;
                // Shape 1 is "match", the only non-default entry in MATH_SHAPES.
                return d.getBeginChar() != 0 || d.getSeparatorChar() != 0 || d.getEndChar() != 0 || d.isGrow() || d.getShape() == 1;
            }
            if (o instanceof MathEquationArray)
            {
                MathEquationArray a = (MathEquationArray) o;
                return a.getBaseJustification() > 0 || a.isMaxDistribution() || a.isObjectDistribution()
                        || a.getRowSpacingRule() != 0 || a.getRowSpacing() != 0;
            }
            if (o instanceof MathFraction) return ((MathFraction) o).getFractionType() > 0;
            if (o instanceof MathGroupCharacter)
            {
                MathGroupCharacter g = (MathGroupCharacter) o;
                return g.getCharacter() != 0 || g.getPosition() == 1 || g.getVerticalJustification() == 1;
            }
            if (o instanceof MathMatrix)
            {
                MathMatrix m = (MathMatrix) o;
                return m.getBaseJustification() > 0 || m.isHidePlaceholders() || m.getRowSpacingRule() != 0
                        || m.getColumnGapRule() != 0 || m.getRowSpacing() != 0 || m.getColumnSpacing() != 0 || m.getColumnGap() != 0;
            }
            if (o instanceof MathNaryOperator)
            {
                MathNaryOperator n = (MathNaryOperator) o;
                return n.getCharacter() != 0 || n.getLimitLocation() == 1 || n.isGrow() || n.isHideSubscript() || n.isHideSuperscript();
            }
            if (o instanceof MathParagraph)
            {
                int jc = ((MathParagraph) o).getJustification();
                // The same range test as writeMathName, so a justification the table has no name
                // for does not count.
                return jc > 0 && jc < MATH_PARAGRAPH_JUSTIFICATIONS.length;
            }
            if (o instanceof MathPhantom)
            {
                MathPhantom p = (MathPhantom) o;
                return p.isZeroWidth() || p.isZeroAscent() || p.isZeroDescent() || p.isTransparent();
            }
            if (o instanceof MathRadical) return ((MathRadical) o).isHideDegree();
            if (o instanceof MathSubSuperscript) return ((MathSubSuperscript) o).isAlignScripts();
            return false;
        }
    }

    /**
     * The properties of an Office Math object in its properties element (22.1.2: m:accPr, m:fPr,
     * m:naryPr...), in the schema's order, under the values `CallbackElementReader` reads them
     * into; before its m:ctrlPr. An on/off property is written where on (m:val left out: on).
     */
    private static void writeMathProperties(XmlWriter writer, MathObject o)
    {
        // An if-else chain on the object's kind: only the first kind that matches writes, each in
        // its own schema order.
        if (o instanceof MathAccent)
        {
            writeMathChar(writer, "m:chr", ((MathAccent) o).getCharacter());
        }
        else if (o instanceof MathBar)
        {
            writeMathName(writer, "m:pos", ((MathBar) o).getPosition(), MATH_TOP_BOTTOM);
        }
        else if (o instanceof MathBorderBox)
        {
            MathBorderBox b = (MathBorderBox) o;
            writeMathFlag(writer, "m:hideTop", b.isHideTop());
            writeMathFlag(writer, "m:hideBot", b.isHideBottom());
            writeMathFlag(writer, "m:hideLeft", b.isHideLeft());
            writeMathFlag(writer, "m:hideRight", b.isHideRight());
            writeMathFlag(writer, "m:strikeH", b.isStrikeHorizontal());
            writeMathFlag(writer, "m:strikeV", b.isStrikeVertical());
            writeMathFlag(writer, "m:strikeBLTR", b.isStrikeBottomLeftToTopRight());
            writeMathFlag(writer, "m:strikeTLBR", b.isStrikeTopLeftToBottomRight());
        }
        else if (o instanceof MathBox)
        {
            MathBox b = (MathBox) o;
            writeMathFlag(writer, "m:opEmu", b.isOperatorEmulator());
            writeMathFlag(writer, "m:noBreak", b.isNoBreak());
            writeMathFlag(writer, "m:diff", b.isDifferential());
            // A break is written as m:brk, with m:alnAt only for a positive alignment.
            if (b.getBreak() != null)
            {
                writer.startElement("m:brk");
                if (b.getBreak().getAlignment() > 0)
                {
                    writer.writeIntAttribute("m:alnAt", b.getBreak().getAlignment());
                }
                writer.endElement("m:brk");
            }
            writeMathFlag(writer, "m:aln", b.isAlignmentPoint());
        }
        else if (o instanceof MathDelimiter)
        {
            MathDelimiter d = (MathDelimiter) o;
            writeMathChar(writer, "m:begChr", d.getBeginChar());
            writeMathChar(writer, "m:sepChr", d.getSeparatorChar());
            writeMathChar(writer, "m:endChr", d.getEndChar());
            writeMathFlag(writer, "m:grow", d.isGrow());
            writeMathName(writer, "m:shp", d.getShape(), MATH_SHAPES);
        }
        else if (o instanceof MathEquationArray)
        {
            MathEquationArray a = (MathEquationArray) o;
            writeMathName(writer, "m:baseJc", a.getBaseJustification(), MATH_BASE_JUSTIFICATIONS);
            writeMathFlag(writer, "m:maxDist", a.isMaxDistribution());
            writeMathFlag(writer, "m:objDist", a.isObjectDistribution());
            writeMathInt(writer, "m:rSpRule", a.getRowSpacingRule());
            writeMathInt(writer, "m:rSp", a.getRowSpacing());
        }
        else if (o instanceof MathFraction)
        {
            writeMathName(writer, "m:type", ((MathFraction) o).getFractionType(), MATH_FRACTION_TYPES);
        }
        else if (o instanceof MathGroupCharacter)
        {
            MathGroupCharacter g = (MathGroupCharacter) o;
            writeMathChar(writer, "m:chr", g.getCharacter());
            writeMathName(writer, "m:pos", g.getPosition(), MATH_TOP_BOTTOM);
            writeMathName(writer, "m:vertJc", g.getVerticalJustification(), MATH_TOP_BOTTOM);
        }
        else if (o instanceof MathMatrix)
        {
            MathMatrix m = (MathMatrix) o;
            writeMathName(writer, "m:baseJc", m.getBaseJustification(), MATH_BASE_JUSTIFICATIONS);
            writeMathFlag(writer, "m:plcHide", m.isHidePlaceholders());
            writeMathInt(writer, "m:rSpRule", m.getRowSpacingRule());
            writeMathInt(writer, "m:cGpRule", m.getColumnGapRule());
            writeMathInt(writer, "m:rSp", m.getRowSpacing());
            writeMathInt(writer, "m:cSp", m.getColumnSpacing());
            writeMathInt(writer, "m:cGp", m.getColumnGap());
        }
        else if (o instanceof MathNaryOperator)
        {
            MathNaryOperator n = (MathNaryOperator) o;
            writeMathChar(writer, "m:chr", n.getCharacter());
            writeMathName(writer, "m:limLoc", n.getLimitLocation(), MATH_LIMIT_LOCATIONS);
            writeMathFlag(writer, "m:grow", n.isGrow());
            writeMathFlag(writer, "m:subHide", n.isHideSubscript());
            writeMathFlag(writer, "m:supHide", n.isHideSuperscript());
        }
        else if (o instanceof MathParagraph)
        {
            writeMathName(writer, "m:jc", ((MathParagraph) o).getJustification(), MATH_PARAGRAPH_JUSTIFICATIONS);
        }
        else if (o instanceof MathPhantom)
        {
            MathPhantom p = (MathPhantom) o;
            writeMathFlag(writer, "m:zeroWid", p.isZeroWidth());
            writeMathFlag(writer, "m:zeroAsc", p.isZeroAscent());
            writeMathFlag(writer, "m:zeroDesc", p.isZeroDescent());
            writeMathFlag(writer, "m:transp", p.isTransparent());
        }
        else if (o instanceof MathRadical)
        {
            writeMathFlag(writer, "m:degHide", ((MathRadical) o).isHideDegree());
        }
        else if (o instanceof MathSubSuperscript)
        {
            writeMathFlag(writer, "m:alnScr", ((MathSubSuperscript) o).isAlignScripts());
        }
    }

    private static void writeMathFlag(XmlWriter writer, String name, boolean on)
    {
        // Written only when on, as an empty element; off is the default and is not written.
        if (on)
        {
            writer.startElement(name);
            writer.endElement(name);
        }
    }

    private static void writeMathChar(XmlWriter writer, String name, char value)
    {
        // A character of 0 means none set and writes nothing.
        if (value != 0)
        {
            writer.startElement(name);
            writer.writeAttribute("m:val", String.valueOf(value));
            writer.endElement(name);
        }
    }

    /** A value other than the model's default (0) by its name. */
    private static void writeMathName(XmlWriter writer, String name, int value, String[] names)
    {
        // Fraction type 2 writes m:type with "lin". Type 0 ("bar") is the default and is never
        // written, and 4 or more falls outside the table and writes nothing.
        if (value > 0 && value < names.length)
        {
            writer.startElement(name);
            writer.writeAttribute("m:val", names[value]);
            writer.endElement(name);
        }
    }

    private static void writeMathInt(XmlWriter writer, String name, int value)
    {
        // A value of 0 is treated as the default and not written.
        if (value != 0)
        {
            writer.startElement(name);
            writer.writeIntAttribute("m:val", value);
            writer.endElement(name);
        }
    }

    /** Closes the Office Math element writeSmartTagStart opened. */
    static void writeSmartTagEnd(XmlWriter writer)
    {
        // Closes with no name given, so it must be called with the math element the matching
        // writeSmartTagStart opened still innermost.
        writer.endElement();
    }

    /**
     * Opens a content control (17.5.2.29 w:sdt): its properties (17.5.2.38 w:sdtPr: the run
     * properties of its start, alias, tag, id, lock, placeholder, temporary, showingPlcHdr, data
     * binding and the element of its kind), the run properties of its end (w:sdtEndPr) and its
     * content (w:sdtContent), which stays open with w:sdt for the control's content; the control's
     * end closes both.
     */
    static void writeStructuredTagStart(ContentControl control, DocxWriterBase host)
    {
        XmlWriter writer = host.getWriter();
        // w:sdt and w:sdtPr are always opened, whatever the control holds.
        writer.startElement("w:sdt");
        writer.startElement("w:sdtPr");
        // The control's start run properties are written first in w:sdtPr, and only where
        // hasRunProperties finds any.
        writeRunProperties(control.getStartContent(), control.getStartContent(), false, host);
        writer.writeValElement("w:alias", control.getTitle());
        writer.writeValElement("w:tag", control.getTag());
        if (control.getId() != -1)
        {
            // -1: the control has no id yet (the document's id registry gives the others).
            writer.writeIntElement("w:id", control.getId());
        }
        // Locking both the control and its contents gives "sdtContentLocked". The control alone
        // gives "sdtLocked", the contents alone "contentLocked", and neither gives null.
        String lock = control.getLockContentControl()
                ? (control.getLockContents() ? "sdtContentLocked" : "sdtLocked")
                : (control.getLockContents() ? "contentLocked" : null);
        writer.writeValElement("w:lock", lock);
        // The placeholder's document part is written only for a non-empty name.
        if (control.getPlaceholderName() != null && control.getPlaceholderName().length() > 0)
        {
            writer.startElement("w:placeholder");
            writer.writeValElement("w:docPart", control.getPlaceholderName());
            writer.endElement("w:placeholder");
        }
        // Temporary and showingPlcHdr are written only when on.
        if (control.isTemporary())
        {
            writer.writeOnOffElement("w:temporary", true);
        }
        if (control.isShowingPlaceholderText())
        {
            writer.writeOnOffElement("w:showingPlcHdr", true);
        }
        DataBinding binding = control.getConfiguration();
        // A data binding writes its XPath as required; the prefix mappings and store item id are
        // optional attributes.
        if (binding != null)
        {
            writer.startElement("w:dataBinding");
            writer.writeAttribute("w:prefixMappings", binding.getPrefixMappings());
            writer.writeRequiredAttribute("w:xpath", binding.getXPath());
            writer.writeAttribute("w:storeItemID", binding.getStoreItemId());
            writer.endElement("w:dataBinding");
        }
        // The element of the control's kind comes after the data binding.
        writeControlType(writer, control, host);
        writer.endElement("w:sdtPr");
        // w:sdtEndPr is written only where the end content holds run properties, so a plain end
        // writes none.
        if (hasRunProperties(control.getEndContent(), false))
        {
            writer.startElement("w:sdtEndPr");
            writeRunProperties(control.getEndContent(), control.getEndContent(), false, host);
            writer.endElement("w:sdtEndPr");
        }
        // Left open together with w:sdt: the control's content follows, and the control's end
        // closes both.
        writer.startElement("w:sdtContent");
    }

    /** The element of the control's kind (17.5.2: w:richText, w:text, w:comboBox, w:dropDownList, w:date...). */
    private static void writeControlType(XmlWriter writer, ContentControl control, DocxWriterBase host)
    {
        ControlBase type = control.getTypeDefinition();
        // A text control writes w:richText when rich, or w:text with w:multiLine only when
        // multi-line.
        if (type instanceof TextControl)
        {
            TextControl text = (TextControl) type;
            if (text.isRichText())
            {
                writer.writeEmptyElement("w:richText");
            }
            else
            {
                writer.startElement("w:text");
                if (text.isMultiLine())
                {
                    writer.writeOnOffAttribute("w:multiLine", true);
                }
                writer.endElement("w:text");
            }
        }
        else if (type instanceof SdtRichTextProperties)
        {
            writer.writeEmptyElement("w:richText");
        }
        else if (type instanceof DropDownControl)
        {
            // A drop-down list writes w:dropDownList; any other drop-down control writes
            // w:comboBox, with the same list items.
            String element = type instanceof DropDownListProperties ? "w:dropDownList" : "w:comboBox";
            writer.startElement(element);
            DropDownData items = ((DropDownControl) type).getListItems();
            // A null item list writes the container with no w:listItem children.
            for (int i = 0; items != null && i < items.getCount(); i++)
            {
                ListItem item = items.get(i);
                writer.startElement("w:listItem");
                writer.writeAttribute("w:displayText", item.getDisplayText());
                writer.writeAttribute("w:value", item.getValue());
                writer.endElement("w:listItem");
            }
            writer.endElement(element);
        }
        else if (type instanceof DateControl)
        {
            DateControl date = (DateControl) type;
            writer.startElement("w:date");
            writer.writeValElement("w:dateFormat", date.getDisplayFormat());
            // A display locale of 0 is not written; another is formatted as a language id in
            // document mode.
            if (date.getDisplayLocale() != 0)
            {
                writer.writeValElement("w:lid", BooleanParser.format(date.getDisplayLocale(), true));
            }
            writer.endElement("w:date");
        }
        else if (type instanceof SdtCheckBoxProperties)
        {
            // The check box is written in the w14 namespace, its state as "1" or "0".
            writer.startElement("w14:checkbox");
            writer.startElement("w14:checked");
            writer.writeRequiredAttribute("w14:val", ((SdtCheckBoxProperties) type).getChecked() ? "1" : "0");
            writer.endElement("w14:checked");
            writer.endElement("w14:checkbox");
        }
        else if (type instanceof BibliographyProperties)
        {
            // The remaining kinds each write a single empty element naming the kind; a kind
            // matched by none of the branches writes nothing.
            writer.writeEmptyElement("w:bibliography");
        }
        else if (type instanceof CitationProperties)
        {
            writer.writeEmptyElement("w:citation");
        }
        else if (type instanceof DocPartListProperties)
        {
            writer.writeEmptyElement("w:docPartList");
        }
        else if (type instanceof DocPartObjectProperties)
        {
            writer.writeEmptyElement("w:docPartObj");
        }
        else if (type instanceof EquationProperties)
        {
            writer.writeEmptyElement("w:equation");
        }
        else if (type instanceof GroupProperties)
        {
            writer.writeEmptyElement("w:group");
        }
        else if (type instanceof PictureProperties)
        {
            writer.writeEmptyElement("w:picture");
        }
    }

    /**
     * Whether a DrawingML shape is written inside mc:AlternateContent (ECMA-376 Part 3, 10.2.1), its
     * choice requiring the namespace of its kind: a Word 2010 shape, group, canvas or ink (kinds 8
     * to 11: wps, wpg, wpc, wpi, MS-ODRAWXML; a picture, pic:pic, not) in a package of ISO/IEC
     * 29500 (compliance 1 or 2), which an ECMA-376 first edition reader does not know.
     */
    static boolean requiresAlternateContent(ShapeBase shape, int compliance)
    {
        // No alternate content for compliance 0, for a shape that is not DrawingML (markup
        // language other than 0), or for one with no DrawingML data.
        if (compliance == 0 || shape.getMarkupLanguage() != 0 || shape.getDrawingMl() == null)
        {
            return false;
        }
        if (shape.getImageData() != null && shape.getImageData().hasImageBytes())
        {
            // A picture is written as pic:pic, which ECMA-376 readers know; it needs no choice.
            return false;
        }
        // Only kinds 8 to 11 need the choice: a kind-9 shape with compliance 1 returns true, while
        // kind 7 returns false.
        int kind = shape.getDrawingMl().getDrawingType();
        return kind >= 8 && kind <= 11;
    }

    /**
     * The VML style of a shape (ECMA-376 Part 4, 19.1.2.19 CSS2 style with the mso- extensions):
     * absolute in its group or floating, its place, size and z-index, what its place is measured
     * from, rotation, flip and visibility; an inline shape only its size.
     */
    static String vmlStyle(ShapeBase shape)
    {
        StringBuilder style = new StringBuilder();
        // A shape inside a group is always placed absolutely in the group's space; a top-level
        // shape only when it floats.
        boolean positioned = !shape.isTopLevel() || !shape.isInline();
        if (positioned)
        {
            style.append("position:absolute;");
            // A top-level shape is placed by margin offsets in points, while a grouped shape uses
            // rounded unitless left and top in the group's coordinate space.
            if (shape.isTopLevel())
            {
                style.append("margin-left:").append(points(shape.getLeft())).append("pt;");
                style.append("margin-top:").append(points(shape.getTop())).append("pt;");
            }
            else
            {
                style.append("left:").append(Math.round(shape.getLeft())).append(";");
                style.append("top:").append(Math.round(shape.getTop())).append(";");
            }
        }
        // Width and height are always written: in points at the top level, as rounded group
        // coordinates inside a group.
        style.append("width:").append(shape.isTopLevel() ? points(shape.getWidth()) + "pt" : Long.toString(Math.round(shape.getWidth())))
                .append(";");
        style.append("height:").append(shape.isTopLevel() ? points(shape.getHeight()) + "pt" : Long.toString(Math.round(shape.getHeight())))
                .append(";");
        if (positioned && shape.isTopLevel())
        {
            // A floating shape behind the text gets a negative z-index: z-order 5 behind text
            // writes "z-index:-5".
            style.append("z-index:").append(shape.getBehindText() ? -Math.abs(shape.getZOrder()) : shape.getZOrder()).append(";");
            // The horizontal and vertical anchors are written only for a floating top-level shape.
            style.append("mso-position-horizontal-relative:").append(vmlHorizontalFrom(shape.getRelativeHorizontalPosition())).append(";");
            style.append("mso-position-vertical-relative:").append(vmlVerticalFrom(shape.getRelativeVerticalPosition())).append(";");
        }
        if (shape.getRotation() != 0)
        {
            // Rotation uses the same two-decimal rounding as points but is written with no unit.
            style.append("rotation:").append(points(shape.getRotation())).append(";");
        }
        if (shape.isFlipV())
        {
            style.append("flip:y;");
        }
        if (shape.getHidden())
        {
            style.append("visibility:hidden;");
        }
        // Drops the last semicolon; the builder is never empty, because width and height are
        // always appended.
        return style.substring(0, style.length() - 1);
    }

    private static String points(double value)
    {
        // Rounds to two decimals and drops a zero fraction: 72.0 gives "72", 10.5 gives "10.5",
        // 33.333 gives "33.33".
        double rounded = Math.round(value * 100) / 100.0;
        return rounded == Math.rint(rounded) ? Long.toString((long) rounded) : Double.toString(rounded);
    }

    private static String vmlHorizontalFrom(int relative)
    {
        // 0 margin, 1 page, 3 char; any other value, 2 included, writes "text".
        switch (relative)
        {
            case 0:
                return "margin";
            case 1:
                return "page";
            case 3:
                return "char";
            default:
                return "text";
        }
    }

    private static String vmlVerticalFrom(int relative)
    {
        // As the horizontal mapping, but 3 writes "line".
        switch (relative)
        {
            case 0:
                return "margin";
            case 1:
                return "page";
            case 3:
                return "line";
            default:
                return "text";
        }
    }

    /**
     * Opens a VML shape (Part 4, 19.1.2.19 v:shape): its id, spid, shape type, style, fill and
     * stroke, with its picture (v:imagedata, the image as a relationship of the part) and, for a
     * shape with content, its text box (v:textbox with w:txbxContent) left open for the content;
     * the shape's end closes them.
     */
    static void writeVmlShapeStart(AutoShape shape, XmlWriter writer, DocxWriterBase host) throws Exception
    {
        writer.startElement("v:shape");
        // The VML id comes from IntArrayParser, and o:spid uses the shape's number: id 1025 writes
        // "_x0000_s1025".
        writer.writeRequiredAttribute("id", IntArrayParser.getVmlShapeId(shape));
        writer.writeRequiredAttribute("o:spid", "_x0000_s" + shape.getId());
        // A shape type of 0 or less writes no type reference; type 75 writes "#_x0000_t75".
        if (shape.getShapeType() > 0)
        {
            writer.writeRequiredAttribute("type", "#_x0000_t" + shape.getShapeType());
        }
        writer.writeRequiredAttribute("style", vmlStyle(shape));
        // Filled and stroked are written only as "f" when off, since on is the VML default.
        if (!shape.isFilled())
        {
            writer.writeRequiredAttribute("filled", "f");
        }
        if (!shape.getStroked())
        {
            writer.writeRequiredAttribute("stroked", "f");
        }
        // An OLE object writes o:ole with an empty value.
        if (shape.isOleObject())
        {
            writer.writeRequiredAttribute("o:ole", "");
        }
        ImageData image = shape.getImageData();
        // The picture is written only where the image holds bytes; the host returns the
        // relationship id that r:id must name.
        if (image != null && image.hasImageBytes())
        {
            writer.startElement("v:imagedata");
            writer.writeRequiredAttribute("r:id", host.resolveImageReference(image.getImageBytes()));
            writer.writeAttribute("o:title", shape.getAlternativeText());
            writer.endElement("v:imagedata");
        }
        // A shape with child nodes opens v:textbox and w:txbxContent and leaves them open for its
        // content.
        if (shape.hasChildNodes())
        {
            writer.startElement("v:textbox");
            writer.startElement("w:txbxContent");
        }
    }

    /** Writes what follows a VML shape's content: the wrap of a floating shape (w10:wrap, Part 4, 19.3.2.1). */
    static void writeVmlShapeEnd(AutoShape shape, XmlWriter writer)
    {
        // Writes only the wrap and no end tags, so the caller closes w:txbxContent, v:textbox and
        // v:shape around it.
        writeVmlWrap(shape, writer);
    }

    private static void writeVmlWrap(ShapeBase shape, XmlWriter writer)
    {
        // An inline shape, or one inside a group, writes no w10:wrap.
        if (!shape.isTopLevel() || shape.isInline())
        {
            return;
        }
        String type;
        // Wrap 1 "topAndBottom", 2 "square", 4 "tight", 5 "through"; any other value, 3 and 0
        // included, writes "none".
        switch (shape.getWrapType())
        {
            case 1:
                type = "topAndBottom";
                break;
            case 2:
                type = "square";
                break;
            case 4:
                type = "tight";
                break;
            case 5:
                type = "through";
                break;
            default:
                type = "none";
                break;
        }
        writer.startElement("w10:wrap");
        writer.writeRequiredAttribute("type", type);
        writer.endElement("w10:wrap");
    }

    /**
     * Opens a VML group (Part 4, 19.1.2.7 v:group): its id, spid, style and the coordinate space its
     * shapes are placed in (coordorigin, coordsize); the group's shapes follow inside it.
     */
    static void writeGroupShapeStart(ByteArrayImageStream group, XmlWriter writer, DocxWriterBase host)
    {
        writer.startElement("v:group");
        writer.writeRequiredAttribute("id", IntArrayParser.getVmlShapeId(group));
        writer.writeRequiredAttribute("o:spid", "_x0000_s" + group.getId());
        writer.writeRequiredAttribute("style", vmlStyle(group));
        // The origin and size of the group's coordinate space: the left, top, width and height of
        // its children are measured in it.
        writer.writeRequiredAttribute("coordorigin", group.getCoordOriginX() + "," + group.getCoordOriginY());
        writer.writeRequiredAttribute("coordsize", group.getCoordWidth() + "," + group.getCoordHeight());
    }

    /** Writes what follows a VML group's shapes (the wrap of a floating group); the caller closes v:group. */
    static void writeGroupShapeEnd(ByteArrayImageStream group, XmlWriter writer)
    {
        // As for a shape, only a floating top-level group writes a wrap.
        writeVmlWrap(group, writer);
    }

    /**
     * The VML shape a DrawingML picture falls back to in mc:Fallback (ECMA-376 Part 3, 10.2.1; the
     * picture for a reader of VML only): a picture frame (shape type 75) with a copy of the
     * picture's image and, where asked, of its attributes (size, position, wrap) and run
     * properties; null for a shape that is no picture, whose fallback stays empty.
     */
    static ShapeBase createFallbackShape(ShapeBase shape, IStreamOptions options, boolean copyAttributes)
    {
        // Only an AutoShape with image bytes gets a fallback; any other shape returns null.
        if (!(shape instanceof AutoShape) || shape.getImageData() == null || !shape.getImageData().hasImageBytes())
        {
            return null;
        }
        // The fallback is a new shape of type 75 in the same document as the source.
        AutoShape picture = new AutoShape(shape.getDocument(), 75);
        if (copyAttributes && shape.getShapeAttributes() != null)
        {
            // The attributes are cloned only when asked, so the fallback can take the source's
            // size and placement without sharing the object.
            picture.setShapeAttributes((ShapeAttributes2) shape.getShapeAttributes().deepClone());
        }
        if (shape.getRunProperties() != null)
        {
            // The run properties are cloned whenever the source has them, whatever copyAttributes
            // says.
            picture.setRunProperties((CharacterProperties) shape.getRunProperties().deepClone());
        }
        byte[] image = shape.getImageData().getImageBytes();
        // The image bytes are copied, so the fallback shares no array with the source shape.
        picture.getImageData().setImageBytes(java.util.Arrays.copyOf(image, image.length));
        return picture;
    }
}
