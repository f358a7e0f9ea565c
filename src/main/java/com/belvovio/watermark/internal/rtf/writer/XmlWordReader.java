/*
 * Parses a Word 2003 XML stream with a namespace-aware DOM parser and rebuilds its body in the
 * document through BinaryDocReader's append calls. read walks the body's children: each sect
 * element gets a section of its own, and any other element goes into the current section.
 * readBlock routes paragraphs, tables and containers; readParagraph and readRun turn w:pPr and
 * w:rPr values into the numeric codes the append calls take. The helpers below match only elements
 * in the 2003 WordprocessingML namespace, so other elements are skipped or only descended into.
 */
package com.belvovio.watermark.internal.rtf.writer;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Reads a Word 2003 XML document (WordprocessingML 2003, w:wordDocument) into the document: the
 * body's sections (wx:sect), paragraphs with their alignment (w:jc) and outline level
 * (w:outlineLvl), tables, and runs with their formatting (w:b, w:i, w:u, w:strike, w:vanish,
 * w:sz, w:color, w:rFonts) and text, tabs and breaks.
 */
public class XmlWordReader {
    /**
     * Elements and attributes are matched by this namespace URI, not by prefix, so any prefix
     * bound to it is accepted.
     */
    private static final String W = "http://schemas.microsoft.com/office/word/2003/wordml";

    private com.belvovio.watermark.internal.rtf.writer.HtmlStyleSheet htmlStyleSheet;

    public XmlWordReader(com.belvovio.watermark.internal.rtf.writer.HtmlStyleSheet htmlStyleSheet) {
        this.htmlStyleSheet = htmlStyleSheet;
    }

