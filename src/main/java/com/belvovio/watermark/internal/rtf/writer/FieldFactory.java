package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;
import com.belvovio.watermark.internal.system.DateTime;

/**
 * Helpers of the fields and notes of a document: the styles of footnote and endnote references
 * and text, and the packed dates of the binary format.
 */
final class FieldFactory
{
    private FieldFactory()
    {
    }

    /**
     * A run attribute as the run shows it: set on the run, else given by its character style (and
     * the styles that one is based on), else by its paragraph's style, else the attribute's
     * default.
     */
    /**
     * The run's formatting from the sources the usage flags name, in a new collection: 1 what its
     * character style (key 50) gives, with the styles it is based on under it; 16 what the run
     * sets itself, over that.
     */
    static CharacterProperties getProperties(RtfTextRun run, int usage) {
        CharacterProperties result = new CharacterProperties();
        if ((usage & 1) != 0 && run.getDocument() != null) {
            Object styleId = run.getRunProperties().get(50);
            java.util.ArrayList<CharacterStyle> chain = new java.util.ArrayList<CharacterStyle>();
            CharacterStyle style = styleId instanceof Integer ? run.getDocument().getStyles().getStyle((Integer) styleId, -1) : null;
            for (; style != null && !chain.contains(style) && chain.size() < 32; style = style.getBaseStyle()) {
                chain.add(style);
            }
            for (int i = chain.size() - 1; i >= 0; i--) {
                chain.get(i).getCharacterProperties().copyTo(result);
            }
        }
        if ((usage & 16) != 0) {
            run.getRunProperties().copyTo(result);
        }
        return result;
    }

    static Object getRunAttribute(RtfTextRun run, int key)
    {
        Object value = run.getRunProperties().get(key);
        if (value != null)
        {
            return value;
        }
        CharacterStyle runStyle = run.getFont().getCharacterStyle();
        if (runStyle != null && (value = runStyle.getValue(key, false)) != null)
        {
            return value;
        }
        ParaHost paragraph = run.getParentParagraph();
        CharacterStyle paragraphStyle = paragraph == null ? null : paragraph.getParagraphInfo().getCharacterStyle();
        return paragraphStyle != null ? paragraphStyle.getValue(key, true) : TableLayout.getDefaultRunAttr(key);
    }

    /**
     * The built-in style (MS-DOC sti) of a note's reference mark: footnote reference 38 for a
     * footnote (note type 0), endnote reference 42 for an endnote (note type 1).
     */
    static int getFootnoteReferenceStyle(int footnoteType)
    {
        return footnoteType == 1 ? 42 : 38;
    }

    /**
     * The built-in style (MS-DOC sti) of a note's text: footnote text 29 for a footnote (note type
     * 0), endnote text 43 for an endnote (note type 1).
     */
    static int getFootnoteTextStyle(int footnoteType)
    {
        return footnoteType == 1 ? 43 : 29;
    }

    /**
     * The date of an MS-DOC DTTM: minutes in bits 0-5, hours in 6-10, day of month in
     * 11-15, month in 16-19, years since 1900 in 20-28, day of week in 29-31. A DTTM that names no
     * date (all zero, or no month or day) gives the empty date.
     */
    static DateTime unpackDateTime(int value)
    {
        int minute = value & 0x3F;
        int hour = (value >>> 6) & 0x1F;
        int day = (value >>> 11) & 0x1F;
        int month = (value >>> 16) & 0xF;
        int year = ((value >>> 20) & 0x1FF) + 1900;
        if (value == 0 || day == 0 || month == 0 || month > 12)
            return DateTime.MIN_VALUE;
        return new DateTime(year, month, day, hour, minute, 0);
    }

    /**
     * Writes the date as an MS-DOC DTTM (see unpackDateTime); the empty date as 0.
     */
    static void writePackedDateTime(DateTime date, BinaryWriter output)
    {
        int value = 0;
        if (date != null && !DateTime.areEqual(date, DateTime.MIN_VALUE))
        {
            value = (date.getMinute() & 0x3F)
                | (date.getHour() & 0x1F) << 6
                | (date.getDay() & 0x1F) << 11
                | (date.getMonth() & 0xF) << 16
                | ((date.getYear() - 1900) & 0x1FF) << 20
                | (date.getDayOfWeek() & 0x7) << 29;
        }
        output.writeInt32(value);
    }

    /**
     * Whether the language (a Windows LCID, MS-LCID) is an East Asian one, Chinese, Japanese or
     * Korean (primary language 0x04, 0x11, 0x12), whose text may break between any characters.
     */
    static boolean isBulletFormat(int localeId) {
        int primary = localeId & 0x3FF;
        return primary == 0x04 || primary == 0x11 || primary == 0x12;
    }

