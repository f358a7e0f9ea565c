package com.belvovio.watermark.internal.rtf.writer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Reads content.xml of an OpenDocument text package (OpenDocument 1.2 part 1, 3.1.3.1 and 5 to 9)
 * into the document: its automatic styles, then the body text as one section with the page
 * layout of the first master page: paragraphs and headings (with their outline level), lists,
 * sections, tables with their rows and cells, and the text of spans, links, spaces (text:s),
 * tabs and line breaks, formatted as their styles give it.
 */
final class OdfBodyReader {
    private OdfBodyReader() {
    }

    static void read(OdfContext context) throws Exception {
        Element root = context.getPart("content.xml");
        if (root == null) {
            return;
        }
        context.readStyles(OdfStylesReader.child(root, OdfContext.OFFICE, "automatic-styles"));
        WordDocument document = context.getDocument();
        StoryNode body = BinaryDocReader.appendSection(document);
        applyPageLayout(context.getPageLayout(), ((Section) body.getParentNode()).getSectionProperties());
        readHeadersFooters(context, context.getMasterPage(), (Section) body.getParentNode());
        Element officeBody = OdfStylesReader.child(root, OdfContext.OFFICE, "body");
        Element text = officeBody == null ? null : OdfStylesReader.child(officeBody, OdfContext.OFFICE, "text");
        if (text != null) {
            for (Node node = text.getFirstChild(); node != null; node = node.getNextSibling()) {
                if (!(node instanceof Element)) {
                    continue;
                }
                // A paragraph whose style names a master page (ODF 1.2 part 1, 19.507) starts a
                // section with that page's layout, headers and footers.
                Element element = (Element) node;
                String master = OdfContext.TEXT.equals(element.getNamespaceURI())
                        && ("p".equals(element.getLocalName()) || "h".equals(element.getLocalName()))
                        ? context.getStyleMasterPage("paragraph", element.getAttributeNS(OdfContext.TEXT, "style-name")) : null;
                Element page = master == null ? null : context.getMasterPage(master);
                if (page != null && body.getFirstChild() != null) {
                    body = BinaryDocReader.appendSection(document);
                    Section section = (Section) body.getParentNode();
                    applyPageLayout(context.getPageLayout(page.getAttributeNS(OdfContext.STYLE, "page-layout-name")), section.getSectionProperties());
                    readHeadersFooters(context, page, section);
                }
                readBlock(context, element, body);
            }
        }
        if (body.getFirstChild() == null) {
            BinaryDocReader.appendParagraph(body, document, 0, -1);
        }
    }

    /**
     * The headers and footers of the first master page (ODF 1.2 part 1, 16.10 style:header,
     * style:footer, style:header-left and style:footer-left for left pages; ODF 1.3
     * style:header-first and style:footer-first) as stories of the section with their blocks
     * (HeaderFooter types: 0 even header, 1 default header, 2 even footer, 3 default footer, 4
     * first header, 5 first footer).
     */
    private static void readHeadersFooters(OdfContext context, Element master, Section section) throws Exception {
        if (master == null) {
            return;
        }
        String[] names = {"header-left", "header", "footer-left", "footer", "header-first", "footer-first"};
        for (int type = 0; type < names.length; type++) {
            Element element = OdfStylesReader.child(master, OdfContext.STYLE, names[type]);
            if (element == null || section.getHeadersFooters().getByType(type) != null) {
                continue;
            }
            HeaderFooter story = section.add(new HeaderFooter(context.getDocument(), type));
            readBlocks(context, element, story);
        }
    }

    /** Page size and margins of style:page-layout-properties, in twips (keys 2260 to 2310). */
    private static void applyPageLayout(Element layout, SectionProperties section) {
        Element properties = layout == null ? null : OdfStylesReader.child(layout, OdfContext.STYLE, "page-layout-properties");
        if (properties == null) {
            return;
        }
        setLength(section, 2260, properties.getAttributeNS(OdfContext.FO, "page-width"));
        setLength(section, 2270, properties.getAttributeNS(OdfContext.FO, "page-height"));
        setLength(section, 2280, properties.getAttributeNS(OdfContext.FO, "margin-left"));
        setLength(section, 2290, properties.getAttributeNS(OdfContext.FO, "margin-right"));
        setLength(section, 2300, properties.getAttributeNS(OdfContext.FO, "margin-top"));
        setLength(section, 2310, properties.getAttributeNS(OdfContext.FO, "margin-bottom"));
        if ("landscape".equals(properties.getAttributeNS(OdfContext.STYLE, "print-orientation"))) {
            section.setAttr(2210, 2);
        }
    }