    public void read(com.belvovio.watermark.internal.io.DataStream stream, DocumentContext document) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        // The whole stream is parsed into memory before anything is appended to the document.
        org.w3c.dom.Element root = factory.newDocumentBuilder().parse(stream.getBaseStream().toInputStream()).getDocumentElement();
        org.w3c.dom.Element body = child(root, "body");
        if (body == null) {
            throw new IllegalStateException("The document has no w:body.");
        }
        // A section exists before the loop so content ahead of the first wx:sect has a story;
        // first stops that first sect from opening a second, empty one. Body [sect, sect] gives
        // two sections; [p, sect] also gives two, since the p clears first.
        StoryNode story = BinaryDocReader.appendSection(document);
        boolean first = true;
        for (org.w3c.dom.Node node = body.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (!(node instanceof org.w3c.dom.Element)) {
                continue;
            }
            // The sect is matched by local name alone, whatever its namespace.
            if ("sect".equals(node.getLocalName())) {
                if (!first) {
                    story = BinaryDocReader.appendSection(document);
                }
                readBlocks((org.w3c.dom.Element) node, story, document);
                first = false;
            } else {
                readBlock((org.w3c.dom.Element) node, story, document);
                first = false;
            }
        }
    }

    /**
     * Text and comment nodes are skipped; each element child goes through readBlock into the same
     * container.
     */
    private void readBlocks(org.w3c.dom.Element parent, BlockElement container, DocumentContext document) {
        for (org.w3c.dom.Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof org.w3c.dom.Element) {
                readBlock((org.w3c.dom.Element) node, container, document);
            }
        }
    }

    private void readBlock(org.w3c.dom.Element element, BlockElement container, DocumentContext document) {
        String name = element.getLocalName();
        if (W.equals(element.getNamespaceURI()) && "p".equals(name)) {
            readParagraph(element, container, document);
        } else if (W.equals(element.getNamespaceURI()) && "tbl".equals(name)) {
            // Rows are only direct w:tr children and cells only direct w:tc children; a cell's
            // content is read through readBlocks, so a table inside a cell is read the same way.
            RowCollection3 table = BinaryDocReader.appendTable(container, document);
            for (org.w3c.dom.Element row = child(element, "tr"); row != null; row = next(row, "tr")) {
                Row targetRow = BinaryDocReader.appendRow(table, document);
                for (org.w3c.dom.Element cell = child(row, "tc"); cell != null; cell = next(cell, "tc")) {
                    readBlocks(cell, BinaryDocReader.appendCell(targetRow, document), document);
                }
            }
        } else if (!"sectPr".equals(name) && !"tcPr".equals(name) && !"pPr".equals(name)) {
            // wx:sub-section and the other containers: their blocks.
            readBlocks(element, container, document);
        }
    }

    private void readParagraph(org.w3c.dom.Element p, BlockElement container, DocumentContext document) {
        org.w3c.dom.Element properties = child(p, "pPr");
        // properties is null when w:pPr is missing; child then returns null and value null, giving
        // alignment 0 and outline level -1.
        String jc = value(child(properties, "jc"));
        String outline = value(child(properties, "outlineLvl"));
        // center gives 1, right 2, both or distribute 3; left, any other value or none gives 0.
        int alignment = "center".equals(jc) ? 1 : "right".equals(jc) ? 2 : "both".equals(jc) || "distribute".equals(jc) ? 3 : 0;
        // A w:outlineLvl value that is not a number throws NumberFormatException and stops the
        // read.
        ParaHost paragraph = BinaryDocReader.appendParagraph(container, document, alignment, outline != null ? Integer.parseInt(outline) : -1);
        readRuns(p, paragraph);
    }

    private void readRuns(org.w3c.dom.Element parent, ParaHost paragraph) {
        for (org.w3c.dom.Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            // Elements of other namespaces are descended into so runs inside them still reach the
            // paragraph; w:hlink and w:fldSimple are too, while other w elements such as w:pPr are
            // skipped.
            if (!(node instanceof org.w3c.dom.Element) || !W.equals(node.getNamespaceURI())) {
                if (node instanceof org.w3c.dom.Element) {
                    readRuns((org.w3c.dom.Element) node, paragraph);
                }
                continue;
            }
            org.w3c.dom.Element element = (org.w3c.dom.Element) node;
            if ("r".equals(element.getLocalName())) {
                readRun(element, paragraph);
            } else if ("hlink".equals(element.getLocalName()) || "fldSimple".equals(element.getLocalName())) {
                readRuns(element, paragraph);
            }
        }
    }

    private void readRun(org.w3c.dom.Element r, ParaHost paragraph) {
        org.w3c.dom.Element rPr = child(r, "rPr");
        StringBuilder text = new StringBuilder();
        for (org.w3c.dom.Node node = r.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (!(node instanceof org.w3c.dom.Element) || !W.equals(node.getNamespaceURI())) {
                continue;
            }
            // Text, tabs and breaks are collected in document order into one string for the run.
            switch (node.getLocalName()) {
                case "t":
                    text.append(node.getTextContent());
                    break;
                case "tab":
                    text.append('\t');
                    break;
                case "br":
                    String type = ((org.w3c.dom.Element) node).getAttributeNS(W, "type");
                    // A page break becomes char 12, a column break 14, and a break of any other
                    // type or none 11.
                    text.append("page".equals(type) ? (char) 12 : "column".equals(type) ? (char) 14 : (char) 11);
                    break;
                default:
                    break;
            }
        }
        // A run with no text appends nothing, and its properties are not read.
        if (text.length() == 0) {
            return;
        }
        String size = value(child(rPr, "sz"));
        String color = value(child(rPr, "color"));
        String underline = value(child(rPr, "u"));
        org.w3c.dom.Element fonts = child(rPr, "rFonts");
        String font = fonts != null ? fonts.getAttributeNS(W, "ascii") : null;
        BinaryDocReader.appendRun(paragraph, text.toString(), BinaryDocReader.runProperties(on(child(rPr, "b")), on(child(rPr, "i")),
                underline == null || "none".equals(underline) ? 0 : "double".equals(underline) ? 3 : "dotted".equals(underline) ? 4
                        : "words".equals(underline) ? 2 : 1,
                on(child(rPr, "strike")), size != null ? Integer.parseInt(size) : 0,
                color != null && color.length() == 6 ? new java.awt.Color(Integer.parseInt(color, 16)) : null, font, on(child(rPr, "vanish"))));
    }

    /** Whether an on/off property is on: present, and its w:val not off, false or 0. */
    private static boolean on(org.w3c.dom.Element property) {
        // A property with no w:val reads as on, since getAttributeNS then returns the empty
        // string: w:b alone is bold.
        if (property == null) {
            return false;
        }
        String value = property.getAttributeNS(W, "val");
        return !"off".equals(value) && !"false".equals(value) && !"0".equals(value);
    }

    private static String value(org.w3c.dom.Element element) {
        // hasAttributeNS tells a missing w:val, returned as null, from an empty one, returned as
        // the empty string.
        if (element == null || !element.hasAttributeNS(W, "val")) {
            return null;
        }
        return element.getAttributeNS(W, "val");
    }

    private static org.w3c.dom.Element child(org.w3c.dom.Element parent, String name) {
        // A null parent yields null, so lookups can be chained over missing property elements.
        if (parent == null) {
            return null;
        }
        for (org.w3c.dom.Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            // Only the first matching direct child is returned; deeper descendants are not
            // searched.
            if (node instanceof org.w3c.dom.Element && W.equals(node.getNamespaceURI()) && name.equals(node.getLocalName())) {
                return (org.w3c.dom.Element) node;
            }
        }
        return null;
    }

    private static org.w3c.dom.Element next(org.w3c.dom.Element element, String name) {
        // Scans the following siblings, skipping text and other elements, to step through w:tr or
        // w:tc lists.
        for (org.w3c.dom.Node node = element.getNextSibling(); node != null; node = node.getNextSibling()) {
            if (node instanceof org.w3c.dom.Element && W.equals(node.getNamespaceURI()) && name.equals(node.getLocalName())) {
                return (org.w3c.dom.Element) node;
            }
        }
        return null;
    }
}