    /**
     * Whether a node is one a builder's cursor can stand at inside a paragraph: an inline node
     * (a run, field mark, shape, range mark...), not a composite of block level.
     */
    static boolean isStructuralNode(RtfNode node) {
        if (node instanceof ShapeRouteSettings) {
            return ((ShapeRouteSettings) node).getLevel_IMarkupNode() == 2;
        }
        int type = node.getNodeType();
        return type != 1 && type != 2 && type != 3 && type != 5 && type != 6 && type != 7 && type != 8;
    }

    /**
     * Whether a node is a block-level composite other than a paragraph (a table, a block-level
     * markup node, a row or cell), where a builder's cursor goes to the first paragraph inside.
     */
    static boolean isLevel2Marker(RtfNode node) {
        int type = node.getNodeType();
        return type == 5 || type == 6 || type == 7 || (node instanceof ShapeRouteSettings && ((ShapeRouteSettings) node).getLevel_IMarkupNode() != 2);
    }

    /**
     * A field start of the type with the run formatting given, put in the paragraph before the
     * node (at its end where the node is null) where insert says so.
     */
    static FieldStart createBaseElement(int fieldType, CharacterProperties runProperties, RtfNode insertionNode, ParaHost paragraph,
            Object options, boolean insert) {
        return place(new FieldStart(paragraph.getDocument(), runProperties.deepClone(), fieldType), insertionNode, paragraph, insert);
    }

    /** A run of a field's code (see createBaseElement for where it goes). */
    static RtfTextRun createNamedElement(String code, CharacterProperties runProperties, RtfNode insertionNode, ParaHost paragraph,
            Object options, boolean insert) {
        return place(new RtfTextRun(paragraph.getDocument(), code, runProperties.deepClone()), insertionNode, paragraph, insert);
    }

    /**
     * A field end of the type, which says whether the field has a separator (a result), placed as
     * createBaseElement places a start.
     */
    static FieldCode createIndexedElement(int fieldType, boolean hasSeparator, CharacterProperties runProperties, RtfNode insertionNode,
            ParaHost paragraph, Object options, boolean insert) {
        return place(new FieldCode(paragraph.getDocument(), runProperties.deepClone(), fieldType, hasSeparator), insertionNode, paragraph, insert);
    }

    /** A field separator of the type, placed as createBaseElement places a start. */
    static FieldSeparator createTypedElement(int fieldType, CharacterProperties runProperties, RtfNode insertionNode, ParaHost paragraph,
            Object options, boolean insert) {
        return place(new FieldSeparator(paragraph.getDocument(), runProperties.deepClone(), fieldType), insertionNode, paragraph, insert);
    }

    /**
     * A field of the code with the result given, put in as its nodes: start, code run, separator,
     * result run (none for an empty result) and end, each with the run formatting given and placed
     * as createBaseElement places a start; the type is the code's first word (MS-DOC Flt).
     */
    static FieldResult buildField(String code, String value, CharacterProperties runProperties, RtfNode insertionNode,
            ParaHost paragraph, Object options, boolean insert) {
        int fieldType = RtfDocumentWriter.fieldTypeOf(code);
        FieldStart start = createBaseElement(fieldType, runProperties, insertionNode, paragraph, options, insert);
        createNamedElement(code, runProperties, insertionNode, paragraph, options, insert);
        FieldSeparator separator = createTypedElement(fieldType, runProperties, insertionNode, paragraph, options, insert);
        if (value != null && value.length() != 0) {
            createNamedElement(value, runProperties, insertionNode, paragraph, options, insert);
        }
        FieldCode end = createIndexedElement(fieldType, true, runProperties, insertionNode, paragraph, options, insert);
        return new FieldResult(start, separator, end);
    }

    /**
     * A field of the code put in as buildField puts it, with an empty result and marked dirty: its
     * result is worked out at the document's next field update (as Word updates a dirty field).
     */
    static FieldResult createAndUpdateField(String code, CharacterProperties runProperties, RtfNode insertionNode,
            ParaHost paragraph, Object options, boolean insert) {
        FieldResult field = buildField(code, "", runProperties, insertionNode, paragraph, options, insert);
        field.getStart().setDirty(true);
        return field;
    }

    private static <N extends RtfNode> N place(N node, RtfNode insertionNode, ParaHost paragraph, boolean insert) {
        if (insert) {
            paragraph.insertBefore(node, insertionNode != null && insertionNode.getParentNode() == paragraph ? insertionNode : null);
        }
        return node;
    }

    /**
     * Marks the paragraph's mark as inserted by the author at the time the author information
     * gives (a tracked insertion, run attribute 14).
     */
    static void trackParagraphInsertion(ParaHost paragraph, AuthorInfo author) {
        RevisionInfo revision = new RevisionInfo(0);
        if (author != null && author.getAuthor() != null) {
            revision.setAuthor(String.valueOf(author.getAuthor()));
        }
        if (author != null && author.getTimestamp() instanceof DateTime) {
            revision.setDateTime((DateTime) author.getTimestamp());
        }
        paragraph.getMarkRunProperties().set(14, revision);
    }