    private static void setLength(SectionProperties section, int key, String value) {
        int twips = OdfContext.toTwips(value);
        if (twips >= 0) {
            section.setAttr(key, twips);
        }
    }

    /** The block content of an element: paragraphs, headings, lists, sections, tables. */
    private static void readBlocks(OdfContext context, Element parent, BlockElement container) {
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element) {
                readBlock(context, (Element) node, container);
            }
        }
    }

    /** One block element: a paragraph or heading, a list, a section or index, a table. */
    private static void readBlock(OdfContext context, Element element, BlockElement container) {
        String namespace = element.getNamespaceURI();
        String local = element.getLocalName();
        if (OdfContext.TEXT.equals(namespace)) {
            if ("p".equals(local) || "h".equals(local)) {
                readParagraph(context, element, container, "h".equals(local));
            } else if ("list".equals(local)) {
                readList(context, element, container, null, 0);
            } else if ("section".equals(local) || "index-body".equals(local)) {
                readBlocks(context, element, container);
            } else if (local.endsWith("-index") || "table-of-content".equals(local)) {
                Element indexBody = OdfStylesReader.child(element, OdfContext.TEXT, "index-body");
                if (indexBody != null) {
                    readBlocks(context, indexBody, container);
                }
            }
        } else if (OdfContext.TABLE.equals(namespace) && "table".equals(local)) {
            readTable(context, element, container);
        }
    }

    /**
     * A list (text:list): its items' paragraphs numbered or bulleted by the document's list the
     * list's style gives, at the level of the list's nesting (a list header's paragraphs take no
     * number); a nested list goes on one level deeper in the same list.
     */
    private static void readList(OdfContext context, Element list, BlockElement container, ListOverride outer, int level) {
        ListOverride target = outer;
        if (target == null) {
            target = context.getListFor(list.getAttributeNS(OdfContext.TEXT, "style-name"),
                    "true".equals(list.getAttributeNS(OdfContext.TEXT, "continue-numbering")));
        }
        for (Node item = list.getFirstChild(); item != null; item = item.getNextSibling()) {
            if (!(item instanceof Element) || !OdfContext.TEXT.equals(item.getNamespaceURI())) {
                continue;
            }
            boolean numbered = "list-item".equals(item.getLocalName());
            if (!numbered && !"list-header".equals(item.getLocalName())) {
                continue;
            }
            for (Node node = item.getFirstChild(); node != null; node = node.getNextSibling()) {
                if (!(node instanceof Element)) {
                    continue;
                }
                Element element = (Element) node;
                String local = element.getLocalName();
                if (OdfContext.TEXT.equals(element.getNamespaceURI()) && ("p".equals(local) || "h".equals(local))) {
                    ParaHost paragraph = readParagraph(context, element, container, "h".equals(local));
                    if (numbered) {
                        paragraph.getParagraphProperties().setAttr(1120, target.getListId());
                        paragraph.getParagraphProperties().setAttr(1110, Math.min(level, 8));
                    }
                } else if (OdfContext.TEXT.equals(element.getNamespaceURI()) && "list".equals(local)) {
                    readList(context, element, container, target, level + 1);
                } else {
                    readBlock(context, element, container);
                }
            }
        }
    }

    private static void readTable(OdfContext context, Element table, BlockElement container) {
        RowCollection3 target = BinaryDocReader.appendTable(container, context.getDocument());
        // The columns' widths (table:table-column, repeated by table:number-columns-repeated; their
        // styles' style:column-width), in twips, for the cells of each column.
        java.util.ArrayList<Integer> widths = new java.util.ArrayList<Integer>();
        for (Node node = table.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element && OdfContext.TABLE.equals(node.getNamespaceURI())
                    && ("table-columns".equals(node.getLocalName()) || "table-header-columns".equals(node.getLocalName())
                    || "table-column".equals(node.getLocalName()))) {
                java.util.List<Element> columns = new java.util.ArrayList<Element>();
                if ("table-column".equals(node.getLocalName())) {
                    columns.add((Element) node);
                } else {
                    for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
                        if (child instanceof Element && "table-column".equals(child.getLocalName())) {
                            columns.add((Element) child);
                        }
                    }
                }
                for (Element column : columns) {
                    OdfContext.OdfStyle style = context.getStyle("table-column", column.getAttributeNS(OdfContext.TABLE, "style-name"));
                    int width = style == null || style.graphicProperties == null ? -1
                            : OdfContext.toTwips(style.graphicProperties.getAttributeNS(OdfContext.STYLE, "column-width"));
                    int repeat = 1;
                    try {
                        repeat = Math.max(1, Math.min(1024, Integer.parseInt(column.getAttributeNS(OdfContext.TABLE, "number-columns-repeated"))));
                    } catch (NumberFormatException e) {
                        // one column where no count is given
                    }
                    for (int i = 0; i < repeat; i++) {
                        widths.add(width);
                    }
                }
            }
        }
        readRows(context, table, target, widths);
        if (target.getFirstChild() == null) {
            target.remove();
        }
    }

    /** The rows of a table or of its header rows and row groups; widths: its columns' (twips, -1 where not given). */
    private static void readRows(OdfContext context, Element parent, RowCollection3 table, java.util.List<Integer> widths) {
        readRows(context, parent, table, widths, new java.util.ArrayList<Integer>());
    }

    /** rowSpans: for each column, how many rows below are still covered by a cell spanning rows. */
    private static void readRows(OdfContext context, Element parent, RowCollection3 table, java.util.List<Integer> widths,
            java.util.List<Integer> rowSpans) {
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (!(node instanceof Element) || !OdfContext.TABLE.equals(node.getNamespaceURI())) {
                continue;
            }
            String local = node.getLocalName();
            if ("table-row".equals(local)) {
                Row row = BinaryDocReader.appendRow(table, context.getDocument());
                int column = 0;
                int columnsLeft = 0;
                for (Node cellNode = node.getFirstChild(); cellNode != null; cellNode = cellNode.getNextSibling()) {
                    // A cell covered by the one above spanning rows (table:number-rows-spanned,
                    // 9.1.5 table:covered-table-cell) is a cell merged with it.
                    boolean covered = cellNode instanceof Element && OdfContext.TABLE.equals(cellNode.getNamespaceURI())
                            && "covered-table-cell".equals(cellNode.getLocalName()) && (column < rowSpans.size() && rowSpans.get(column) > 0
                            || columnsLeft > 0);
                    boolean coveredAcross = covered && !(column < rowSpans.size() && rowSpans.get(column) > 0);
                    if (cellNode instanceof Element && OdfContext.TABLE.equals(cellNode.getNamespaceURI())
                            && ("table-cell".equals(cellNode.getLocalName()) || covered)) {
                        CellContent cell = BinaryDocReader.appendCell(row, context.getDocument());
                        while (rowSpans.size() <= column) {
                            rowSpans.add(0);
                        }
                        if (coveredAcross) {
                            // covered by the cell before it spanning columns: merged with it
                            cell.getCellFormat().setHorizontalMerge(2);
                            columnsLeft--;
                        } else if (covered) {
                            cell.getCellFormat().setVerticalMerge(2);
                            rowSpans.set(column, rowSpans.get(column) - 1);
                        } else {
                            int across = 1;
                            try {
                                across = Integer.parseInt(((Element) cellNode).getAttributeNS(OdfContext.TABLE, "number-columns-spanned"));
                            } catch (NumberFormatException e) {
                                // one column where none is given
                            }
                            if (across > 1) {
                                cell.getCellFormat().setHorizontalMerge(1);
                            }
                            columnsLeft = Math.max(0, across - 1);
                            int spanned = 1;
                            try {
                                spanned = Integer.parseInt(((Element) cellNode).getAttributeNS(OdfContext.TABLE, "number-rows-spanned"));
                            } catch (NumberFormatException e) {
                                // one row where none is given
                            }
                            if (spanned > 1) {
                                cell.getCellFormat().setVerticalMerge(1);
                            }
                            rowSpans.set(column, Math.max(0, spanned - 1));
                        }
                        // its column's width, and its vertical alignment (style:vertical-align)
                        if (widths != null && column < widths.size() && widths.get(column) > 0) {
                            cell.getCellFormat().setWidth(widths.get(column));
                        }
                        column++;
                        OdfContext.OdfStyle cellStyle = context.getStyle("table-cell", ((Element) cellNode).getAttributeNS(OdfContext.TABLE, "style-name"));
                        String alignment = cellStyle == null || cellStyle.graphicProperties == null ? ""
                                : cellStyle.graphicProperties.getAttributeNS(OdfContext.STYLE, "vertical-align");
                        if ("middle".equals(alignment) || "bottom".equals(alignment)) {
                            cell.getCellFormat().setVerticalAlignment("middle".equals(alignment) ? 1 : 2);
                        }
                        readBlocks(context, (Element) cellNode, cell);
                        if (cell.getFirstChild() == null) {
                            BinaryDocReader.appendParagraph(cell, context.getDocument(), 0, -1);
                        }
                    }
                }
            } else if ("table-header-rows".equals(local) || "table-rows".equals(local) || "table-row-group".equals(local)) {
                readRows(context, (Element) node, table, widths, rowSpans);
            }
        }
    }

    private static ParaHost readParagraph(OdfContext context, Element element, BlockElement container, boolean heading) {
        String styleName = element.getAttributeNS(OdfContext.TEXT, "style-name");
        int outlineLevel = -1;
        if (heading) {
            int level = 1;
            try {
                level = Integer.parseInt(element.getAttributeNS(OdfContext.TEXT, "outline-level"));
            } catch (NumberFormatException e) {
                // a heading without a level is of level 1
            }
            outlineLevel = Math.max(0, Math.min(8, level - 1));
        }
        int alignment = context.resolveAlignment(styleName);
        ParaHost paragraph = BinaryDocReader.appendParagraph(container, context.getDocument(), Math.max(alignment, 0), outlineLevel);
        context.resolveParagraphProperties(styleName).copyTo(paragraph.getParagraphProperties());
        CharacterProperties base = context.resolveRunProperties("paragraph", styleName);
        readInline(context, element, paragraph, base);
        return paragraph;
    }

    /** The text of an element, run by run, each with the formatting its styles give. */
    private static void readInline(OdfContext context, Element parent, ParaHost paragraph, CharacterProperties base) {
        StringBuilder text = new StringBuilder();
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node.getNodeType() == Node.TEXT_NODE || node.getNodeType() == Node.CDATA_SECTION_NODE) {
                // white space is collapsed (OpenDocument 1.2 part 1, 6.1.2)
                String value = node.getNodeValue().replaceAll("[ \\t\\r\\n]+", " ");
                text.append(value);
                continue;
            }
            if (!(node instanceof Element)) {
                continue;
            }
            Element element = (Element) node;
            String local = element.getLocalName();
            if (DRAW.equals(element.getNamespaceURI()) && "frame".equals(local)) {
                flush(paragraph, text, base);
                readPicture(context, element, paragraph);
                continue;
            }
            if (!OdfContext.TEXT.equals(element.getNamespaceURI())) {
                continue;
            }
            switch (local) {
                case "s": {
                    int count = 1;
                    try {
                        count = Integer.parseInt(element.getAttributeNS(OdfContext.TEXT, "c"));
                    } catch (NumberFormatException e) {
                        // one space where no count is given
                    }
                    for (int i = 0; i < count; i++) {
                        text.append(' ');
                    }
                    break;
                }
                case "tab":
                    text.append('\t');
                    break;
                case "line-break":
                    text.append((char) 11);
                    break;
                case "span": {
                    flush(paragraph, text, base);
                    CharacterProperties span = (CharacterProperties) base.deepClone();
                    context.resolveRunProperties("text", element.getAttributeNS(OdfContext.TEXT, "style-name")).copyTo(span);
                    readInline(context, element, paragraph, span);
                    break;
                }
                case "bookmark":
                case "bookmark-start":
                case "bookmark-end": {
                    // A bookmark (ODF 1.2 part 1, 6.2.1): its start and end where it marks a range,
                    // both at its place where it marks a point.
                    flush(paragraph, text, base);
                    String name = element.getAttributeNS(OdfContext.TEXT, "name");
                    if (name.length() != 0) {
                        if (!"bookmark-end".equals(local)) {
                            paragraph.appendChild(new FieldBeginNode(paragraph.getDocument(), name, 0));
                        }
                        if (!"bookmark-start".equals(local)) {
                            paragraph.appendChild(new FieldEndNode(paragraph.getDocument(), name));
                        }
                    }
                    break;
                }
                case "a": {
                    // A link (6.1.8 text:a) is a HYPERLINK field around its text: its address, or
                    // the location in the document a fragment ("#name") names.
                    flush(paragraph, text, base);
                    String href = element.getAttributeNS("http://www.w3.org/1999/xlink", "href");
                    boolean fragment = href.startsWith("#");
                    DocumentContext document = paragraph.getDocument();
                    paragraph.appendChild(new FieldStart(document, new CharacterProperties(), 88));
                    paragraph.appendChild(new RtfTextRun(document,
                            new HyperlinkCodeBuilder(fragment ? "" : href, fragment ? href.substring(1) : "", "", "").toString()));
                    paragraph.appendChild(new FieldSeparator(document, new CharacterProperties(), 88));
                    readInline(context, element, paragraph, base);
                    paragraph.appendChild(new FieldCode(document, new CharacterProperties(), 88, true));
                    break;
                }
                case "note":
                case "soft-page-break":
                case "annotation":
                case "annotation-end":
                    break;
                default:
                    // links, fields and other text elements show their text
                    flush(paragraph, text, base);
                    readInline(context, element, paragraph, base);
                    break;
            }
        }
        flush(paragraph, text, base);
    }

    private static final String DRAW = "urn:oasis:names:tc:opendocument:xmlns:drawing:1.0";
    private static final String SVG = "urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0";

    /**
     * A frame's picture (ODF 1.2 part 1, 10.4.2 draw:frame, 10.4.4 draw:image: its image as
     * office:binary-data, or the package's part its xlink:href names) as an inline picture in the
     * frame's size (svg:width, svg:height; from the image's pixels at 96 dpi where none is given).
     */
    private static void readPicture(OdfContext context, Element frame, ParaHost paragraph) {
        org.w3c.dom.NodeList images = frame.getElementsByTagNameNS(DRAW, "image");
        if (images.getLength() == 0) {
            return;
        }
        Element image = (Element) images.item(0);
        byte[] data = null;
        try {
            org.w3c.dom.NodeList binary = image.getElementsByTagNameNS(OdfContext.OFFICE, "binary-data");
            if (binary.getLength() != 0) {
                data = java.util.Base64.getMimeDecoder().decode(binary.item(0).getTextContent());
            } else {
                String href = image.getAttributeNS("http://www.w3.org/1999/xlink", "href");
                if (href.length() != 0 && !href.contains(":")) {
                    data = context.getPartBytes(href.startsWith("./") ? href.substring(2) : href);
                }
            }
            if (data == null || data.length == 0) {
                return;
            }
            int width = OdfContext.toTwips(frame.getAttributeNS(SVG, "width"));
            int height = OdfContext.toTwips(frame.getAttributeNS(SVG, "height"));
            double w = width / 20.0;
            double h = height / 20.0;
            if (width <= 0 || height <= 0) {
                java.awt.image.BufferedImage pixels = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(data));
                if (pixels == null) {
                    return;
                }
                w = pixels.getWidth() * 0.75;
                h = pixels.getHeight() * 0.75;
            }
            AutoShape shape = EncryptedDocReader.appendPicture(paragraph, paragraph.getDocument(), data, w, h);
            String anchor = frame.getAttributeNS(OdfContext.TEXT, "anchor-type");
            if (anchor.length() != 0 && !"as-char".equals(anchor)) {
                readPlace(context, frame, shape);
            }
        } catch (Exception e) {
            // a picture that cannot be read is left out, as before
        }
    }

    /**
     * A floating frame's place (svg:x, svg:y) and, by its graphic style, what it is placed from
     * (style:horizontal-rel, style:vertical-rel) and its wrapping (style:wrap run-through: none,
     * behind the text where style:run-through is background; none: top and bottom; the others
     * square).
     */
    private static void readPlace(OdfContext context, Element frame, AutoShape shape) {
        int x = OdfContext.toTwips(frame.getAttributeNS(SVG, "x"));
        int y = OdfContext.toTwips(frame.getAttributeNS(SVG, "y"));
        shape.setLeft(Math.max(x, 0) / 20.0);
        shape.setTop(Math.max(y, 0) / 20.0);
        OdfContext.OdfStyle style = context.getStyle("graphic", frame.getAttributeNS(DRAW, "style-name"));
        Element properties = style == null ? null : style.graphicProperties;
        String wrap = properties == null ? "" : properties.getAttributeNS(OdfContext.STYLE, "wrap");
        shape.setWrapType("run-through".equals(wrap) ? 3 : "none".equals(wrap) ? 1 : 2);
        shape.setBehindText(properties != null && "background".equals(properties.getAttributeNS(OdfContext.STYLE, "run-through")));
        String h = properties == null ? "" : properties.getAttributeNS(OdfContext.STYLE, "horizontal-rel");
        String v = properties == null ? "" : properties.getAttributeNS(OdfContext.STYLE, "vertical-rel");
        shape.setRelativeHorizontalPosition(h.startsWith("page-content") ? 0 : h.startsWith("page") ? 1 : h.startsWith("char") ? 3 : 2);
        shape.setRelativeVerticalPosition(v.startsWith("page-content") ? 0 : v.startsWith("page") ? 1 : v.startsWith("line") ? 3 : 2);
    }

    private static void flush(ParaHost paragraph, StringBuilder text, CharacterProperties properties) {
        if (text.length() != 0) {
            BinaryDocReader.appendRun(paragraph, text.toString(), (CharacterProperties) properties.deepClone());
            text.setLength(0);
        }
    }
}