    /**
     * The nodes of a PAGE field (type 33, ECMA-376 Part 1, 17.16.5.40) with the run formatting
     * given: its start, its code and its end, without a result, which the page it stands on gives.
     */
    static RtfNode[] createPageNumberField(DocumentContext document, CharacterProperties runProperties) {
        return new RtfNode[] {
            new FieldStart(document, runProperties.deepClone(), 33),
            new RtfTextRun(document, " PAGE ", runProperties.deepClone()),
            new FieldCode(document, runProperties.deepClone(), 33, false)};
    }

    /**
     * Puts the node in the content control: where replace is set, in place of what the control
     * holds, else after it. A node of another document comes as a copy made for the control's
     * document, and one that stands elsewhere as a copy; a run or another inline node of a
     * block-level control (level 2) stands in a paragraph of its own.
     */
    static void insertNode(ContentControl control, RtfNode node, boolean replace) {
        if (replace) {
            control.removeAllChildren();
        }
        RtfNode content = node;
        if (node.getDocument() != null && node.getDocument() != control.getDocument()) {
            content = new NodeImporter(node.getDocument(), control.getDocument()).importNode(node);
        } else if (node.getParentNode() != null) {
            content = node.cloneNode(true);
        }
        boolean block = content.getNodeType() == 8 || content.getNodeType() == 5
                || content.getNodeType() == 28 && ((ContentControl) content).getLevel() == 2;
        if (control.getLevel() == 2 && !block) {
            ParaHost paragraph = new ParaHost(control.getDocument());
            paragraph.appendChild(content);
            control.addChild(paragraph);
        } else {
            control.addChild(content);
        }
    }

    /**
     * Puts a block (a paragraph, a table, a row of a row-level control) in the content control
     * (see insertNode).
     */
    static void insertBlock(ContentControl control, BlockElement block, boolean replace) {
        insertNode(control, block, replace);
    }

    /**
     * Puts the body of each section of the document in the content control (see insertNode): its
     * paragraphs and tables in a block-level control; in an inline one, what its paragraphs hold.
     */
    static void insertDocument(ContentControl control, WordDocument document, boolean replace) {
        if (replace) {
            control.removeAllChildren();
        }
        for (RtfNode section = document.getFirstChild(); section != null; section = section.getNextSibling()) {
            if (!(section instanceof Section) || ((Section) section).getBody() == null) {
                continue;
            }
            for (RtfNode block = ((Section) section).getBody().getFirstChild(); block != null; block = block.getNextSibling()) {
                if (control.getLevel() == 1 && block instanceof ParaHost) {
                    for (RtfNode inline = ((ParaHost) block).getFirstChild(); inline != null; inline = inline.getNextSibling()) {
                        insertNode(control, inline, false);
                    }
                } else {
                    insertNode(control, block, false);
                }
            }
        }
    }

    /** A shape made for the document takes an id of the document's own (its next shape id). */
    static void initShape(AutoShape shape) {
        shape.setId(shape.getDocument().nextShapeId());
    }

    /**
     * The picture a shape shows: its image's bytes, else the picture its fill paints with; null
     * where it has none. The save state the shape is written in does not change them.
     */
    static byte[] loadImageBytes(ShapeElement shape, ImageSource source) throws Exception {
        if (!(shape instanceof ShapeBase)) {
            return null;
        }
        byte[] bytes = ((ShapeBase) shape).getImageData() != null ? ((ShapeBase) shape).getImageData().getImageBytes() : null;
        if (bytes == null && shape instanceof AutoShape) {
            bytes = ((AutoShape) shape).getFillFormat().getImageBytes();
        }
        return bytes;
    }

    /** The colour as the shape shows it: the shape's fill colour where it is empty or unset. */
    static com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2 resolveColor(
            com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2 color, AutoShape shape) {
        return color == null || color.isEmpty() ? shape.getFillFormat().getColorValue() : color;
    }

    /**
     * The text an XPath expression (XPath 1.0) selects in an XML document: the string value of the
     * first node it selects. The prefixes it uses are declared as the switch n of INCLUDETEXT
     * gives them: "xmlns:a='uri' xmlns:b='uri'".
     */
    static String selectXmlText(org.w3c.dom.Document document, String xpath, String namespaceMappings) throws Exception {
        final java.util.HashMap<String, String> namespaces = new java.util.HashMap<String, String>();
        if (namespaceMappings != null) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("xmlns(?::([\\w.-]+))?\\s*=\\s*['\"]([^'\"]*)['\"]")
                    .matcher(namespaceMappings);
            while (m.find()) {
                namespaces.put(m.group(1) == null ? "" : m.group(1), m.group(2));
            }
        }
        javax.xml.xpath.XPath path = javax.xml.xpath.XPathFactory.newInstance().newXPath();
        path.setNamespaceContext(new javax.xml.namespace.NamespaceContext() {
            public String getNamespaceURI(String prefix) {
                String uri = namespaces.get(prefix);
                return uri != null ? uri : javax.xml.XMLConstants.NULL_NS_URI;
            }

            public String getPrefix(String namespaceURI) {
                for (java.util.Map.Entry<String, String> entry : namespaces.entrySet()) {
                    if (entry.getValue().equals(namespaceURI)) {
                        return entry.getKey();
                    }
                }
                return null;
            }

            public java.util.Iterator<String> getPrefixes(String namespaceURI) {
                String prefix = getPrefix(namespaceURI);
                return prefix == null ? java.util.Collections.<String>emptyIterator()
                        : java.util.Collections.singletonList(prefix).iterator();
            }
        });
        return (String) path.evaluate(xpath, document, javax.xml.xpath.XPathConstants.STRING);
    }

    /**
     * The value of a toggle run attribute (bold, italic...) as it applies: set directly, else
     * inherited, else off (ECMA-376 part 1, 17.7.3: a toggle property no style sets is off).
     */
    static Object resolveRunAttr(RunAttrReader reader, int key) {
        Object value = reader.getDirectRunAttr(key);
        if (value == null) {
            value = reader.fetchInheritedRunAttr(key);
        }
        return value != null ? value : AttrMarker.FALSE;
    }

    /**
     * The picture an HTML radio button (input type="radio") is shown by where a form is imported:
     * a 13 by 13 pixel option button, a white circle with a grey rim, with a black dot where it is
     * checked. The document is the one it is for; the picture is the same for each.
     */
    static java.awt.image.BufferedImage createRadioImage(WordDocument document, boolean checked) {
        final int size = 13;
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(size, size, java.awt.image.BufferedImage.TYPE_INT_ARGB);
        java.awt.Graphics2D g = image.createGraphics();
        try {
            g.setRenderingHint(java.awt.RenderingHints.KEY_ANTIALIASING, java.awt.RenderingHints.VALUE_ANTIALIAS_ON);
            g.setColor(java.awt.Color.WHITE);
            g.fillOval(0, 0, size - 1, size - 1);
            g.setColor(new java.awt.Color(0x76, 0x76, 0x76));
            g.drawOval(0, 0, size - 1, size - 1);
            if (checked) {
                g.setColor(java.awt.Color.BLACK);
                g.fillOval(3, 3, size - 7, size - 7);
            }
        } finally {
            g.dispose();
        }
        return image;
    }

    /**
     * The run formatting a run takes from the styles over it, in the order ECMA-376 Part 1,
     * 17.7.2 applies them: the table style's run properties, the numbering level's, the paragraph
     * style's, the character style's, then the run's direct formatting, each later one over the
     * earlier (the document defaults, 17.7.5, stand under all and are not copied: they apply
     * wherever a run sets nothing). With bit 0 of flags set, each style's properties are expanded
     * over the styles it is based on (base first); else each style's own are taken. Null for any
     * of them leaves that level out. The properties are set on result.
     */
    static void applyLatentFormatting(WordDocument document, CharacterStyle paragraphStyle, CharacterStyle characterStyle,
            AttributeCollection tableStyleRunProperties, AttributeCollection numberingRunProperties,
            CharacterProperties direct, CharacterProperties result, int flags) {
        if (tableStyleRunProperties != null) {
            tableStyleRunProperties.copyTo(result);
        }
        if (numberingRunProperties != null) {
            numberingRunProperties.copyTo(result);
        }
        copyStyleRunProperties(paragraphStyle, result, (flags & 1) != 0);
        if (characterStyle != paragraphStyle) {
            copyStyleRunProperties(characterStyle, result, (flags & 1) != 0);
        }
        if (direct != null) {
            direct.copyTo(result);
        }
    }

    private static void copyStyleRunProperties(CharacterStyle style, CharacterProperties result, boolean basedOn) {
        if (style == null) {
            return;
        }
        java.util.ArrayList<CharacterStyle> chain = new java.util.ArrayList<CharacterStyle>();
        // A chain of based-on styles ends at the sheet's size; a longer one loops.
        for (CharacterStyle s = style; s != null && chain.size() < 1024; s = basedOn ? s.getBaseStyle() : null) {
            chain.add(s);
        }
        for (int i = chain.size() - 1; i >= 0; i--) {
            chain.get(i).getRunProperties().copyTo(result);
        }
    }
}
